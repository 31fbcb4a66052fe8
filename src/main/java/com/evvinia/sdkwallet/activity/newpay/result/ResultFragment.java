/*
 * Result page with a single complete button that leaves through the activity's back handling.
 * initView creates a ResultPresenterImpl, which registers itself through setPresenter and then
 * does nothing further.
 */
package com.evvinia.sdkwallet.activity.newpay.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseFragment2;

public class ResultFragment extends BaseFragment2 implements View.OnClickListener, ResultContract.ResultView {
    private ResultContract.ResultPresenter presenter;

    private TextView completeButton;
    private String title;
    private String subtitle;
    private long amount;

    @Override
    public void initView() {
        new ResultPresenterImpl(getActivity(), this);
    }

    @Override
    public void setPresenter(ResultContract.ResultPresenter presenter) {
        this.presenter = presenter;
    }

    public void setResultInfo(String title, String subtitle, long amount) {
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_complete == v.getId()) {
            // The complete button behaves like the system back key, so the host activity decides
            // where the user goes next.
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout parameters are not resolved against
        // the container.
        View root = inflater.inflate(R.layout.tl_pay_frag_result, null);

        completeButton = (TextView) root.findViewById(R.id.tv_complete);
        completeButton.setOnClickListener(this);

        return root;
    }
}
