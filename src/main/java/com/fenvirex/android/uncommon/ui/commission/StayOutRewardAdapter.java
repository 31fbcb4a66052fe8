/*
 * Fills one list row from a RewardBean, turning the numeric type into a fixed label and prefixing
 * each value with its caption text.
 */
package com.fenvirex.android.uncommon.ui.commission;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;

public class StayOutRewardAdapter extends BaseQuickAdapter<BaseRewardRes.RewardBean, BaseViewHolder> {

    public StayOutRewardAdapter() {
        // Every row uses the same item layout; there are no multiple view types.
        super(R.layout.item_stayout_reward_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseRewardRes.RewardBean item) {
        int rewardType = item.getType();
        // Type 2, 3 and 4 each get their own label; any other type gives an empty name.
        String rewardName = rewardType == 2 ? "团队奖励" : (rewardType == 3 ? "商品奖励" : (rewardType == 4 ? "推广礼包奖励" : ""));
        helper.setText(R.id.tv_item_reward_name, rewardName);
        helper.setText(R.id.tv_item_reward_price, "+ ¥" + item.getCommission_price());
        helper.setText(R.id.tv_item_reward_username, "来源用户：" + item.getOrder_username());
        helper.setText(R.id.tv_item_reward_trade_no, "交易号：：" + item.getCommission_no());
        helper.setText(R.id.tv_item_reward_order_no, "订单号：：" + item.getOrder_no());
        helper.setText(R.id.tv_item_reward_confirm_time, "确认时间：：" + item.getConfirm_time());
        // Shows the value the activity copied from the response, so every row on a page shows the
        // same time.
        helper.setText(R.id.tv_item_reward_send_time, "预计待发放时间：：" + item.getCanSendTime());
    }
}
