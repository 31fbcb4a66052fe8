/*
 * Builds the shop tab screen: a header with the user's level progress or a promotion image,
 * business stats for a selected period, a paged icon menu, and up to four promoted goods. initView
 * binds the views and registers for EventBus. User data arrives only through UPDATE_USER_INFO
 * events, and setUserData uses it to switch between a shopkeeper layout (level 2 or 3) and a plain
 * promotion layout. onResume and pull-to-refresh request the stats and the custom area again. The
 * area response rebuilds the menu and stores the invite banner, whose taps go through the static
 * jumpToActivity routing. Selecting a tab writes the shared type field, which getBusinessData
 * reads when it sends each request.
 */
package com.fenvirex.android.uncommon.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseFragment;
import com.fenvirex.android.uncommon.base.EventBusMode;
import com.fenvirex.android.uncommon.base.EventBusType;
import com.fenvirex.android.uncommon.dialog.ContactPersionDialog;
import com.fenvirex.android.uncommon.model.MemberShipGoods;
import com.fenvirex.android.uncommon.model.ShipGoodsBaseModel;
import com.fenvirex.android.uncommon.model.ShopKeeperBusinessData;
import com.fenvirex.android.uncommon.model.ShopKeeperCustomArea;
import com.fenvirex.android.uncommon.model.SuperiorUserInfo;
import com.fenvirex.android.uncommon.model.TabEntity;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.group_booking.GroupBookingActivity;
import com.fenvirex.android.uncommon.ui.home.adapter.ShopMenuAdapter;
import com.fenvirex.android.uncommon.ui.home.adapter.ShopMenuNavigatorAdapter;
import com.fenvirex.android.uncommon.ui.main.adapter.PromoteGoodsAdapter;
import com.fenvirex.android.uncommon.ui.member.MemberGiftBagActivity;
import com.fenvirex.android.uncommon.ui.mine.coupon.CouponCenterActivity;
import com.fenvirex.android.uncommon.ui.mine.packet.BillActivity;
import com.fenvirex.android.uncommon.ui.mine.userinfo.UserCardActivity;
import com.fenvirex.android.uncommon.ui.order.OrderActivity;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.ui.team.MyTeamActivity;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yhy.gvp.listener.OnItemClickListener;
import com.yhy.gvp.widget.GridViewPager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

public class FragmentShop extends BaseFragment {
    private boolean isInit = false;
    private SmartRefreshLayout refreshLayout;
    private MagicIndicator indicatorContainer;

    @Override
    public int initLayout() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here lets UPDATE_USER_INFO events reach getEventBusData, which is the only
        // path by which currentUser and the level header get filled.
        EventBus.getDefault().register(this);
        // Every lookup goes through getView(), so initView has to run after the fragment's view
        // has been created.
        recyclerView = getView().findViewById(R.id.rv_goods);
        ivPromoteImage = getView().findViewById(R.id.iv_invite_top_image);
        clShopVipLayout = getView().findViewById(R.id.cl_shop_vip_layout);
        sdvPhotoView = getView().findViewById(R.id.sdv_photo_view);
        tvName = getView().findViewById(R.id.tv_shop_vip_name);
        tvInviteCode = getView().findViewById(R.id.tv_invite_code);
        tvCopyBtn = getView().findViewById(R.id.tv_copy_btn);
        ivQrIcon = getView().findViewById(R.id.iv_shop_qr_icon);
        ivVipIcon = getView().findViewById(R.id.iv_vip_icon);
        tvVipName = getView().findViewById(R.id.tv_vip_name);
        tvCoinRatio = getView().findViewById(R.id.tv_coin_ratio);
        tvVipDesc = getView().findViewById(R.id.tv_coin_desc);
        pbRadio = getView().findViewById(R.id.progress_bar_vip_level);
        tabLayout = getView().findViewById(R.id.tab_filter_time);
        tvCoinVipVal = getView().findViewById(R.id.tv_vip_coin_val);
        tvOrderCount = getView().findViewById(R.id.tv_order_count);
        tvSaleCount = getView().findViewById(R.id.tv_sale_total);
        ivPromoteBtn = getView().findViewById(R.id.iv_invite_promote_btn);
        gvpMenu = getView().findViewById(R.id.grid_viewpager);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        indicatorContainer = getView().findViewById(R.id.shop_indicator_container);

