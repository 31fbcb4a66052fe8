/*
 * Dialog showing a team member's avatar, name, level badge and team sizes from a TeamCountBean.
 */
package com.fenvirex.android.uncommon.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.base.BaseDialog;
import com.fenvirex.android.uncommon.model.TeamCountBean;
import com.fenvirex.android.uncommon.utils.FrescoUtil;

/**
 * A member of the user's team: who they are and how large their own team is.
 */
public class PuserInfoDialog extends BaseDialog {

    public PuserInfoDialog(Context context, TeamCountBean bean) {
        super(context, R.layout.dialog_puser_info);
        FrescoUtil.loadImage((SimpleDraweeView) findViewById(R.id.iv_puser_photo), bean.getHead_img());
        ((TextView) findViewById(R.id.tv_puser_name)).setText(bean.getUsername());
        ((TextView) findViewById(R.id.tv_puser_team)).setText("直属" + bean.getDirect_num() + "人，团队" + bean.getTeam_num() + "人");
        ImageView ivLevel = findViewById(R.id.iv_puser_level);
        // level_id 2 shows one badge and 3 the other; any other value hides the badge view.
        if (bean.getLevel_id() == 2) {
            ivLevel.setImageResource(R.drawable.ic_vip_daka);
        } else if (bean.getLevel_id() == 3) {
            ivLevel.setImageResource(R.drawable.ic_vip_xingka);
        } else {
            ivLevel.setVisibility(View.GONE);
        }
        // The close icon is the only control, and it just dismisses.
        findViewById(R.id.iv_puser_close).setOnClickListener(v -> dismiss());
    }
}
