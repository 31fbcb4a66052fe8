/*
 * Shows a confirmation card for one invite candidate: avatar, username, the number of people
 * served, and a level badge. The confirm button dismisses the card and then calls the listener.
 * The close button dismisses it and also finishes the host screen when that screen is a
 * ScanActivity. Touches outside the card do not close it. The bound view fields are read right
 * after super(), so they must already be bound by the time super() returns.
 */
package com.fenvirex.android.uncommon.ui.home.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.model.InvitePersonResultBean;
import com.fenvirex.android.uncommon.ui.home.ScanActivity;
import com.fenvirex.android.uncommon.utils.FrescoUtil;
import com.fenvirex.android.uncommon.utils.ShapeUtils;

public class CertainRelateDialog extends BaseDialog{

    private Context context;
    private OnClickListener listener;

    public CertainRelateDialog(Context context,OnClickListener listener) {
        super(context, R.layout.dialog_certain_relate);
        this.context=context;
        this.listener=listener;
        setWidth(0.72f);
        setCanceledOnTouchOutside(false);
        // tvSure is used here, before any setData call, so this depends on the binding done during
        // super().
        ShapeUtils.setTextColor(tvSure);
    }

    public void setData(InvitePersonResultBean.DataBean bean) {
        // A null bean leaves whatever the views showed before.
        if (bean == null)
            return;
        FrescoUtil.loadImage(draweeView, bean.getHead_img());
        tvNickname.setText(bean.getUsername());
        tvService.setText("已贴心服务过" + bean.getSon_nums() + "人");
        // Stays 0 for any level other than 2 or 3, so that case passes 0 as the resource id.
        int rId = 0;
        if (bean.getLevel_id() == 2) {
            //大咖
            rId = R.drawable.ic_vip_daka;
        } else if (bean.getLevel_id() == 3) {
            //星咖
            rId = R.drawable.ic_vip_xingka;
        }
        FrescoUtil.loadLocalImageOnGlide(context, ivMemberLevel, rId);
    }

    public interface OnClickListener{
        void onClick();
    }


    @BindView(R.id.draweeView)
    SimpleDraweeView draweeView;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.iv_member_level)
    ImageView ivMemberLevel;

    @OnClick({R.id.tv_sure, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
               // The card is dismissed before the callback runs, so the listener sees it already
               // closed; a null listener would throw here.
               dismiss();
               listener.onClick();
                break;
            case R.id.img_close:
                dismiss();
                // Only a ScanActivity host is finished; any other context just loses the dialog.
                if(context instanceof ScanActivity){
                    ((ScanActivity) context).finish();
                }
                break;
        }
    }
}
