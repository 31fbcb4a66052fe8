/*
 * Minimal presenter for the result page: it keeps the context and view and registers itself with
 * the view on construction, while perform does nothing.
 */
package com.evvinia.sdkwallet.activity.newpay.result;

import android.content.Context;

public class ResultPresenterImpl implements ResultContract.ResultPresenter {
    private Context context;
    private ResultContract.ResultView view;

    public ResultPresenterImpl(Context context, ResultContract.ResultView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void perform() {

    }
}
