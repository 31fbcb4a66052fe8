/*
 * Shows the result screen after a payment. The amount and payment method come from intent extras,
 * and the headline and button wording depend on AppData.orderType as set by PayActivity.wxPay. It
 * also fetches up to two promotions, a banner image and a pop-up dialog. The top-left icon leads
 * to a screen chosen by AppData.getWhere(), and the bottom button leads either to the group list
 * or to the main screen.
 */
package com.fenvirex.android.uncommon.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.group_booking.MyGroupActivity;
import com.fenvirex.android.uncommon.ui.main.MainActivity;
import com.fenvirex.android.uncommon.ui.mine.userinfo.SubMembersActivity;
import com.fenvirex.android.uncommon.ui.mine.userinfo.UserInfoActivity;
import com.fenvirex.android.uncommon.ui.order.bean.PayFinishPromoteBean;
import com.fenvirex.android.uncommon.ui.order.dialog.ShowPayFinishSuccessPromoteDialog;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.ui.shopping_cart.ShoppingCarActivity;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    // 支付方式
    TextView tvPayStyle;
    // 支付金额
    TextView tvPayMoney;
    TextView tv_back;

    TextView success_tv;

    ImageView ivPromotePic;

    /**
     * Assigned in getPromote by matching each item's key; the image click listener reads it as
     * well.
     */
    private PayFinishPromoteBean popPromote;
    private PayFinishPromoteBean bannerPromote;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String price = getIntent().getStringExtra("price");
        String type = getIntent().getStringExtra("type");//1支付宝 2微信
        // With no type extra, the amount reads "0.00" whatever price was passed, and the method
        // text keeps its layout default.
        if (TextUtils.isEmpty(type)) {
            tvPayMoney.setText("0.00");
            return;
        } else {
            tvPayMoney.setText(price);
        }

        // Type values other than "1" and "2" leave the method text unchanged.
        switch (type) {
            case "1":
                tvPayStyle.setText("支付宝支付");
                break;
            case "2":
                tvPayStyle.setText("微信支付");
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Passing this routes top-bar clicks to onClick, which acts only on the img_top_left id.
        getTopBar().title("支付成功").leftIcon(this);
        if (TextUtils.equals(AppData.orderType, "group") ||
                TextUtils.equals(AppData.orderType, "will_group")) {
            success_tv.setText("开团支付成功");
            tv_back.setText("查看我的拼团");
        } else if (TextUtils.equals(AppData.orderType, "join_group")) {
            success_tv.setText("拼团支付成功");
            tv_back.setText("查看我的拼团");
        }
        // Before the promotion reply arrives, or when no pop item was returned, a tap does
        // nothing. After that it reopens the pop picture, not the banner.
        ivPromotePic.setOnClickListener(view -> {
            if (popPromote == null) {
                return;
            }
            new ShowPayFinishSuccessPromoteDialog(this, popPromote.getPic_url()).show();
        });
        getPromote();

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_success;
    }

    /**
     * The three group order types go to the group list, and any other type goes to the main
     * screen.
     */
    public void onViewClicked() {
        if (TextUtils.equals("group", AppData.orderType) ||
                TextUtils.equals("will_group", AppData.orderType) ||
                TextUtils.equals("join_group", AppData.orderType)) {
            startActivity(MyGroupActivity.class);
        } else {
            startActivity(MainActivity.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_top_left) {
            Intent intent = null;
            // When the "where" value is not listed here, back just closes this screen.
            switch (AppData.getWhere()) {
                case "1":
                    intent = new Intent(this, GoodsDetailActivity.class);
                    // CLEAR_TOP brings an existing instance forward and removes the screens above
                    // it; cases "2", "3", "4" and "6" start a new screen without flags.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case "2":
                    intent = new Intent(this, MainActivity.class);
                    break;
                case "4":
                case "3":
                    intent = new Intent(this, OrderActivity.class);
                    break;
                case "5":
                    intent = new Intent(this, SubMembersActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case "6":
                    intent = new Intent(this, UserInfoActivity.class);
                    break;
                case "7":
                    intent = new Intent(this, ShoppingCarActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                default:
                    finish();
                    return;
            }
            // Only reached with a non-null intent, because the default case returns first; this
            // screen itself is not finished.
            startActivity(intent);
        }
    }

    private void getPromote() {
        HttpClient.getPayFinishPromote(new ProgressSubscriber<List<PayFinishPromoteBean>>(this) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onNext(List<PayFinishPromoteBean> payFinishPromoteBeans) {
                super.onNext(payFinishPromoteBeans);
                // A null or empty list leaves both promotions unset.
                if (CollectionUtils.isEmpty(payFinishPromoteBeans)) {
                    return;
                }
                // Only the first two items are examined, and items with other keys are ignored.
                // For example, [banner, pop] loads the banner image and then shows the pop dialog.
                PayFinishPromoteBean item = payFinishPromoteBeans.get(0);
                String key = item.getKey();
                if (TextUtils.equals(key, "wx_group_qr_code_pop")) {
                    popPromote = item;
                } else if (TextUtils.equals(key, "wx_group_qr_code_banner")) {
                    bannerPromote = item;
                }
                if (payFinishPromoteBeans.size() >= 2) {
                    item = payFinishPromoteBeans.get(1);
                    key = item.getKey();
                    if (TextUtils.equals(key, "wx_group_qr_code_pop")) {
                        popPromote = item;
                    } else if (TextUtils.equals(key, "wx_group_qr_code_banner")) {
                        bannerPromote = item;
                    }
                }
                // The banner is loaded only when its URL is non-empty.
                if (bannerPromote != null && !TextUtils.isEmpty(bannerPromote.getPic_url())) {
                    FrescoUtil.loadImageOnGlide(getApplicationContext(), ivPromotePic, bannerPromote.getPic_url());
                }
                if (popPromote == null) {
                    return;
                }
                // Shown automatically once per reply; the image tap can show it again later.
                new ShowPayFinishSuccessPromoteDialog(PaySuccessActivity.this, popPromote.getPic_url()).show();
            }
        });
    }
}
