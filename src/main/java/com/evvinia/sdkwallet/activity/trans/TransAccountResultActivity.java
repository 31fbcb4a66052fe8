/*
 * Shows the result screen after a transfer. A static launcher packs the transfer details into
 * Intent extras, and init reads them back to fill the title, status, masked payee name, account
 * line and amount. A transType of 1 selects the to-account form, which shows the account number
 * masked as a phone number. Any other value selects the to-card form, which shows the bank name,
 * the card's last four digits and an optional fee line. Amounts travel as cents and are converted
 * for display.
 */
package com.evvinia.sdkwallet.activity.trans;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.NameMasker;
import com.evvinia.sdkwallet.util.DensityUtil3;

/**
 * 转账结果
 */
public class TransAccountResultActivity extends BaseActivity2	implements View.OnClickListener {

    private TextView stateText;
    private TextView nameText;
    private TextView accountText;
    private TextView amountText;
    private TextView timeText;
    private Button backButton;
    private TextView feeText;

    /**
     * 启动转账结果页面
     */
    public static void start(Context context, int transType, Long amount, Long fee, String name, String bankName, String accountNo, String transMode) {
        // Amount and fee are boxed Long values, so putExtra stores them as Serializable Long
        // objects, and getLongExtra in init reads them back. The activity is started from whatever
        // Context is passed in.
        Intent intent = new Intent(context, TransAccountResultActivity.class);
        intent.putExtra("transType", transType);
        intent.putExtra("amount", amount);
        intent.putExtra("fee", fee);
        intent.putExtra("name", name);
        intent.putExtra("bankName", bankName);
        intent.putExtra("accountNo", accountNo);
        intent.putExtra("transMode", transMode);
        context.startActivity(intent);
    }

    /**
     * Runs once the layout from setLayout is in place, so every findViewById below resolves
     * against that layout.
     */
    @Override
    public void init() {

        getTitlebarView().setTitle("转账结果");

        stateText = (TextView) findViewById(R.id.tv_trans_state);
        nameText = (TextView) findViewById(R.id.tv_trans_name);
        accountText = (TextView) findViewById(R.id.tv_account);
        amountText = (TextView) findViewById(R.id.tv_amount);
        timeText = (TextView) findViewById(R.id.tv_time);
        backButton = (Button) findViewById(R.id.btn_back);
        feeText = (TextView) findViewById(R.id.tv_free);

        backButton.setOnClickListener(this);

        Intent intent = getIntent();
        // A null intent leaves nothing to display, so the screen closes. Missing extras instead
        // fall back to 0 or null below.
        if (intent == null) {
            finish();
            return;
        }

        // transType defaults to 0 when absent, so only an explicit 1 takes the to-account branch.
        if (intent.getIntExtra("transType", 0) == 1) {
            stateText.setText(getResources().getString(R.string.trans_toaccount_success));
            nameText.setText(NameMasker.mask(intent.getStringExtra("name")));
            accountText.setText(DensityUtil3.maskPhoneNumber(intent.getStringExtra("accountNo")));
            // The cents value is concatenated into a String because centsToYuan takes text.
            amountText.setText(AmountFormat.centsToYuan(intent.getLongExtra("amount", 0) + "") + "元");
        } else {
            stateText.setText(getResources().getString(R.string.trans_tocard_success));
            nameText.setText(NameMasker.mask(intent.getStringExtra("name")));
            accountText.setText(intent.getStringExtra("bankName") + " 尾号" +
                    CardNumberFormat.lastFourDigits(intent.getStringExtra("accountNo")));
            amountText.setText(AmountFormat.centsToYuan(intent.getLongExtra("amount", 0) + "") + "元");
            // The fee line is filled only for a positive fee; with zero or no fee the layout's own
            // text for that view stays.
            if (intent.getLongExtra("fee", 0) > 0) {
                feeText.setText("(手续费 " + AmountFormat.centsToYuan(intent.getLongExtra("fee", 0) + "") + "元)");
            }
        }


        // Both transfer types get the same fixed arrival-time label.
        timeText.setText("即时到账");

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_trans_account_result, FLAG_TITLE_LINEARLAYOUT);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener, so any click closes the
        // screen.
        finish();
    }
}
