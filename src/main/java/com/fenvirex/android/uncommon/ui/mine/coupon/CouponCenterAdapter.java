/*
 * Binds each CouponCenterBean to a coupon-center row: amount, spending threshold, name passed
 * through StringUtils.ToSBC, and validity range. A received value of 1 greys the card and title,
 * shows the received icon and hides the take button. Any other value shows the take button. The
 * button reports its row to a single listener that the activity registers.
 */
package com.fenvirex.android.uncommon.ui.mine.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.ui.mine.coupon.bean.CouponCenterBean;
import com.fenvirex.android.uncommon.utils.StringUtils;

public class CouponCenterAdapter extends BaseQuickAdapter<CouponCenterBean, BaseViewHolder> {

    private CouponCenterAdapter.OnCouponCenterAdapterListener onCouponCenterAdapterListener;

    public CouponCenterAdapter() {
        super(R.layout.item_coupon_center_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CouponCenterBean item) {
        helper.setText(R.id.tv_coupon_amount, item.getCut());
        helper.setText(R.id.tv_coupon_desc, "满" + item.getMax() + "元可使用");
        TextView tvTitle = (TextView) helper.getView(R.id.tv_coupon_name);
        tvTitle.setText(StringUtils.ToSBC(item.getName()));
        TextView tvCouponTime = (TextView) helper.getView(R.id.tv_coupon_time);
        View viewCouponLeftCard = helper.getView(R.id.view_coupon_left_card);
        tvCouponTime.setText(item.getStart_time() + "-" + item.getEnd_time());
        TextView tvTakeNow = (TextView) helper.getView(R.id.tv_btn_take_coupon);
        ImageView ivState = (ImageView) helper.getView(R.id.iv_coupon_state_icon);
        // Only the exact value 1 counts as received. Both branches set every varying view, because
        // recycled rows keep whatever the previous item left.
        if (item.getReceived() == 1) {
            viewCouponLeftCard.setBackgroundResource(R.drawable.shape_coupon_card_gray);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.text777777));
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.ic_has_received);
            tvTakeNow.setVisibility(View.GONE);
        }else{
            viewCouponLeftCard.setBackgroundResource(R.drawable.shape_coupon_card_light);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_black));
            ivState.setVisibility(View.GONE);
            tvTakeNow.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so a recycled row never reports the item it
        // showed before.
        tvTakeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time. The activity indexes getData() with it,
                // which holds only while no header view is added, and nothing happens if no
                // listener has been registered.
                if (onCouponCenterAdapterListener != null)
                    onCouponCenterAdapterListener.onTakeNow(helper.getAdapterPosition(), item);
            }
        });
    }

    public void setOnCouponCenterAdapterListener(CouponCenterAdapter.OnCouponCenterAdapterListener onCouponCenterAdapterListener) {
        this.onCouponCenterAdapterListener = onCouponCenterAdapterListener;
    }

    public interface OnCouponCenterAdapterListener {
        void onTakeNow(int position, CouponCenterBean item);
    }
}