        // finishRefresh is called before the requests, so the pull spinner closes at once instead
        // of waiting for the data. The three reloads are independent and may complete in any
        // order.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                getBusinessData();
                getCustomAreaData();
                getGiftList();
            }
        });

        // Copies whatever the invite code view currently shows. setUserData fills that view from
        // the user's code, so before a user event arrives the copied text is the layout's default.
        tvCopyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() == null) return;
                String code = tvInviteCode.getText().toString();
                AppUtils.copyToClip(getContext(), code);
                ToastUtils.show("已复制到剪切板");
            }
        });

        ivQrIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyQrView();
            }
        });

        ivPromoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shopkeeper_yaoqing stays null until getCustomAreaData succeeds, so taps on the
                // banner before that response do nothing.
                if(shopkeeper_yaoqing == null)return;
                    jumpToActivity(FragmentShop.this, shopkeeper_yaoqing.getAndroid_jump_type(),shopkeeper_yaoqing.getAndroid_jump_url());
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps the tab index to the period key sent to the server: 0→"1", 1→"2", 2→"5",
                // 3→"all". Any other position keeps the previous key. For example, tapping the
                // third tab sets "5" and then refetches.
                switch (position){
                    case 0:
                        type = "1";
                        break;
                    case 1:
                        type = "2";
                        break;
                    case 2:
                        type = "5";
                        break;
                    case 3:
                        type = "all";
                        break;

                }
                // Only the business stats depend on the period, so the custom area and the goods
                // list are not reloaded here.
                getBusinessData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The order of these labels must match the indices in the switch above, or a tab would
        // request the wrong period.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("今日",0,0));
        tabEntities.add(new TabEntity("昨日",0,0));
        tabEntities.add(new TabEntity("本月",0,0));
        tabEntities.add(new TabEntity("累计",0,0));
        tabLayout.setTabData(tabEntities);
        // Tab 0 corresponds to the default type "1", so the initial selection and the first stats
        // request agree.
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void initListener() {
        // mAdapter is created here. setUserData and getGiftList both dereference it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PromoteGoodsAdapter();
        // The white footer is the default for the non-shopkeeper layout. setUserData swaps in a
        // grey footer for shopkeepers and restores the white one otherwise.
        mAdapter.setFooterView(AppUtils.getFooterView(getContext(),recyclerView,"没有更多了~", R.color.white));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the adapter's current data, which is the list of at
                // most four set by getGiftList. The goods id is passed both raw and as the detail
                // URL built from it.
                List<MemberShipGoods> data = mAdapter.getData();
                MemberShipGoods memberShipGoods = data.get(position);
                String goodsId = memberShipGoods.getId();
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                intent.putExtra("goodId",goodsId);
                intent.putExtra("url", HttpClient.getGoodsDetailUrl(goodsId));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The goods list loads here and on pull-to-refresh, but not in onResume.
        getGiftList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isInit && isVisibleToUser) {
            isInit = false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        getBusinessData();
        getCustomAreaData();
    }

    @Override
    public void getEventBusData(EventBusMode mode) {
        super.getEventBusData(mode);
        // Only UPDATE_USER_INFO is handled. Its payload is cast to UserInfoModel, so the sender
        // must post that type or the cast fails.
        if (mode == null) return;
        if (mode.getEventBusType() == EventBusType.UPDATE_USER_INFO) {
            UserInfoModel data = (UserInfoModel) mode.getMode();
            setUserData(data);
        }
    }

    private void showMyQrView() {
        // Needs a user delivered by an event. The invite code is read from the view rather than
        // from currentUser, so it matches what is displayed.
        if (currentUser == null) return;
        Intent intent = new Intent();
        intent.putExtra("nickname", currentUser.getUsername());
        intent.putExtra("headimg", currentUser.getHead_img());
        intent.putExtra("invitecode", tvInviteCode.getText().toString());
        startActivity(UserCardActivity.class,intent);
    }

    private void showContactTeacher(){
        // pUserInfo is assigned by getPuserInfo just before this call, so the dialog shows the
        // superior from the latest fetch.
        if(pUserInfo==null)return;
        new ContactPersionDialog(getActivity(), pUserInfo).show();
    }

    /**
     * Last user received from an UPDATE_USER_INFO event. It is overwritten even with null, which
     * then disables the QR card.
     */
    private UserInfoModel currentUser;
    private GridViewPager gvpMenu;
    private RecyclerView recyclerView;
    private ImageView ivPromoteImage;
    private ConstraintLayout clShopVipLayout;
    private SimpleDraweeView sdvPhotoView;
    private TextView tvName;
    private TextView tvInviteCode;
    private TextView tvCopyBtn;
    private ImageView ivQrIcon;
    private ImageView ivVipIcon;
    private TextView tvVipName;
    private TextView tvCoinRatio;
    private TextView tvVipDesc;
    private ProgressBar pbRadio;
    private CommonTabLayout tabLayout;
    private TextView tvCoinVipVal;
    private TextView tvOrderCount;
    private TextView tvSaleCount;
    private ImageView ivPromoteBtn;
    private ShopMenuAdapter shopMenuAdapter;
    /**
     * Period key for the business stats request. It is written by the tab listener and read by
     * getBusinessData at call time.
     */
    private String type = "1";
    private PromoteGoodsAdapter mAdapter;

    private void getBusinessData() {
        // type is read when the request is built, so a tab change starts a new request with the
        // new key, while any earlier one still in flight can update the same views.
        HttpClient.requestShopKeeperBusinessData(type, new ProgressSubscriber<ShopKeeperBusinessData>(getActivity()) {
            @Override
            public void onNext(ShopKeeperBusinessData businessData) {
                super.onNext(businessData);
                if (businessData == null) return;
                tvCoinVipVal.setText(businessData.getScore());
                tvOrderCount.setText(businessData.getOrder_num());
                tvSaleCount.setText(businessData.getSales());
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    private void getCustomAreaData() {
        // The area response supplies three things: the header image, the invite banner with its
        // jump data, and the icon menu list.
        HttpClient.requestShopKeeperAreaData(new ProgressSubscriber<ShopKeeperCustomArea>(getActivity()) {
            @Override
            public void onNext(ShopKeeperCustomArea area) {
                super.onNext(area);
                if (area == null) return;
                ShopKeeperCustomArea.HeadImage shopkeeperHeaderImg = area.getShopkeeper_header_img();
                if(shopkeeperHeaderImg!=null){
                    FrescoUtil.loadImageOnGlide(getContext(), ivPromoteImage, shopkeeperHeaderImg.getPic_url());
                }
                // A null icon list is replaced with an empty one, so initMenuAdapter and both
                // adapters always receive a non-null list.
                if (area.getIcon_list() == null) area.setIcon_list(new ArrayList<>());
                // Stored even when null, which clears the previous banner target so later taps are
                // ignored.
                shopkeeper_yaoqing = area.getShopkeeper_yaoqing();
                if(shopkeeper_yaoqing!=null){
                    FrescoUtil.loadImageOnGlide(getContext(), ivPromoteBtn, shopkeeper_yaoqing.getPic_url());
                }
                // Each successful response builds new adapters and a new navigator, replacing
                // those from the previous resume or refresh.
                initMenuAdapter(area.getIcon_list());
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    private ShopKeeperCustomArea.YaoqingBean shopkeeper_yaoqing;

    /**
     * The grid pager and the indicator are built from the same list. ViewPagerHelper.bind then
     * keeps the indicator's selection in step with the pager's page changes.
     */
    private void initMenuAdapter(List<ShopKeeperCustomArea.IconMenuBean> data) {
        shopMenuAdapter = new ShopMenuAdapter(getActivity(), data);
        shopMenuAdapter.setOnItemClickListener(new OnItemClickListener<ShopKeeperCustomArea.IconMenuBean>() {
            @Override
            public void onItemClick(View view, int position, ShopKeeperCustomArea.IconMenuBean bean) {
                jumpToActivity(bean);
            }
        });
        gvpMenu.setGVPAdapter(shopMenuAdapter);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        ShopMenuNavigatorAdapter shopMenuNavigatorAdapter = new ShopMenuNavigatorAdapter(getActivity(), data);
        navigator.setAdapter(shopMenuNavigatorAdapter);
        indicatorContainer.setNavigator(navigator);
        ViewPagerHelper.bind(indicatorContainer, gvpMenu);
    }

    /**
     * Routing order: a null bean or empty key is ignored. Two keys are handled locally: one places
     * a phone call, and the other fetches the superior's info and then shows the contact dialog.
     * Every other key needs a non-empty jump URL and goes through the static type-based routing.
     */
    private void jumpToActivity(ShopKeeperCustomArea.IconMenuBean bean) {
        if (bean == null) return;
        String key = bean.getKey();
        if (TextUtils.isEmpty(key)) return;
        if (TextUtils.equals(key, "shopkeeper_icon_list_us")) {
            AppUtils.callPhone(getContext(), "400-000-0000");
            return;
        }
        if(TextUtils.equals(key,"shopkeeper_icon_list_teacher")){
            getPuserInfo();
            return;
        }
        if (TextUtils.isEmpty(bean.getAndroid_jump_url())) return;
        jumpToActivity(this, bean.getAndroid_jump_type(), bean.getAndroid_jump_url());
    }

    // type 2 opens an in-app page, type 1 opens the url in an external browser (the home tab's menus too)
    static void jumpToActivity(BaseFragment fragment, int type, String url) {
        // Types other than 1 and 2 fall through and do nothing.
        if (type == 2) {
            startInnerActivity(fragment, url);
        } else if (type == 1) {
            AppUtils.jumpOutWeb(fragment.getActivity(), url);
        }
    }

    private static void startInnerActivity(BaseFragment fragment, String pageName) {
        // The URL here is a page name rather than an address. Names not listed below open nothing.
        if (TextUtils.equals(pageName, "group_buy_index")) {
            fragment.startActivity(GroupBookingActivity.class);
        } else if (TextUtils.equals(pageName, "gift_index")) {
            fragment.startActivity(MemberGiftBagActivity.class);
        } else if (TextUtils.equals(pageName, "coupons_center")) {
            fragment.startActivity(CouponCenterActivity.class);
        } else if (TextUtils.equals(pageName, "money_manage")) {
            fragment.startActivity(BillActivity.class);
        } else if (TextUtils.equals(pageName, "order_list")) {
            fragment.startActivity(OrderActivity.class);
        } else if (TextUtils.equals(pageName, "sub_list")) {
            fragment.startActivity(MyTeamActivity.class);
        }
    }

    private void setUserData(UserInfoModel userInfo) {
        this.currentUser = userInfo;
        if (userInfo == null) return;
        // Levels 2 and 3 get the shopkeeper layout, with the level card, invite code, grey footer
        // and light background. Every other level gets the promotion image and the red background.
        if (userInfo.getLevel_id() == 2  || userInfo.getLevel_id() == 3) {
            mAdapter.setIsShoper(true);
            mAdapter.setFooterView(AppUtils.getFooterView(getContext(),recyclerView,"没有更多了~", R.color.color979797));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.colorF9F9F9));
            ivPromoteImage.setVisibility(View.GONE);
            clShopVipLayout.setVisibility(View.VISIBLE);
            FrescoUtil.loadImage(sdvPhotoView, userInfo.getHead_img());
            tvName.setText(userInfo.getUsername());
            tvInviteCode.setText(userInfo.getCode());
            // Level 2 and level 3 differ only in the icon and the text colours. The progress bar,
            // ratio text and remaining-score text are filled the same way in both branches.
            if (userInfo.getLevel_id() == 2) {
                ivVipIcon.setVisibility(View.VISIBLE);
                ivVipIcon.setImageResource(R.drawable.ic_vip_daka);
                tvVipName.setTextColor(getActivity().getResources().getColor(R.color.textCDCDCD));
                tvVipName.setText(userInfo.getLevel_name());
                tvCoinRatio.setTextColor(getActivity().getResources().getColor(R.color.textCDCDCD));
                pbRadio.setMax(userInfo.getCurr_level_max_score());
                pbRadio.setProgress(userInfo.getTotal_sales_score());
                tvCoinRatio.setText(userInfo.getTotal_sales_score() + "/" + userInfo.getCurr_level_max_score());
                // Worked example: with a max of 1000 and a total of 750, the ratio reads
                // "750/1000" and the description reads "250". With a total of 1200, sub is -200
                // and Math.max clamps the displayed value to "0".
                int sub = userInfo.getCurr_level_max_score() - userInfo.getTotal_sales_score();
                tvVipDesc.setText(String.valueOf(Math.max(sub, 0)));
            } else {
                ivVipIcon.setVisibility(View.VISIBLE);
                ivVipIcon.setImageResource(R.drawable.ic_vip_xingka);
                tvVipName.setTextColor(getActivity().getResources().getColor(R.color.colorFEE617));
                tvVipName.setText(userInfo.getLevel_name());
                tvCoinRatio.setTextColor(getActivity().getResources().getColor(R.color.colorFEE617));
                pbRadio.setMax(userInfo.getCurr_level_max_score());
                pbRadio.setProgress(userInfo.getTotal_sales_score());
                tvCoinRatio.setText(userInfo.getTotal_sales_score() + "/" + userInfo.getCurr_level_max_score());
                int sub = userInfo.getCurr_level_max_score() - userInfo.getTotal_sales_score();
                tvVipDesc.setText(String.valueOf(Math.max(sub, 0)));
            }

        } else {
            // Non-shopkeeper path. It restores everything the shopkeeper branch changed, so a
            // level change in a later event switches the layout back.
            ivPromoteImage.setVisibility(View.VISIBLE);
            clShopVipLayout.setVisibility(View.GONE);
            recyclerView.setBackgroundColor(getResources().getColor(R.color.colorB71524));
            mAdapter.setFooterView(AppUtils.getFooterView(getContext(),recyclerView,"没有更多了~", R.color.white));
            mAdapter.setIsShoper(false);
        }
    }

    private void getGiftList() {
        // Requests the first page for the current user id from AppData. The list is tagged with
        // getNetTag().
        HttpClient.requestShipGoodsList(getNetTag(), 1, AppData.getUserId(), new SimpleCallBack<ShipGoodsBaseModel>() {
            // Errors are ignored, so the adapter keeps whatever list it last showed.
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(ShipGoodsBaseModel shipGoodsBaseModel) {
                // A missing response or a missing data list clears the goods shown, rather than
                // leaving stale items.
                if(shipGoodsBaseModel==null || shipGoodsBaseModel.getData() == null){
                    mAdapter.setNewData(new ArrayList<MemberShipGoods>());
                    return;
                }
                // At most four items are shown. For example, seven results give subList(0,4),
                // which is a view of the first four. Four or fewer results are passed as they are.
                List<MemberShipGoods> data = shipGoodsBaseModel.getData().size() > 4 ? shipGoodsBaseModel.getData().subList(0,4): shipGoodsBaseModel.getData();
                mAdapter.setNewData(data);
            }
        });
    }
    /**
     * Superior user info, filled by getPuserInfo and read by showContactTeacher.
     */
    private UserInfoModel pUserInfo;
    private void getPuserInfo(){
        // Each tap on the teacher icon fetches the info again, so the dialog reflects the server's
        // current answer.
        HttpClient.requestPUserInfo(new SimpleCallBack<SuperiorUserInfo>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.show("获取上级信息失败");
            }

            @Override
            public void onSuccess(SuperiorUserInfo superiorUserInfo) {
                // A missing body or missing data is reported with a toast and leaves pUserInfo at
                // its previous value, so no dialog opens.
                if(superiorUserInfo == null || superiorUserInfo.getData() == null){
                    ToastUtils.show("未找到上级信息");
                    return;
                }
                UserInfoModel data = superiorUserInfo.getData();
                pUserInfo=data;
                showContactTeacher();
            }
        });
    }
}
