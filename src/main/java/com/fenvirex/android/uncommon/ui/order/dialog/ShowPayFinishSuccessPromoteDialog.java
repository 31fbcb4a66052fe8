/*
 * Shows a dialog at 0.8 width that loads the image at picUrl into iv_qrcode_img through
 * FrescoUtil.loadImageOnGlide and closes when iv_close is tapped.
 */
package com.fenvirex.android.uncommon.ui.order.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

public class ShowPayFinishSuccessPromoteDialog extends BaseDialog {

    private ImageView ivPic;
    private ImageView ivClose;
    private String picUrl;

    public ShowPayFinishSuccessPromoteDialog(@NonNull Context context, String picUrl) {
        super(context, R.layout.dialog_show_pay_finish_success_promote);
        ivPic = findViewById(R.id.iv_qrcode_img);
        ivClose = findViewById(R.id.iv_close);
        setWidth(0.8f);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The URL is stored and read only once, right here, so later changes to picUrl would not
        // reload the image.
        this.picUrl = picUrl;
        FrescoUtil.loadImageOnGlide(getContext(), ivPic, this.picUrl);
    }

}
