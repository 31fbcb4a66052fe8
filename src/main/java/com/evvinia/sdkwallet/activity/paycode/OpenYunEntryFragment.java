/*
 * Landing screen of the account-opening flow, shown without the title bar. Its close button
 * finishes the host activity. Its open button sends verified users straight to BindCardFragment,
 * copying the verified ID number into the activity, and sends everyone else to CheckIdFragment
 * first. Both routes push onto the back stack, so pressing back returns here.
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
import com.evvinia.sdkwallet.model.SessionCache;

public class OpenYunEntryFragment extends BaseFragment2 {

    private TextView openAccountButton;
    private ImageView closeButton;



    /**
     * Finishes only when hosted by OpenYunQuickAccountActivityAip; under any other host the tap
     * does nothing.
     */
    private void closeActivity(){

        if(getActivity() instanceof OpenYunQuickAccountActivityAip){
            getActivity().finish();
        }
    }
    private void showStartButton() {
        if(getActivity() instanceof OpenYunQuickAccountActivityAip){
            // Verified users skip the ID step. Their idNo comes from SessionCache here, and
            // BindCardFragment fills their name from SessionCache.idcardName.
            if(SessionCache.authenticated){
                ((OpenYunQuickAccountActivityAip) getActivity()).idNo = SessionCache.idcardNo;
                ((OpenYunQuickAccountActivityAip) getActivity()).switchFragment(new BindCardFragment(), true);
            }
            else {
                ((OpenYunQuickAccountActivityAip) getActivity()).switchFragment(new CheckIdFragment(), true);

            }
        }
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return obtainContentView3(R.layout.tl_fragment_open_yun_quick_pay, null);
    }

    @Override
    public void initView() {
        if(getActivity() instanceof OpenYunQuickAccountActivityAip) {
            ((OpenYunQuickAccountActivityAip) getActivity()).getTitlebarView().setVisibility(View.GONE);
        }
        openAccountButton = (TextView) findViewById2(R.id.go_to_open_yun_account);
        closeButton = (ImageView) findViewById2(R.id.  img_back_close_page);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        openAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartButton();
            }
        });
    }
}
