/*
 * First form step for users whose identity is not yet verified. It takes a name and an ID number
 * and enables the next button only when both are filled. On a tap, it stores them in the host
 * activity's userName and idNo, then pushes BindCardFragment onto the back stack. The ID number
 * kept here is later sent as ZJHM when the account is opened with a typed card.
 */
package com.evvinia.sdkwallet.activity.paycode;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseFragment2;

public class CheckIdFragment extends BaseFragment2 {


    private EditText idNoEdit, nameEdit;
    private TextView nextButton;


    /**
     * The selected state serves as the enabled flag. For example, name 'A' with an ID field
     * holding only spaces trims to empty and leaves the button unselected.
     */
    private void showStartButton() {
        String name = nameEdit.getText().toString().trim();
        String no = idNoEdit.getText().toString().trim();
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(no))
            nextButton.setSelected(false);
        else
            nextButton.setSelected(true);
    }
    /**
     * Values are trimmed before storage; BindCardFragment later reads userName back into its name
     * field.
     */
    private void goToBindCard(){
        if(getActivity() instanceof OpenYunQuickAccountActivityAip){
            ((OpenYunQuickAccountActivityAip) getActivity()).userName = nameEdit.getText().toString().trim();
            ((OpenYunQuickAccountActivityAip) getActivity()).idNo = idNoEdit.getText().toString().trim();
            ((OpenYunQuickAccountActivityAip) getActivity()).switchFragment(new BindCardFragment(),true);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return obtainContentView3(R.layout.tl_fragment_open_yun_quick_pay_check_id, null);
    }

    @Override
    public void initView() {
        if(getActivity() instanceof OpenYunQuickAccountActivityAip) {
            ((OpenYunQuickAccountActivityAip) getActivity()).getTitlebarView().setVisibility(View.VISIBLE);
            ((OpenYunQuickAccountActivityAip) getActivity()).getTitlebarView().setTitle("验证身份信息");
        }
        nextButton = (TextView) findViewById2(R.id.id_next_check);
        idNoEdit = (EditText) findViewById2(R.id.et_idno);
        nameEdit = (EditText) findViewById2(R.id.et_name);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the button is unselected are ignored.
                if(nextButton.isSelected())
                goToBindCard();
            }
        });
        idNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showStartButton();
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showStartButton();
            }
        });
        // Sets the initial state, which is unselected while both fields are empty.
        showStartButton();
    }
}
