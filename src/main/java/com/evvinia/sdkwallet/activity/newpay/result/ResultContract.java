/*
 * Empty MVP contract for the result page: the view only receives a presenter, which adds no
 * operations.
 */
package com.evvinia.sdkwallet.activity.newpay.result;

import com.evvinia.sdkwallet.activity.newpay.Action2;
import com.evvinia.sdkwallet.activity.newpay.ResultCallback;

public interface ResultContract {
    interface ResultView extends ResultCallback<ResultPresenter> {

    }

    interface ResultPresenter extends Action2 {

    }
}
