/*
 * Final screen after the account opens. It shows, in masked form, the value the host activity
 * received as idNo. Both its close button and its experience button finish the activity.
 */
package com.evvinia.sdkwallet.activity.paycode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseFragment2;

public class QuickPaySettingFragment extends BaseFragment2 {

    private TextView useExperienceView, accountView;
    private String maskedIdNo = "";
    private ImageView closeButton;


    /**
     * Finishes only when hosted by YunQuickPaySettingActivityAip.
     */
    private void showStartButton() {
        if(getActivity() instanceof YunQuickPaySettingActivityAip){
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return obtainContentView3(R.layout.tl_fragment_unionpay_quick_pay_setting_two, null);
    }

    @Override
    public void initView() {
        if(getActivity() instanceof YunQuickPaySettingActivityAip){
            maskedIdNo = ((YunQuickPaySettingActivityAip) getActivity()).idNo;
        }
        closeButton = (ImageView) findViewById2(R.id.img_back_close_page);
        accountView = (TextView) findViewById2(R.id.tv_unionpay_yun_account);
        useExperienceView = (TextView) findViewById2(R.id.tv_use_exprerience);
        // Keeps the first four and the last four characters with '**** ****' between them, so the
        // value must be at least four characters long. For example, '1234567890123456' shows as
        // '1234**** ****3456'.
        maskedIdNo = maskedIdNo.substring(0, 4) + "**** ****" + maskedIdNo.substring(maskedIdNo.length() - 4);
        accountView.setText(maskedIdNo);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartButton();
            }
        });
        useExperienceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartButton();

            }
        });
    }
}
