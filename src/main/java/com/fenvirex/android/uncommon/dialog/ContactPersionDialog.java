/*
 * Shows a contact card built from a UserInfoModel: photo, name, a level badge and an account line.
 * The constructor wires the close button and a long press that copies the account to the
 * clipboard, then fills the views from the model. A null model leaves every view as laid out and
 * wxcode null. wxcode is the one piece of state shared by initData and the long-press listener.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.toast.ToastUtils;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.model.UserInfoModel;
import com.fenvirex.android.uncommon.utils.AppUtils;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

public class ContactPersionDialog extends BaseDialog {
    ImageView ivClose;
    ImageView ivLevel;
    SimpleDraweeView photoView;
    TextView tvContactName;
    TextView tvWxcode;

    /**
     * Null until initData runs with a model; may also be empty if the model has no account.
     */
    private String wxcode;
    private Context mContext;

    public ContactPersionDialog(Context context, UserInfoModel contact) {
        super(context, R.layout.dialog_contact_persion);
        this.mContext = context;
        setWidth(0.72f);
        setCanceledOnTouchOutside(true);
        // Listeners are attached before the data is filled in. Both steps use the view fields,
        // which must already be bound when super returns.
        initListener();
        initData(contact);
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvWxcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true even when nothing is copied, so the long press counts as handled in
                // both cases.
                if (TextUtils.isEmpty(wxcode)) return true;
                AppUtils.copyToClip(mContext, wxcode);
                ToastUtils.show("已复制到剪切板");
                return true;
            }
        });
    }

    private void initData(UserInfoModel userInfoModel) {
        if (userInfoModel == null)
            return;

        wxcode = userInfoModel.getWx_account();

        // A level of 1 or lower hides the badge, and levels 2 and 3 each pick one drawable. A
        // level above 3 shows the badge with whatever image it already holds.
        if (userInfoModel.getLevel_id() > 1) {
            ivLevel.setVisibility(View.VISIBLE);
            if (userInfoModel.getLevel_id() == 2)
                ivLevel.setImageResource(R.drawable.ic_vip_daka);
            else if (userInfoModel.getLevel_id() == 3) {
                ivLevel.setImageResource(R.drawable.ic_vip_xingka);
            }
        } else {
            ivLevel.setVisibility(View.GONE);
        }

        FrescoUtil.loadImage(photoView, userInfoModel.getHead_img());
        tvContactName.setText(userInfoModel.getUsername());
        // An empty or null account shows a fixed notice instead of the prefixed account.
        if (TextUtils.isEmpty(userInfoModel.getWx_account())) {
            tvWxcode.setText("导师未设置微信号");
        } else {
            tvWxcode.setText("微信号：" + userInfoModel.getWx_account());
        }
    }

}
