/*
 * Dialog for choosing how many cards to buy. The minus and plus buttons change a count shown in
 * tvCount, cancel closes the dialog, and the pay button sends the count to the server through
 * HttpClient.buyCard. On a successful reply the dialog closes and opens PayActivity with the count
 * as a string extra; on an error it only closes. The constructor reads tvCount and tvLevel right
 * after super returns, so those fields must already be set by then.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.mine.userinfo.bean.BuyCardBean;
import com.fenvirex.android.uncommon.ui.order.PayActivity;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

public class BuyCardDialog extends BaseDialog {

    TextView tvCount;
    TextView tvLevel;

    /**
     * Number of cards to buy; starts at 1, and the minus button never takes it below 1.
     */
    int count = 1;
    private Context context;

    public BuyCardDialog(Context context, String s) {
        super(context, R.layout.dialog_buycard);
        this.context = context;
        setWidth(0.72f);
        setCanceledOnTouchOutside(true);
        tvLevel.setText(s);
        tvCount.setText(String.valueOf(count));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_jian:
                // At 1 the count stays put and a toast is shown instead. For example, from 2 one
                // press shows 1, and a second press keeps 1 and shows the toast.
                if (count == 1) {
                    tvCount.setText(String.valueOf(count));
                    ToastUtils.show("不能再少了");
                } else {
                    tvCount.setText(String.valueOf(--count));
                }
                break;
            case R.id.img_jia:
                // No upper bound is checked on the plus side.
                tvCount.setText(String.valueOf(++count));
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_alipay:
                buyCard();
                break;
        }
    }

    private void buyCard() {
        // count is sent as a decimal string, so 3 becomes "3". The ProgressSubscriber is built
        // with the context stored in the constructor.
        HttpClient.buyCard(count + "", new ProgressSubscriber<BuyCardBean>(context) {
            @Override
            public void onNext(BuyCardBean buyCardBean) {
                dismiss();
                // The Intent is built from the dialog's own context but started with the context
                // passed to the constructor.
                Intent intent = new Intent(BuyCardDialog.this.getContext(), PayActivity.class);
                intent.putExtra("title", "卡位购买");
                // count is read again here, when the reply arrives, not when the request was sent.
                intent.putExtra("num", count + "");
                context.startActivity(intent);
            }

            @Override
            public void onError(ApiException e) {
                // super.onError runs first so ProgressSubscriber's own error handling is kept
                // before the dialog closes.
                super.onError(e);
                dismiss();
            }
        });
    }
}
