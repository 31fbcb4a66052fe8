/*
 * Binds one team member per row: the avatar is loaded through FrescoUtil, then the username, plus
 * level, sales amount and points, each after a fixed Chinese label.
 */
package com.fenvirex.android.uncommon.ui.team;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.model.MyTeamBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

public class MyTeamAdapter extends BaseQuickAdapter<MyTeamBean, BaseViewHolder> {
    public MyTeamAdapter() {
        super(R.layout.item_my_team_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTeamBean item) {
        FrescoUtil.loadImage((SimpleDraweeView) helper.getView(R.id.iv_team_photo),item.getHead_img());

        helper.setText(R.id.tv_item_team_name, item.getUsername());
        // Values are joined with plain string concatenation, so a null field shows as "null" after
        // its label.
        helper.setText(R.id.tv_item_team_level, "店主等级：" + item.getLevel_name());
        helper.setText(R.id.tv_item_team_sell_amount, "销售金额：" + item.getAccount());
        helper.setText(R.id.tv_item_team_integral, "积分：" + item.getTotal_sales_score());
    }
}
