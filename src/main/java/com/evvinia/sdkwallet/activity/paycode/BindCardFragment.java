/*
 * Collects the bank card number, the card's phone and the user's name for opening the quick-pay
 * account, then hands them to the hosting OpenYunQuickAccountActivityAip, which sends the request.
 * During setup it asks the server for the user's quick-pay cards. If any come back, they are
 * shared with the activity and a button appears for picking one in CardListFragment.
 * CardListFragment writes the picked card back to the activity, and onResume copies it into the
 * fields, guarded by isAlreadyBindCard. The submit button's selected state acts as its enabled
 * flag and is recomputed whenever a field or the agreement box changes.
 */
package com.evvinia.sdkwallet.activity.paycode;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.AgreementH5Activity;
import com.evvinia.sdkwallet.activity.SupportBankCardsActivity;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.JsonArray;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.function.BaseFragment2;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.model.PaymentLimitInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.util.CardNumberFormatter;
import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class BindCardFragment extends BaseFragment2 implements View.OnClickListener,ActionCallback {
    private EditText nameEdit, cardNoEdit,phoneEdit;
    private TextView supportCardsView,submitButton,chooseCardButton;
    private CheckBox agreeBox;
    private TextView bindAgreementView,tonghuaAgreementView;
    /**
     * Local copy of the card the activity holds as selected, taken in onResume when returning from
     * the card list.
     */
    private PaymentLimitInfo selectedCard;
    private CardNumberFormatter cardNoFormatter,phoneFormatter;
    // cardList
    private List<PaymentLimitInfo> cardList = new ArrayList<>();
    /**
     * True after the user leaves for the card list. onResume then fills the card and phone from
     * the chosen card. The next tap on either field clears both and resets this flag, so typing a
     * new card starts from empty fields instead of editing a picked one.
     */
    private boolean isAlreadyBindCard = false;


    /**
     * With null, gathers the form into the host activity and submits. With a fragment, opens it
     * (the card list) and marks that a card is being picked. Does nothing when hosted by any other
     * activity.
     */
    private void goNext(BaseFragment2 fragment){
        if(getActivity() instanceof OpenYunQuickAccountActivityAip){
            if(fragment == null){
                ((OpenYunQuickAccountActivityAip) getActivity()).userName = nameEdit.getText().toString().trim();
                // Spaces are stripped before storing. For example, a field showing '6222 0000
                // 1111' becomes '622200001111'. If that equals the activity's selectedCard number,
                // bindType is 1. If the user typed or changed any digit, the numbers differ and
                // bindType is 2.
                String trim = cardNoEdit.getText().toString().trim();
                // 开户四要素的。银行卡号
                String no = trim.replace(" ","");
                ((OpenYunQuickAccountActivityAip) getActivity()).cardNo = no;
                String trim1 = phoneEdit.getText().toString().trim();
                String phoneNo = trim1.replace(" ","");
                ((OpenYunQuickAccountActivityAip) getActivity()).phone = phoneNo;

                // 该银行卡同之前的切换银行卡中的卡时，就认为是 使用协议签约 如果是用户自己编辑的卡 那么就是自行编辑开户
                if( ((OpenYunQuickAccountActivityAip) getActivity()).selectedCard != null && no.equals(((OpenYunQuickAccountActivityAip) getActivity()).selectedCard.getCardNo())){
                    ((OpenYunQuickAccountActivityAip) getActivity()).bindType = 1;
                }else {
                    ((OpenYunQuickAccountActivityAip) getActivity()).bindType = 2;
                }
                ((OpenYunQuickAccountActivityAip) getActivity()).submit();
            }else {
                // Set before switching, so that onResume, which runs again when this fragment
                // comes back from the back stack, knows to load the picked card.
                isAlreadyBindCard = true;
                ((OpenYunQuickAccountActivityAip) getActivity()).switchFragment(fragment,true);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return obtainContentView3(R.layout.tl_fragment_open_yun_quick_pay_binding_card, null);
    }

    /**
     * 查询已绑定的快捷支付卡列表
     */
    private void requestBankCards() {
        // Queries this user's quick-pay cards for the merchant with XYLX '02', the same value
        // requestOpenAccount sends for agreement binding. The reply reaches onActionCompleted
        // under the tag 'doQueryQuickPayCardList'.
        RequestParams params = new RequestParams();
        params.put("SHBH", AppConfig.merchantId);
        params.put("XYLX", "02");
        params.put("YHBH", SessionCache.userId);
        WalletApi.invoke1006_0003_22(getActivity(), params,
                new ActionResponseHandler(this, "doQueryQuickPayCardList"));
    }

    /**
     * Selects the submit button only when all of these hold: the agreement box is checked, and the
     * name, card number and phone are non-empty after trimming. For example, with all three fields
     * filled but the box unchecked, the button stays unselected and its click listener ignores
     * taps.
     */
    private void updateNextState(){
        String itemName = nameEdit.getText().toString().trim();
        String storeName = cardNoEdit.getText().toString().trim();
        String l = phoneEdit.getText().toString().trim();

        boolean condition1 = agreeBox.isChecked();
        boolean condition2 = !StringUtils2.isEmpty(itemName);
        boolean condition3 = !StringUtils2.isEmpty(storeName);
        boolean condition4 = !StringUtils2.isEmpty(l);

        if (condition1 && condition2 && condition3 && condition4) {
            submitButton.setSelected(true);
        } else {
            submitButton.setSelected(false);
        }
    }
    @Override
    public void initView() {
        // Shows the title bar again, since the entry fragment hides it.
        if(getActivity() instanceof OpenYunQuickAccountActivityAip) {
            ((OpenYunQuickAccountActivityAip) getActivity()).getTitlebarView().setVisibility(View.VISIBLE);
            ((OpenYunQuickAccountActivityAip) getActivity()).getTitlebarView().setTitle("验证身份信息");
        }
        // The card query starts here, and its reply shows or hides chooseCardButton.
        requestBankCards();
        nameEdit = (EditText) findViewById2(R.id.et_name_open_yunquick);
        cardNoEdit = (EditText) findViewById2(R.id.et_bankcard_no);
        phoneEdit = (EditText) findViewById2(R.id.et_phone_no);
        supportCardsView = (TextView) findViewById2(R.id.tv_support_cards);
        agreeBox = (CheckBox) findViewById2(R.id.cb_bind_card);
        bindAgreementView = (TextView) findViewById2(R.id.tv_bind_card_agreement);
        tonghuaAgreementView = (TextView) findViewById2(R.id.tv_bind_card_tonghua_agreement);

        tonghuaAgreementView.setOnClickListener(this);
        bindAgreementView.setOnClickListener(this);
        agreeBox.setOnClickListener(this);
        supportCardsView.setOnClickListener(this);

        submitButton = (TextView) findViewById2(R.id.open_yun_quick_check);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until updateNextState has marked the button selected.
                if(submitButton.isSelected()){
                goNext(null);}
            }
        });
        chooseCardButton = (TextView) findViewById2(R.id.open_yun_choose_card);
        chooseCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the saved-card list; goNext also sets isAlreadyBindCard so the choice is
                // applied on return.
                goNext(new CardListFragment());
            }
        });

        cardNoFormatter = new CardNumberFormatter(cardNoEdit, 23);
        cardNoFormatter.setFormatType(CardNumberFormatter.FormatType.bankCardNumberType);

        phoneFormatter = new CardNumberFormatter(phoneEdit, 13);
        phoneFormatter.setFormatType(CardNumberFormatter.FormatType.mobilePhoneNumberType);

        // Each of the three fields recomputes the submit state after every text change. This
        // includes the setText calls from onResume and onClick, so filling or clearing a picked
        // card updates the button too.
        cardNoEdit.addTextChangedListener(new TextWatcher() {
                                              @Override
                                              public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                              }

                                              @Override
                                              public void onTextChanged(CharSequence s, int start, int before, int count) {

                                              }

                                              @Override
                                              public void afterTextChanged(Editable s) {
                                                  updateNextState();
                                              }
                                          }
        );

        nameEdit.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                updateNextState();
                                            }
                                        }
        );
        phoneEdit.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                             }

                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {

                                             }

                                             @Override
                                             public void afterTextChanged(Editable s) {
                                                 updateNextState();
                                             }
                                         }
        );
        // Taps on the card and phone fields go to onClick, which also clears the values a picked
        // card filled in.
        cardNoEdit.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
    }

    @Override
    public void onStartReq() {
        // The loading dialog is tied to the card query's request lifecycle.
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    @Override
    public void onActionCompleted(RequestParams params, String actionTag) {
        // Rebuilds cardList from the CARD array, one PaymentLimitInfo per item. It hands the same
        // list object to the activity, which CardListFragment then displays.
        if ("doQueryQuickPayCardList".equals(actionTag)) {
            JsonArray cards = params.getJsonArray("CARD");
            if(!StringUtils2.isEmpty(cards)){
                // Cleared first so that a repeated query replaces the cards instead of appending
                // duplicates.
                cardList.clear();
                for (int i = 0; i < cards.size(); i++) {
                    PaymentLimitInfo paymentLimitInfo = new PaymentLimitInfo(cards.getItem(i));
                    cardList.add(paymentLimitInfo);
                }

                if(getActivity() instanceof OpenYunQuickAccountActivityAip) {
                    ((OpenYunQuickAccountActivityAip) getActivity()).cardList = cardList;
                }
                chooseCardButton.setVisibility(View.VISIBLE);
            }else {
                // Hidden when no cards come back, which leaves manual entry as the only way to
                // fill the card.
                chooseCardButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActionFailed(RequestParams params, String actionTag) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to one of these: the supported-card list, the agreement box, the
        // two input fields, or the two agreement pages.
        if (v.getId() == R.id.tv_support_cards) {
            SupportBankCardsActivity.start(getActivity(), AppConfig.merchantId, true);
        } else if (v.getId() == R.id.cb_bind_card) {
            // A CheckBox toggles before its click listener runs, so isChecked already reports the
            // new value here.
            updateNextState();
        }else if (v.getId() == R.id.et_bankcard_no) {
            // Forces focus and the soft keyboard onto the card field. If a picked card filled the
            // form, it then empties both card and phone so the user types a fresh card. That leads
            // goNext to bindType 2 unless the typed number matches the picked one.
            cardNoEdit.setFocusable(true);
            cardNoEdit.setFocusableInTouchMode(true);
            cardNoEdit.requestFocus();
            cardNoEdit.requestFocusFromTouch();
            InputMethodManager inputManager = (InputMethodManager) cardNoEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(cardNoEdit,0);
            // 有选择卡 再重新输入重置
            if(isAlreadyBindCard){
                isAlreadyBindCard = false;
                cardNoEdit.setText("");
                phoneEdit.setText("");
            }
        }
        else if (v.getId() == R.id.et_phone_no) {
            // Same handling as the card field: focus, keyboard, and clearing of a picked card's
            // values.
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
            phoneEdit.requestFocus();
            phoneEdit.requestFocusFromTouch();
            InputMethodManager inputManager = (InputMethodManager) phoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(phoneEdit,0);
            if(isAlreadyBindCard){
                isAlreadyBindCard = false;
                cardNoEdit.setText("");
                phoneEdit.setText("");
            }
        }
        else if (v.getId() == R.id.tv_bind_card_agreement) {
            // Opens an agreement page in AgreementH5Activity, identified by its numeric code.
            AgreementH5Activity.start(getActivity(), 10020);
        }else if (v.getId() == R.id.tv_bind_card_tonghua_agreement) {
            AgreementH5Activity.start(getActivity(), 10034);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The picked card's number and phone are copied only when returning from the card list
        // with a selection made. The name comes from the verified identity when
        // SessionCache.authenticated is set. Otherwise it comes from the activity's userName,
        // which CheckIdFragment stores.
        if(getActivity() instanceof OpenYunQuickAccountActivityAip){
            // isAlreadyBindCard stays true here, so a later tap on either field still clears these
            // copied values.
            if(isAlreadyBindCard){
                if(((OpenYunQuickAccountActivityAip) getActivity()).selectedCard != null){
                    selectedCard = ((OpenYunQuickAccountActivityAip) getActivity()).selectedCard;
                    cardNoEdit.setText(selectedCard.getCardNo());
                    phoneEdit.setText(selectedCard.getAgreementPhone());
                }
            }
            if(SessionCache.authenticated){
                nameEdit.setText(SessionCache.idcardName);
            }else {
                nameEdit.setText(((OpenYunQuickAccountActivityAip) getActivity()).userName);
            }
        }
    }
}
