/*
 * Member center screen: shows the user's profile, level progress, superior-user card and at most
 * four membership goods. initData builds a two-column grid and calls loadData, which sends two
 * independent requests. The user-info result goes to fillData. The goods list is cut to four
 * entries. fillData stores userInfo and, when the user has a superior, calls getPuserInfo, which
 * stores pUserInfo and fills that card. The click handlers do nothing while the field they need is
 * still null, so taps made before a response arrives are ignored.
 */
package com.fenvirex.android.uncommon.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.ALog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.dialog.ContactPersionDialog;
import com.fenvirex.android.uncommon.model.MemberShipGoods;
import com.fenvirex.android.uncommon.model.ShipGoodsBaseModel;
import com.fenvirex.android.uncommon.model.SuperiorUserInfo;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.network.HttpClient;
import com.fenvirex.android.uncommon.ui.mine.userinfo.MyQrCodeActivity;
import com.fenvirex.android.uncommon.ui.search.GoodsDetailActivity;
import com.fenvirex.android.uncommon.ui.team.MyTeamActivity;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterActivity extends BaseActivity {

    @BindView(R.id.rv_member_ship)
    RecyclerView rvShipGoods;
    @BindView(R.id.tv_member_recommend_list)
    TextView tvToTeamList;
    @BindView(R.id.tv_btn_buy_member)
    TextView tvBuy;
    @BindView(R.id.tv_member_center_more)
    TextView tvMore;
    //我的
    @BindView(R.id.iv_member_photo)
    SimpleDraweeView photoView;
    @BindView(R.id.tv_member_name)
    TextView tvName;
    @BindView(R.id.tv_member_recommend_code)
    TextView tvRecommendCode;
    @BindView(R.id.tv_member_buy_gift)
    TextView tvBuyGift;
    //进度条
    @BindView(R.id.progress_bar_member_level)
    ProgressBar progressBar;
    //等级
    @BindView(R.id.cl_member_level0)
    ConstraintLayout clLevel0;
    /**
     * fillData switches between clLevel (levels 2 and 3) and clLevel0 (every other level), so for
     * a non-null user exactly one of the two is visible.
     */
    @BindView(R.id.cl_member_level1)
    ConstraintLayout clLevel;
    @BindView(R.id.iv_member_level)
    ImageView ivLevelIcon;
    @BindView(R.id.tv_member_level_name)
    TextView tvLevelName;
    @BindView(R.id.tv_member_jifen)
    TextView tvJifenView;

    @BindView(R.id.tv_member_level_rules)
    TextView tvLevelRules;

    //导师
    @BindView(R.id.cl_member_daoshi_view)
    ConstraintLayout clDaoshiView;
    @BindView(R.id.iv_member_daoshi_photo)
    SimpleDraweeView pUserPhotoView;
    @BindView(R.id.tv_member_daoshi_name)
    TextView tvPuserName;
    @BindView(R.id.iv_member_daoshi_level)
    ImageView ivPlevelIcon;
    @BindView(R.id.tv_member_daoshi_contact)
    TextView tvContactPuser;
    //会员卡
    @BindView(R.id.iv_member_qr)
    ImageView ivQR;
    @BindView(R.id.iv_member_card)
    ImageView ivCard;


    /**
     * Created in initData before loadData runs, so the goods callback can always reach it.
     */
    private MemberShipHomeAdapter mAdapter;
    /**
     * Each fillData call replaces userInfo, even with null. pUserInfo is set only when the
     * superior-user request returns data. Both stay null until their responses arrive.
     */
    private UserInfoModel userInfo,pUserInfo;

    @Override
    protected void initData() {
        // With the list capped at four goods, two columns give at most two rows.
        rvShipGoods.setLayoutManager(new GridLayoutManager(this,2));
        mAdapter = new MemberShipHomeAdapter(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which setNewData replaces each
                // time the goods list loads.
                List<MemberShipGoods> list = mAdapter.getData();
                String id = list.get(position).getId();
                Intent intent = new Intent(MemberCenterActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodId",id);
                // The detail page receives both the raw id and a URL that HttpClient builds from
                // that id.
                intent.putExtra("url", HttpClient.getGoodsDetailUrl(id));
                startActivity(intent);
            }
        });
        rvShipGoods.setAdapter(mAdapter);
        loadData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().title("会员信息");
    }

    @Override
    protected void initListener() {
        tvToTeamList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyTeamActivity.class);
            }
        });
        // The buy button, the more link and the buy-gift link all open the same gift-bag screen.
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MemberGiftBagActivity.class);
            }
        });
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MemberGiftBagActivity.class);
            }
        });
        tvBuyGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MemberGiftBagActivity.class);
            }
        });
        //等级规则
        tvLevelRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules page address is passed to LevelRulesActivity as the url extra.
                startActivity(LevelRulesActivity.class,new Intent().putExtra("url","https://shop.example/wx/#/hierarchyRule"));
            }
        });

        tvContactPuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pUserInfo stays null until getPuserInfo succeeds. That request runs only for
                // users with a superior, so an earlier tap does nothing.
                if (pUserInfo==null){
                    return;
                }
                ContactPersionDialog dialog = new ContactPersionDialog(MemberCenterActivity.this,pUserInfo);
                dialog.show();
            }
        });
        ivQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMyQr();
            }
        });
        // Copies only the bare code, without the label shown on screen. Returning true consumes
        // the long press even when no user has loaded yet, so no ordinary click follows it.
        tvRecommendCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (userInfo==null){
                    return true;
                }
                AppUtils.copyToClip(getActivity(),userInfo.getCode());
                showToasty("已复制到剪切板");
                return true;
            }
        });
    }

    /**
     * Applies the user-info response to the header, the level panel and the card. userInfo is
     * assigned before the null check, so a null response also clears earlier info and turns the QR
     * and copy actions into no-ops.
     */
    private void fillData(UserInfoModel bean) {
        userInfo = bean;
        if (bean==null){
            return;
        }
        FrescoUtil.loadImage(photoView,bean.getHead_img());
        tvName.setText(bean.getUsername());
        tvRecommendCode.setVisibility(View.VISIBLE);
        tvRecommendCode.setText("推荐码："+bean.getCode());

        int levelId = bean.getLevel_id();
        // The buy-membership button is visible only when level_id is exactly 0.
        if (levelId ==0){
            tvBuy.setVisibility(View.VISIBLE);
        }else {
            tvBuy.setVisibility(View.GONE);
        }
        //2：大咖 3：星咖
        if (levelId == 3) {
            clLevel.setVisibility(View.VISIBLE);
            clLevel0.setVisibility(View.GONE);
            // setMax comes first so that the progress is clamped against the new maximum, not the
            // previous one.
            progressBar.setMax(bean.getCurr_level_max_score());
            progressBar.setProgress(bean.getTotal_sales_score());
            ivLevelIcon.setImageResource(R.drawable.ic_member_level_vip);
            tvLevelName.setTextColor(getResources().getColor(R.color.colorFEE617));
            tvJifenView.setTextColor(getResources().getColor(R.color.colorFEE617));
            tvLevelName.setText(bean.getLevel_name());
            tvJifenView.setText("积分 " + bean.getTotal_sales_score() + "/" + bean.getCurr_level_max_score());
        } else if (levelId == 2) {
            clLevel.setVisibility(View.VISIBLE);
            clLevel0.setVisibility(View.GONE);
            progressBar.setMax(bean.getCurr_level_max_score());
            progressBar.setProgress(bean.getTotal_sales_score());
            ivLevelIcon.setImageResource(R.drawable.ic_member_level_1);
            tvLevelName.setTextColor(getResources().getColor(R.color.white));
            tvJifenView.setTextColor(getResources().getColor(R.color.white));
            tvLevelName.setText(bean.getLevel_name());
            tvJifenView.setText("积分 " + bean.getTotal_sales_score() + "/" + bean.getCurr_level_max_score());
        } else {
            clLevel0.setVisibility(View.VISIBLE);
            clLevel.setVisibility(View.GONE);
        }
        // A nonzero p_user_id shows the superior card, uses the plain card background and fetches
        // the superior's details. A value of 0 hides the card and uses the other background.
        if (bean.getP_user_id()!=0){
            clDaoshiView.setVisibility(View.VISIBLE);
            ivCard.setBackgroundResource(R.drawable.ic_card_bg_black);
            // Each such fillData call sends a new request, and nothing here cancels an earlier
            // one.
            getPuserInfo();
        }else {
            ivCard.setBackgroundResource(R.drawable.ic_card_bg_black_s);
            clDaoshiView.setVisibility(View.GONE);
        }
    }

    private void toMyQr(){
        if (userInfo==null){
            return;
        }
        // Name, head image and app QR code are passed as extras for MyQrCodeActivity.
        Intent intent = new Intent();
        intent.putExtra("nickname",userInfo.getUsername());
        intent.putExtra("headimg",userInfo.getHead_img());
        intent.putExtra("qrcode",userInfo.getApp_qrcode());
        startActivity(MyQrCodeActivity.class,intent);
    }

    /**
     * Fetches the superior user. On success with data it sets pUserInfo, which the contact dialog
     * uses, and fills the name, photo, badge and contact button. A null response or null data
     * leaves the card as it was, and errors are ignored.
     */
    private void getPuserInfo() {
        HttpClient.requestPUserInfo(new SimpleCallBack<SuperiorUserInfo>() {
            @Override
            public void onSuccess(SuperiorUserInfo t) {
                if (t==null){
                    return;
                }
                if (t.getData()!=null){
                    UserInfoModel pbean = t.getData();
                    pUserInfo = pbean;
                    String pName = pbean.getUsername();
                    tvPuserName.setText(pName);
                    FrescoUtil.loadImage(pUserPhotoView,pbean.getHead_img());

                    // Levels 3 and 2 each get their own badge. Any other level hides the badge.
                    if (pbean.getLevel_id()==3){
                        ivPlevelIcon.setVisibility(View.VISIBLE);
                        ivPlevelIcon.setImageResource(R.drawable.ic_vip_xingka);
                    }else if (pbean.getLevel_id()==2){
                        ivPlevelIcon.setVisibility(View.VISIBLE);
                        ivPlevelIcon.setImageResource(R.drawable.ic_vip_daka);
                    }else {
                        ivPlevelIcon.setVisibility(View.GONE);
                    }

                    // The contact button appears only when allow_contact is 1 and the wx account
                    // is non-empty, so the dialog can be opened only for such a superior.
                    if (pbean.getAllow_contact()==1&&!TextUtils.isEmpty(pbean.getWx_account())){
                        tvContactPuser.setVisibility(View.VISIBLE);
                    }else {
                        tvContactPuser.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {


            }
        });
    }

    /**
     * The two requests run independently, and their responses may arrive in either order. User
     * info uses a ProgressSubscriber with the activity's dialog. The goods request shows no dialog
     * and passes getNetTag().
     */
    private void loadData() {
        HttpClient.requestMyInfo(new ProgressSubscriber<UserInfoModel>(this,getDialog()) {
            @Override
            public void onNext(UserInfoModel bean) {
                fillData(bean);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ALog.d("接口异常：",e.getMessage());
            }
        });

        // Asks for page 1 of the goods list for the current user id.
        HttpClient.requestShipGoodsList(getNetTag(), 1, AppData.getUserId(), new SimpleCallBack<ShipGoodsBaseModel>() {
            @Override
            public void onSuccess(ShipGoodsBaseModel t) {
                // A missing response or missing data clears the grid instead of keeping the old
                // items.
                if (t==null||t.getData()==null){
                    mAdapter.setNewData(new ArrayList<>());
                }else {
                    List<MemberShipGoods> list;
                    if (t.getData()==null){
                        mAdapter.setNewData(new ArrayList<>());
                    }else {
                        // Keeps at most four items. With six goods, subList(0,4) keeps the first
                        // four, while three goods pass through unchanged. subList returns a view
                        // backed by the response's list.
                        list = t.getData().size()>4?t.getData().subList(0,4):t.getData();
                        mAdapter.setNewData(list);
                    }
                }
            }

            // A failed request leaves the grid as it was.
            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_member_center;
    }
}
