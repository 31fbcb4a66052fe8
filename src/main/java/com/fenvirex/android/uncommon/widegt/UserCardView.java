/*
 * Shows a user card with photo, name, invite code and QR image. The card layout is inflated
 * without attaching, then added as a single wrap_content child, and setData fills its views.
 */
package com.fenvirex.android.uncommon.widegt;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

public class UserCardView extends RelativeLayout {

    private SimpleDraweeView photoView;
    private TextView tvName;
    private TextView tvInviteCode;
    private ImageView ivQr;

    public UserCardView(Context context) {
        super(context);
        init();
    }

    public UserCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is false so the view can be added below with explicit wrap_content params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_user_card_layout, this, false);
        photoView = view.findViewById(R.id.sdv_user_photo);
        tvName = view.findViewById(R.id.tv_user_name);
        tvInviteCode = view.findViewById(R.id.tv_user_card_invite_code);
        ivQr = view.findViewById(R.id.iv_user_card_qr);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        addView(view, layoutParams);

    }

    /**
     * Always replaces the QR bitmap and name, but loads the photo only for a non-empty path, so an
     * earlier photo stays otherwise.
     */
    public void setData(String name, String inviteCode, Bitmap bitmap, String photoPath) {
        ivQr.setImageBitmap(bitmap);
        if (!TextUtils.isEmpty(photoPath)) {
            FrescoUtil.loadImage(photoView, photoPath);
        }
        // An empty invite code hides its line, yet the text is still set with the label prefix.
        if (TextUtils.isEmpty(inviteCode)) {
            tvInviteCode.setVisibility(GONE);
        } else {
            tvInviteCode.setVisibility(VISIBLE);
        }

        tvName.setText(name);
        tvInviteCode.setText("邀请码：" + inviteCode);

    }

}
