/*
 * Fills a poster card with the signed-in user's avatar and name, a QR bitmap, and one goods item's
 * picture, name and prices. init inflates the layout once per instance and caches its child views.
 * setData then reads the stored user JSON, fills the fields and picks which promotion rows are
 * visible from the goods' marketing type. The same card can be filled again, because the rows
 * setData toggles are hidden before the type branches run.
 */
package com.fenvirex.android.uncommon.widegt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.ui.search.bean.GoodsSizeResultBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.SharedUtils;

import org.apache.commons.collections.CollectionUtils;

public class GoodsPosterCardView extends LinearLayout {

    private SimpleDraweeView photoView;
    private TextView tvInviteUser;
    private SimpleDraweeView ivGoodsPic;
    private ImageView ivQr;
    private TextView tvGoodsName;
    private LinearLayout llGoodsAct;

    private TextView tvTag;
    private TextView tvTime;
    private LinearLayout llDiscount;
    private TextView tvDiscount1;
    private TextView tvDiscount2;
    private TextView tvPrice;

    private LinearLayout llReduce;
    private TextView tvReduceTag;
    private TextView tvReduceDesc;
    private TextView tvOriginPrice;


    public GoodsPosterCardView(Context context) {
        super(context);
        init();
    }

    public GoodsPosterCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsPosterCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false so the layout root can be added below with explicit
        // WRAP_CONTENT params instead of those from the XML.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_poster_goods_detail_layout, this, false);
        photoView = view.findViewById(R.id.sdv_photo_pic);
        tvInviteUser = view.findViewById(R.id.tv_poster_username);
        ivGoodsPic = view.findViewById(R.id.iv_poster_goods_pic);
        ivQr = view.findViewById(R.id.iv_poster_goods_qr);
        tvGoodsName = view.findViewById(R.id.tv_poster_goods_name);
        llGoodsAct = view.findViewById(R.id.ll_poster_goods_activity);

        tvTag = view.findViewById(R.id.tv_poster_goods_type);
        tvTime = view.findViewById(R.id.tv_poster_goods_time);
        llDiscount = view.findViewById(R.id.ll_poster_goods_discount);
        tvDiscount1 = view.findViewById(R.id.tv_poster_goods_discount_1);
        tvDiscount2 = view.findViewById(R.id.tv_poster_goods_discount_2);
        tvPrice = view.findViewById(R.id.tv_poster_goods_price);
        llReduce = view.findViewById(R.id.ll_poster_goods_reduce);
        tvReduceTag = view.findViewById(R.id.tv_poster_goods_reduce_tag);
        tvReduceDesc = view.findViewById(R.id.tv_poster_goods_reduce_desc);
        tvOriginPrice = view.findViewById(R.id.tv_poster_goods_origin_price);
        // setFlags replaces the paint's flags, so only strike-through and anti-aliasing stay set
        // on the original-price text.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(GoodsSizeResultBean goods, Bitmap bitmap) {
        if (goods == null) {
            return;
        }
        // User data comes from the stored "user_info" JSON; if parsing yields no model, the method
        // returns before touching any view, including the QR image.
        String userInfo = SharedUtils.getStringData("user_info");
        Gson gson = new Gson();
        UserInfoModel userInfoModel = gson.fromJson(userInfo, UserInfoModel.class);
        if (userInfoModel == null) return;
        ivQr.setImageBitmap(bitmap);
        // An empty avatar or name leaves whatever the view showed before, since there is no else
        // branch to clear it.
        if (!TextUtils.isEmpty(userInfoModel.getHead_img())){
            FrescoUtil.loadImage(photoView, userInfoModel.getHead_img());
        }
        if (!TextUtils.isEmpty(userInfoModel.getUsername())){
            tvInviteUser.setText(userInfoModel.getUsername() + " 向你推荐：");
        }
        if (!TextUtils.isEmpty(goods.getImg())){
            FrescoUtil.loadImage(ivGoodsPic, goods.getImg());
        }
        // Name and prices are set without empty checks, unlike the images above.
        tvGoodsName.setText(goods.getShopName());
        tvPrice.setText(goods.getSell_price());
        tvOriginPrice.setText(goods.getMarket_price());
        String type = goods.getMarketing_type();
        // Both optional rows start hidden; only types "3" and "4" turn one of them back on.
        llReduce.setVisibility(GONE);
        llDiscount.setVisibility(GONE);

        if (TextUtils.equals(type, "2")){
            //限时抢购
            llGoodsAct.setVisibility(VISIBLE);
            tvTag.setText("限");
        }
        else if(TextUtils.equals(type, "3")){
            llGoodsAct.setVisibility(VISIBLE);
            tvTag.setText("减");
            // The reduce row is hidden before the branches and shown again only for this type,
            // so reusing the card for another type does not keep it from an earlier call.
            llReduce.setVisibility(VISIBLE);
            tvReduceDesc.setText(goods.getActives_str());
        }
        else if(TextUtils.equals(type, "4")){
            // For type "4" the activity row depends on the poster header text: an empty header
            // hides the row, otherwise it is shown with its tag.
            if (TextUtils.isEmpty(goods.getPoster_header_str())){
                llGoodsAct.setVisibility(GONE);
            }
            else{
                llGoodsAct.setVisibility(VISIBLE);
                tvTag.setText("折");
            }
            // At most the first two footer strings are shown; e.g. a list of three fills
            // tvDiscount1 and tvDiscount2 with entries 0 and 1 and drops the third, while a single
            // entry hides tvDiscount2.
            if (CollectionUtils.isEmpty(goods.getPoster_footer_str())){
                llDiscount.setVisibility(GONE);
                tvDiscount1.setVisibility(GONE);
                tvDiscount2.setVisibility(GONE);
            }
            else{
                llDiscount.setVisibility(VISIBLE);
                tvDiscount1.setVisibility(VISIBLE);
                tvDiscount1.setText(goods.getPoster_footer_str().get(0));
                if (CollectionUtils.size(goods.getPoster_footer_str()) > 1){
                    tvDiscount2.setVisibility(VISIBLE);
                    tvDiscount2.setText(goods.getPoster_footer_str().get(1));
                }
                else{
                    tvDiscount2.setVisibility(GONE);
                }
            }
        }
        else if(TextUtils.equals(type, "5")){
            //拼团
            llGoodsAct.setVisibility(VISIBLE);
            tvTag.setText("拼");
        }
        else{
            // Any other type, including null, hides the activity row.
            llGoodsAct.setVisibility(GONE);
        }
        // The header text is written for every type after the branches, even when the activity row
        // is hidden or the text is null.
        tvTime.setText(goods.getPoster_header_str());


    }
}
