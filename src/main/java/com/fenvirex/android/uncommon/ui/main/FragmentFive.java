/*
 * Shows the signed-in user's profile page (avatar, name, referral code, balance, membership tier,
 * order badge counts, and dots for unread messages and group orders) and sends taps on it to other
 * screens. Each onResume checks the group-order count and unread messages, and it either defers
 * the profile load or runs requestMyInfo directly, depending on count. The first load is deferred:
 * onResume with count 1 sets isInit, then setUserVisibleHint starts the pull-to-refresh, whose
 * listener calls requestMyInfo. A successful load posts UPDATE_USER_INFO on EventBus, stores
 * userInfo and calls fillData; getEventBusData saves that profile and also handles message-count
 * events. The userInfo field is shared state read by the scan and packet click handlers, which do
 * nothing while it is null.
 */
package com.fenvirex.android.uncommon.ui.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.ALog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseFragment;
import com.fenvirex.android.uncommon.base.EventBusMode;
import com.fenvirex.android.uncommon.base.EventBusType;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.group_booking.MyGroupActivity;
import com.fenvirex.android.uncommon.ui.home.MessageCenterActivity;
import com.fenvirex.android.uncommon.ui.mine.address.AddressManageActivity;
import com.fenvirex.android.uncommon.ui.mine.coupon.CouponListActivity;
import com.fenvirex.android.uncommon.ui.mine.packet.PacketActivity;
import com.fenvirex.android.uncommon.ui.mine.setting.SettingActivity;
import com.fenvirex.android.uncommon.ui.mine.userinfo.UserCardActivity;
import com.fenvirex.android.uncommon.ui.mine.userinfo.UserInfoActivity;
import com.fenvirex.android.uncommon.ui.order.OrderActivity;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.utils.SharedUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class FragmentFive extends BaseFragment {

    @BindView(R.id.tv_message_point)
    TextView tvMessagePointView;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_level)
    TextView tvVipLevel;
    @BindView(R.id.tv_go_upgrade)
    TextView tvGoUpgrade;
    @BindView(R.id.tv_wait_pay_no)
    TextView tvWaitPayNo;
    @BindView(R.id.tv_wait_start_no)
    TextView tvWaitStartNo;
    @BindView(R.id.tv_wait_receive_no)
    TextView tvWaitReceiveNo;
    @BindView(R.id.tv_exit_goods_no)
    TextView tvExitGoodNo;
    @BindView(R.id.tv_phone_no)
    TextView tvPhoneNo;
    @BindView(R.id.tv_recommend_code)
    TextView tvRecommendCode;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.draweeView)
    SimpleDraweeView draweeView;
    @BindView(R.id.tv_circle_po)
    TextView tvCirclePoint;

    /**
     * Last profile returned by requestMyInfo; null until the first success, and replaced with an
     * empty UserInfoModel by fillData when the server returns null.
     */
    private UserInfoModel userInfo;
    /**
     * Equals 1 until the deferred first load has run; onResume uses it to choose between arming
     * isInit and fetching directly, and only setUserVisibleHint increments it.
     */
    private int count = 1;
    /**
     * Armed by onResume while count is 1 and consumed by setUserVisibleHint, so the first profile
     * load waits until the page is actually shown.
     */
    private boolean isInit = false;

    @Override
    public int initLayout() {
        return R.layout.fragment_five;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both flags must hold, so the refresh fires once: the first resume sets isInit, showing
        // the tab refreshes and moves count to 2, and later resumes call requestMyInfo themselves
        // instead of arming the flag again.
        if (isInit && isVisibleToUser) {
            refreshLayout.autoRefresh();
            count++;
            isInit = false;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering with the default EventBus is what lets posts reach this fragment, including
        // the UPDATE_USER_INFO event it posts itself from requestMyInfo.
        EventBus.getDefault().register(this);
        tvPhoneNo.setText(Configure.PHONE_NO);
    }

    @Override
    protected void initListener() {
        // The refresh listener is the only path for the first profile load, because autoRefresh in
        // setUserVisibleHint runs through it.
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setColorSchemeColors(Configure.getThemeColor()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestMyInfo();
            }
        });
        tvRecommendCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The label reads "推荐码:<code>" as fillData writes it; the contains check guards
                // index 1. With limit -1, "推荐码:AB12" splits to ["推荐码", "AB12"] and copies "AB12",
                // while a bare "推荐码:" gives an empty code. Returning true consumes the long press
                // even when nothing is copied.
                if (getActivity() == null) return true;
                String content = tvRecommendCode.getText().toString();
                if (TextUtils.isEmpty(content)) return true;
                if (!content.contains(":")) return true;
                String code = content.split(":", -1)[1];
                AppUtils.copyToClip(getActivity(), code);
                showToasty("已复制到剪切板");
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The group-order dot and the unread-message dot are refreshed on every resume, whatever
        // the value of count.
        requestMyGroupCount();
        if (count == 1) {
            isInit = true;
        } else {
            requestMyInfo();
        }
        checkUnreadMessage();
    }

    @OnClick({
            R.id.tv_go_upgrade,
            R.id.img_scan,
            R.id.rl_userInfo,
            R.id.draweeView,
            R.id.rl_pintuan,
            R.id.rl_address_manage,
            R.id.rl_liantong_packet,
            R.id.rl_packet,
            R.id.rl_vip, R.id.ll_wait_pay, R.id.ll_wait_dispatch, R.id.ll_wait_receive, R.id.ll_my_order, R.id.ll_exit_goods, R.id.rl_service_center, R.id.rl_coupon, R.id.rl_system_setting, R.id.tv_phone_no})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Opens the user card only once a profile is loaded; the invite code is cut from the
            // label exactly as in the long-press handler, and an empty string is sent when the
            // label has no colon.
            case R.id.img_scan:
                if (userInfo != null) {
                    intent = new Intent();
                    intent.putExtra("nickname", userInfo.getUsername());
                    intent.putExtra("headimg", userInfo.getHead_img());
                    intent.putExtra("qrcode", userInfo.getApp_qrcode());
                    String content = tvRecommendCode.getText().toString();
                    String code = "";
                    if (!TextUtils.isEmpty(content) && content.contains(":")) {
                        code = content.split(":", -1)[1];
                    }
                    intent.putExtra("invitecode", code);
                    startActivity(UserCardActivity.class, intent);
                }
                break;
            // OrderActivity receives a "position" extra: 0 for all orders, 1 awaiting payment, 2
            // awaiting dispatch, 3 awaiting receipt, 4 returns.
            case R.id.ll_wait_pay:
                intent = new Intent();
                intent.putExtra("position", 1);
                startActivity(OrderActivity.class, intent);
                break;
            case R.id.ll_wait_dispatch:
                intent = new Intent();
                intent.putExtra("position", 2);
                startActivity(OrderActivity.class, intent);
                break;
            case R.id.ll_wait_receive:
                intent = new Intent();
                intent.putExtra("position", 3);
                startActivity(OrderActivity.class, intent);
                break;
            case R.id.ll_exit_goods:
                intent = new Intent();
                intent.putExtra("position", 4);
                startActivity(OrderActivity.class, intent);
                break;
            case R.id.ll_my_order:
                intent = new Intent();
                intent.putExtra("position", 0);
                startActivity(OrderActivity.class, intent);
                break;
            case R.id.rl_userInfo:
            case R.id.draweeView:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.rl_service_center:
                startActivity(MessageCenterActivity.class);
                break;
            case R.id.rl_coupon:
                startActivity(CouponListActivity.class);
                break;
            case R.id.rl_system_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_phone_no:
                // Dials whatever number the label shows, which initView fills from
                // Configure.PHONE_NO.
                AppUtils.callPhone(getContext(), tvPhoneNo.getText().toString().trim());
                break;
            case R.id.rl_vip:
            case R.id.tv_go_upgrade:
                toMyShop();
                break;
            case R.id.rl_pintuan:
                startActivity(MyGroupActivity.class);
                break;
            case R.id.rl_address_manage:
                intent = new Intent();
                intent.putExtra("title", "地址管理");
                startActivity(AddressManageActivity.class, intent);
                break;
            case R.id.rl_packet:
                // The account and wx_name extras come from the stored profile, so this tap does
                // nothing before a load succeeds.
                if (userInfo != null) {
                    intent = new Intent();
                    intent.putExtra("account", userInfo.getAccount());
                    intent.putExtra("wxName", userInfo.getWx_name());
                    startActivity(PacketActivity.class, intent);
                }
                break;
            case R.id.rl_liantong_packet:
                ((MainActivity) getActivity()).goTLWallet();
                break;
            default:
        }
    }

    /**
     * Switching both the host's tab bar and its content fragment to index 2 keeps them in step;
     * under any other host activity the tap does nothing.
     */
    private void toMyShop() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).tabLayout.setCurrentTab(2);
            ((MainActivity) getActivity()).changeFragment(2);
        }
    }

    private void requestMyInfo() {
        HttpClient.requestMyInfo(new ProgressSubscriber<UserInfoModel>(getActivity()) {
            @Override
            public void onNext(UserInfoModel o) {
                // The fresh profile is broadcast before the local fields are updated, so other
                // subscribers see it too; this fragment's own handler for UPDATE_USER_INFO keeps it
                // as "user_info" for the goods poster.
                EventBusMode mode = new EventBusMode(EventBusType.UPDATE_USER_INFO);
                mode.setMode(o);
                EventBus.getDefault().post(mode);
                // requestMyInfo also runs straight from onResume with no refresh in progress, so
                // the indicator is finished only when one is running.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // Stored before fillData so the click handlers see the newest profile; fillData
                // then swaps a null value for an empty model.
                userInfo = o;
                fillData(userInfo);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // On any error the refresh indicator is still stopped before AppData.quitApp is
                // called with the host activity, so a failed profile load ends in that call rather
                // than in a stale page.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                AppData.quitApp(_mActivity);
                ALog.d("个人信息：", e.getMessage());
            }
        });
    }

    private void requestMyGroupCount() {
        HttpClient.getMyGroupOrderCount(new SimpleCallBack<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // A null or zero count hides the group-order dot; any other value shows it.
                if (count == null || count == 0) {
                    tvCirclePoint.setVisibility(View.GONE);
                } else {
                    tvCirclePoint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void fillData(UserInfoModel data) {
        if (data == null) {
            userInfo = new UserInfoModel();
            return;
        }
        // The superior id and level are handed to AppData on every load before any view is
        // touched.
        AppData.setBindSuperior(data.getFid(), data.getLevel_id());
        FrescoUtil.loadImage(draweeView, data.getHead_img());
        tvName.setText(data.getUsername());
        // The colon in this prefix is what the long-press and scan handlers split on, so changing
        // the format changes what they extract.
        tvRecommendCode.setText("推荐码:"+data.getCode());
        tvMoney.setText("￥" + data.getAccount());
        tvVipLevel.setText(data.getLevel_name());
        // Levels 0 and 1 look the same: no badge image, the level name replaced by the upgrade
        // prompt, yellow text and the upgrade icon. Level 2 shows the daka badge with grey text
        // and a plain arrow, and any other level shows the xingka badge with the server's level
        // name in yellow.
        if (data.getLevel_id() == 0) {
            imgVip.setVisibility(View.GONE);
            tvVipLevel.setTextColor(getActivity().getResources().getColor(R.color.colorFEE617));
            tvVipLevel.setText("成为咖库店主 享店主专属权益");
            tvGoUpgrade.setTextColor(getActivity().getResources().getColor(R.color.colorFEE617));
            Drawable rightImg = getResources().getDrawable(R.drawable.icon_upgrade);
            // setCompoundDrawables draws using the drawable's existing bounds, so without this
            // setBounds call the icon would have zero size and stay invisible.
            rightImg.setBounds(0, 0, rightImg.getIntrinsicWidth(), rightImg.getIntrinsicHeight());
            tvGoUpgrade.setCompoundDrawables(null, null, rightImg, null);
        } else if (data.getLevel_id() == 1) {
            imgVip.setVisibility(View.GONE);
            tvVipLevel.setTextColor(getActivity().getResources().getColor(R.color.colorFEE617));
            tvVipLevel.setText("成为咖库店主 享店主专属权益");
            tvGoUpgrade.setTextColor(getActivity().getResources().getColor(R.color.colorFEE617));
            Drawable rightImg = getResources().getDrawable(R.drawable.icon_upgrade);
            rightImg.setBounds(0, 0, rightImg.getIntrinsicWidth(), rightImg.getIntrinsicHeight());
            tvGoUpgrade.setCompoundDrawables(null, null, rightImg, null);
        } else if (data.getLevel_id() == 2) {
            imgVip.setVisibility(View.VISIBLE);
            imgVip.setImageResource(R.drawable.ic_vip_daka);
            tvGoUpgrade.setTextColor(getActivity().getResources().getColor(R.color.textCDCDCD));
            tvVipLevel.setTextColor(getActivity().getResources().getColor(R.color.textCDCDCD));
            Drawable rightImg = getResources().getDrawable(R.drawable.ic_right_arrow);
            rightImg.setBounds(0, 0, rightImg.getIntrinsicWidth(), rightImg.getIntrinsicHeight());
            tvGoUpgrade.setCompoundDrawables(null, null, rightImg, null);
        } else {
            imgVip.setVisibility(View.VISIBLE);
            imgVip.setImageResource(R.drawable.ic_vip_xingka);
            tvVipLevel.setTextColor(getActivity().getResources().getColor(R.color.colorFEE617));
            tvGoUpgrade.setTextColor(getActivity().getResources().getColor(R.color.colorFEE617));
            Drawable rightImg = getResources().getDrawable(R.drawable.icon_upgrade);
            rightImg.setBounds(0, 0, rightImg.getIntrinsicWidth(), rightImg.getIntrinsicHeight());
            tvGoUpgrade.setCompoundDrawables(null, null, rightImg, null);
        }
        // Each badge is shown only for a positive count, and its text is capped by getNum: 5 shows
        // "5", 150 shows "99".
        tvWaitPayNo.setVisibility(data.getPay_num() > 0 ? View.VISIBLE : View.GONE);
        tvWaitPayNo.setText(getNum(data.getPay_num()));
        tvWaitStartNo.setVisibility(data.getSend_num() > 0 ? View.VISIBLE : View.GONE);
        tvWaitStartNo.setText(getNum(data.getSend_num()));
        tvWaitReceiveNo.setVisibility(data.getReceive_num() > 0 ? View.VISIBLE : View.GONE);
        tvExitGoodNo.setText(getNum(data.getRetreat_num()));
        tvExitGoodNo.setVisibility(data.getRetreat_num() > 0 ? View.VISIBLE : View.GONE);
        tvWaitReceiveNo.setText(getNum(data.getReceive_num()));
    }

    /**
     * Caps badge text at two digits: anything above 99 is shown as "99", and zero or negative
     * values are shown unchanged.
     */
    private String getNum(int num) {
        return num > 99 ? "99" : String.valueOf(num);
    }

    @Override
    public void getEventBusData(EventBusMode mode) {
        // A null event is ignored after the base class has handled it.
        super.getEventBusData(mode);
        if (mode == null) return;

        if (mode.getEventBusType() == EventBusType.UPDATE_MESSAGE_READ_COUNT) {
            // The payload is cast to Integer and follows the same rule as checkUnreadMessage: null
            // or zero hides the message dot, and any other value shows it.
            Integer count = (Integer) mode.getMode();
            if (count == null || count == 0) {
                tvMessagePointView.setVisibility(View.GONE);
            } else {
                tvMessagePointView.setVisibility(View.VISIBLE);
            }
        } else if (mode.getEventBusType() == EventBusType.UPDATE_USER_INFO) {
            // The profile posted by requestMyInfo is stored as JSON under "user_info"; a payload
            // that is not a UserInfoModel would fail the cast here.
            UserInfoModel userInfoModel = (UserInfoModel) mode.getMode();
            SharedUtils.putData("user_info", GsonUtils.toString(userInfoModel));
        }
    }

    /**
     * 判断是否有未读通知
     */
    private void checkUnreadMessage() {
        // Without a token no request is made, so the message dot keeps its last state.
        if (TextUtils.isEmpty(AppData.getToken())) return;
        HttpClient.checkUnreadMsg(new SimpleCallBack<Integer>() {
            @Override
            public void onSuccess(Integer aLong) {
                if (aLong == null || aLong == 0) {
                    tvMessagePointView.setVisibility(View.GONE);
                } else {
                    tvMessagePointView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

}
