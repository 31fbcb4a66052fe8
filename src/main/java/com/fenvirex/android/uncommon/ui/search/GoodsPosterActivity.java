/*
 * Builds a poster for one goods item from the goods_detail JSON extra and a QR bitmap, then waits
 * for one of four bottom actions. The two share choices only return a result and finish, leaving
 * the actual sharing to the caller. Saving renders the card as it currently looks into a bitmap,
 * writes it to the gallery and keeps the screen open. Cancel finishes without a result.
 */
package com.fenvirex.android.uncommon.ui.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.fenvirex.android.uncommon.AppData;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseActivity;
import com.fenvirex.android.uncommon.ui.search.bean.GoodsSizeResultBean;
import com.fenvirex.android.uncommon.utils.FileUtil;
import com.fenvirex.android.uncommon.utils.GsonUtils;
import com.fenvirex.android.uncommon.widegt.GoodsPosterCardView;

/**
 * 商品海报：海报上的二维码是带分享上级的商品链接。选微信好友或朋友圈时把选项
 * (menu_index 0 或 1) 交回商品详情去分享，也可保存海报到相册。
 */
public class GoodsPosterActivity extends BaseActivity implements View.OnClickListener {

    private GoodsPosterCardView posterCard;

    @Override
    protected int getLayout() {
        return R.layout.activity_goods_poster;
    }

    @Override
    protected void initData() {
        posterCard = findViewById(R.id.poster_card);
        // goods_detail must hold GoodsSizeResultBean JSON, since the URL below needs the goods id
        // taken from it.
        GoodsSizeResultBean goods = GsonUtils.toBean(getIntent().getStringExtra("goods_detail"), GoodsSizeResultBean.class);
        // For goods id 88 and user id 5, this gives PUBLIC_SHOPPING_URL +
        // "?jump=2&jumpId=88&shareSuperior=5".
        String url = Configure.PUBLIC_SHOPPING_URL + "?jump=2&jumpId=" + goods.getGoods_id() + "&shareSuperior=" + AppData.getUserId();
        posterCard.setData(goods, new FileUtil().createQrBitmap(this, url));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getTopBar().hideTopBar();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_share_wxapp).setOnClickListener(this);
        findViewById(R.id.tv_share_wxcircle).setOnClickListener(this);
        findViewById(R.id.tv_share_save).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_wxapp:
                back(0);
                break;
            case R.id.tv_share_wxcircle:
                back(1);
                break;
            case R.id.tv_share_save:
                // The bitmap takes the card's current size, so the card must already be laid out;
                // Bitmap.createBitmap rejects a zero width or height.
                Bitmap bitmap = Bitmap.createBitmap(posterCard.getWidth(), posterCard.getHeight(), Bitmap.Config.ARGB_8888);
                posterCard.draw(new Canvas(bitmap));
                FileUtil.saveToSystemGallery(this, bitmap);
                break;
            // Finishing without setResult leaves the caller with RESULT_CANCELED and no
            // menu_index.
            case R.id.tv_share_cancel:
                finish();
                break;
        }
    }

    /**
     * The result is set before finish so it is delivered when the activity closes.
     */
    private void back(int menuIndex) {
        Intent intent = new Intent();
        intent.putExtra("menu_index", menuIndex);
        setResult(RESULT_OK, intent);
        finish();
    }
}
