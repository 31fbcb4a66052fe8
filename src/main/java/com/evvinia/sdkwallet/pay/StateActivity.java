/*
 * Shows the result screen after a payment-related operation, driven by extras from the launching
 * intent: amount, state, type, values, cardNo and cardName. init chooses the title and result text
 * from the type code. A state of exactly "1" counts as success; any other value, including a
 * missing one, counts as failure. Some types also reveal extra rows. For types "1" and "2", init
 * then closes every activity tracked by ActivityStack. Pressing the confirm button only finishes
 * this screen.
 */
package com.evvinia.sdkwallet.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.common.ActivityStack;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.StringUtils2;

public class StateActivity extends BaseActivity2 implements View.OnClickListener {


    // 金额
    private String amount = null;

    // 支付状态
    private String state = null;

    private String values = null;

    // 类型
    private String type = null;

    private ImageView stateIcon = null;

    private TextView amountText = null;

    private Button confirmButton = null;

    private TextView stateLabel = null;
    private TextView resultText;
    private TextView cardNoText;

    private LinearLayout phonePayLayout;
    private LinearLayout rechargeStyleLayout;
    private String cardName,cardNo;
    @Override
    public void init() {

        // 获得Bundle
        Bundle bundle = this.getIntent().getExtras();

        // Without extras every field stays null, so the default title is used, the result counts
        // as a failure and a null amount reaches centsToYuan.
        if (bundle != null) {


            this.amount = bundle.getString( "amount" );

            this.state = bundle.getString( "state" );

            this.type = bundle.getString( "type" );

            this.values = bundle.getString( "values" );
            this.cardNo = bundle.getString( "cardNo" );
            this.cardName = bundle.getString( "cardName" );

        }

        // This title is the default for missing or unknown type codes; "10007" maps to the same
        // text.
        String titleStr="支付结果";
        if("1".equals(type))
            titleStr="充值结果";
        else if("2".equals(type))
            titleStr="提现结果";
        else if("10004".equals(type))
            titleStr="手机充值结果";
        else if("10005".equals(type))
            titleStr="水电煤缴费";
        else if("10006".equals(type))
            titleStr="流量充值结果";
        else if("10007".equals(type))
            titleStr="支付结果";
        else if("10009".equals(type))
            titleStr="缴费成功";
        else if("10008".equals(type))
            titleStr="健康卡充值结果";
        else if("10011".equals(type))
            titleStr="充值结果";

        // Type "10011", and any unknown type, gets a title here but matches none of the branches
        // below, so the result text and label keep their layout defaults. Only the amount and the
        // icon are set for them.
        getTitlebarView().setTitle(titleStr);

        this.resultText = (TextView) this.findViewById( R.id.tv_exce_result );

        this.stateLabel = (TextView) this.findViewById( R.id.ime_state_label_00 );
        this.cardNoText =  findViewById(R.id.tv_rechange_style_card_no);

        this.stateIcon = (ImageView) this.findViewById( R.id.ime_state_iv );

        this.confirmButton = (Button) this.findViewById( R.id.btn );
        phonePayLayout= (LinearLayout) this.findViewById( R.id.ll_phone_pay_hint );
        this.confirmButton.setOnClickListener( this );

        this.amountText = (TextView) this.findViewById( R.id.ime_state_amount );
        rechargeStyleLayout= (LinearLayout) this.findViewById( R.id.ll_rechange_style_layout );

        // The amount extra is treated as a value in cents and converted for display.
        this.amountText.setText( AmountFormat.centsToYuan( this.amount ) );

        this.stateIcon.setImageResource( ( "1".equals( this.state ) ) ? R.drawable.com_icon_succ : R.drawable.com_icon_failure );
        if ( "1".equals( this.type ) ) {

            this.stateLabel.setVisibility( View.GONE );

            if ( "1".equals( this.state ) ) {

                resultText.setText( "充值成功" );
                // The card row appears only after a successful recharge, and its text is filled in
                // only when cardName is non-empty. The card number is shortened through
                // CardNumberFormat.lastFourDigits.
                rechargeStyleLayout.setVisibility(View.VISIBLE);
                if(!StringUtils2.isEmpty( cardName))
                    cardNoText.setText( cardName +" "+CardNumberFormat.lastFourDigits(cardNo));
            } else {
                resultText.setText( "充值失败" );
            }
        }

        else if ( "2".equals( this.type ) ) {

            if ( "1".equals( this.state ) ) {

                this.resultText.setText( "提现成功" );
                // On a successful withdrawal the label is shown with its layout text, because no
                // text is set here.
                stateLabel.setVisibility(View.VISIBLE);
            } else {
                stateLabel.setVisibility(View.GONE);
                this.resultText.setText( "提现失败" );
            }
        }
        else if ( "10004".equals( this.type ) ) {
            stateLabel.setVisibility(View.GONE);
            if ( "1".equals( this.state ) ) {

                this.resultText.setText( "支付成功" );
            } else {
                this.resultText.setText( "支付失败" );
            }
        }
        else if ( "10005".equals( this.type ) ) {
            stateLabel.setVisibility(View.GONE);
            if ( "1".equals( this.state ) )
                this.resultText.setText( "支付成功" );
            else
                resultText.setText("支付失败");

        }
        else if ( "10006".equals( this.type ) ) {
            stateLabel.setVisibility(View.GONE);
            // Only type "10006" reveals the phone-payment hint layout.
            phonePayLayout.setVisibility(View.VISIBLE);
            if ( "1".equals( this.state ) ) {

                this.resultText.setText( "支付成功" );
            } else {
                this.resultText.setText( "支付失败" );
            }
        }

        else if ( "10007".equals( this.type )) {

            if ( "1".equals( this.state ) ) {
                this.resultText.setText( "支付成功" );
            } else {
                this.resultText.setText( "支付失败" );
            }
            // When the values extra is non-empty, it becomes the label text; otherwise the label
            // is hidden. Types "10009" and "10008" repeat the same rule.
            if(!StringUtils2.isEmpty(values)){
                stateLabel.setVisibility(View.VISIBLE);
                stateLabel.setText(values);
            }else{
                stateLabel.setVisibility(View.GONE);
            }

        } else if ( "10009".equals( this.type )) {

            if ( "1".equals( this.state ) ) {
                this.resultText.setText( "支付成功" );
            } else {
                this.resultText.setText( "支付失败" );
            }
            if(!StringUtils2.isEmpty( values)){
                stateLabel.setVisibility(View.VISIBLE);
                stateLabel.setText(values);
            }else{
                stateLabel.setVisibility(View.GONE);
            }
        } else if ( "10008".equals( this.type )) {

            // Type "10008" uses its own wording for the health-card recharge result instead of the
            // generic payment text.
            if ( "1".equals( this.state ) )
                this.resultText.setText("健康卡充值成功");
            else
                this.resultText.setText("健康卡充值失败");
            if(!StringUtils2.isEmpty( values)){
                stateLabel.setVisibility(View.VISIBLE);
                stateLabel.setText(values);
            }else{
                stateLabel.setVisibility(View.GONE);
            }
        }
        // 仅充值和提现结果执行
        if ( "1".equals( this.type ) || "2".equals( this.type ) ) {
            // This runs only after all views are set up, and only for recharge ("1") and
            // withdrawal ("2") results.
            ActivityStack.finishAll();
        }

    }

    @Override
    public void onClick( View view ) {

        // The confirm button is the only view registered with this listener.
        if ( view.getId() == R.id.btn ) {
            StateActivity.this.finish();
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_state,3);
    }
}
