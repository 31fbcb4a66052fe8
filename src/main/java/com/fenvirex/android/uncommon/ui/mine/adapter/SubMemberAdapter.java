/*
 * Shows one sub-member per row of a list. The base adapter inflates item_submember for each entry
 * and calls convert, which fills the avatar, name, level, total spending and commission from that
 * entry's getters.
 */
package com.fenvirex.android.uncommon.ui.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.mine.userinfo.bean.MemberResultBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

import java.util.List;

public class SubMemberAdapter extends BaseQuickAdapter<MemberResultBean.ListBean.DataBean, BaseViewHolder> {

    @BindView(R.id.img_userIcon)
    SimpleDraweeView imgUserIcon;
    @BindView(R.id.tv_usreName)
    TextView tvUsreName;
    @BindView(R.id.tv_allConsume)
    TextView tvAllConsume;
    @BindView(R.id.tv_yongJin)
    TextView tvYongJin;
    @BindView(R.id.tv_level)
    TextView tvLevel;

    /**
     * The row layout id is handed to the base adapter, which inflates it for each row; the list
     * given here is the data the rows are drawn from.
     */
    public SubMemberAdapter(@Nullable List<MemberResultBean.ListBean.DataBean> data) {
        super(R.layout.item_submember, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberResultBean.ListBean.DataBean item) {
        FrescoUtil.loadImage(holder.getView(R.id.img_userIcon), item.getHead_img());
        holder.setText(R.id.tv_usreName, item.getUsername());
        // Each label is a fixed prefix joined to the raw value, so a pay_price of 12.5 shows as
        // the spending label followed by ￥12.5; a null value would be joined as the text "null".
        holder.setText(R.id.tv_level , "店主等级: " + item.getLevel_name());
        holder.setText(R.id.tv_allConsume , "累计消费: ￥" + item.getPay_price());
        holder.setText(R.id.tv_yongJin  , "佣金: ￥" + item.getTotal_commission());
    }
}
