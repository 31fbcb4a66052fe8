/*
 * Shows the user's wallet security certification level and the steps to raise it: adding a card,
 * uploading an ID and face recognition. It fetches the status again from the server on every
 * resume. The request is tagged "getAuthenticationStatus". Its response arrives in
 * onActionCompleted, which copies the response fields into SessionCache and into this activity's
 * fields. refreshViews, showLevelAnimation and updateLevelView then turn those values into
 * visibility, text, colour and clickability, and all three rely on the views bound in init. Taps
 * go through onClick, which opens other screens within limits set by the cached level and the face
 * attempt counts, or starts a second request whose response opens the limits screen.
 */
package com.evvinia.sdkwallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.activity.face.FaceVerificationActivity;
import com.evvinia.sdkwallet.function.BaseActivity2;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.dialog.DialogHelper;
import com.evvinia.sdkwallet.model.DeviceInfo;
import com.evvinia.sdkwallet.model.SessionCache;
import com.evvinia.sdkwallet.network.ActionCallback;
import com.evvinia.sdkwallet.network.json.RequestParams;
import com.evvinia.sdkwallet.network.ActionResponseHandler;
import com.evvinia.sdkwallet.api.request.WalletApi;
import com.evvinia.sdkwallet.util.StatusBarUtil;

public class MyAuthenticationRevisionActivity extends BaseActivity2 implements View.OnClickListener, ActionCallback {
    private RelativeLayout mLevelIILayout, mLevelIIILayout, mLevelIVLayout, mRightsLayout;

    private TextView mIdStateText, mFaceStateText, mHintText, mFaceRemainText, mFaceTotalText, mFinalText;
    private ImageView mIdStateIcon, mFaceStateIcon, mExplainIcon;
    private LinearLayout mFaceExplainLayout, mFaceRemainLayout;

    /**
     * Level from the last "HYDJ" value. It stays 0 until a response arrives, and a response level
     * of 0 leaves the level header and animation as init drew them.
     */
    private long mAuthLevel = 0;

    /**
     * Attempt counts and status codes from the last response. All are zero until the first
     * response, so refreshViews and onClick read zeros before then.
     */
    private long mMaxFaceCount, mFaceCount, mRegisterStatus, mIdStatus;
    private boolean mFaceVerified, mFaceSuspended;
    private String mFailReason;

    /**
     * Loaded once in init and reused on every refresh, so the level animations restart each time
     * showLevelAnimation runs.
     */
    private Animation mLowRotateAnim, mLowScaleAnim, mMediumRotateAnim, mMediumScaleAnim, mHighRotateAnim, mHighScaleAnim;
    private ImageView mLowIcon, mMediumIcon, mHighIcon, mLowCircleIcon, mMediumCircle, mHighCircle;
    private ImageView mLowToMediumArrow1, mLowToMediumArrow2, mMediumToHighArrow1, mMediumToHighArrow2;

    private TextView mLevelText, mLevelTitle, mLevelDesc;
    private Button mAddCardButton, mFaceButton;
    private ImageView mCloseButton;
    private ImageView mShieldFull;
    private ImageView mShieldHalf;

    /**
     * Re-requests the status on every resume, including when returning from the card, ID and face
     * screens, so the page reflects steps just taken.
     */
    @Override
    protected void onResume() {
        super.onResume();

        requestAuthStatus();
    }

    /**
     * The tag string given to the handler must match the one checked in onActionCompleted, or the
     * response is silently ignored.
     */
    private void requestAuthStatus() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_10(mActivity, params, new ActionResponseHandler(this, "getAuthenticationStatus"));
    }

    /**
     * 跳转到我的认证页
     *
     * @param activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyAuthenticationRevisionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_my_authentication_revision, FLAG_TITLE_LINEARLAYOUT);
    }

    /**
     * Lights icons cumulatively up to the current level, but only the top reached level gets its
     * ring rotated and its icon scaled. For example, level 3 lights the low and medium icons and
     * the low-to-medium arrows, and animates only the medium ring. Level 1 and any value outside 2
     * to 4 change nothing.
     */
    private void showLevelAnimation(Long currentLevel) {
        switch (currentLevel.intValue()) {
            case 4:
                mLowIcon.setBackgroundResource(R.drawable.safety_certification_iconjunior_light);
                mMediumIcon.setBackgroundResource(R.drawable.safety_certification_iconmiddle_light);
                mHighIcon.setBackgroundResource(R.drawable.safety_certification_iconsenior_light);
                mLowToMediumArrow1.setVisibility(View.VISIBLE);
                mLowToMediumArrow2.setVisibility(View.VISIBLE);
                mMediumToHighArrow1.setVisibility(View.VISIBLE);
                mMediumToHighArrow2.setVisibility(View.VISIBLE);
                mHighCircle.setVisibility(View.VISIBLE);
                mHighCircle.startAnimation(mHighRotateAnim);
                mHighIcon.startAnimation(mHighScaleAnim);
                break;
            case 3:
                mLowIcon.setBackgroundResource(R.drawable.safety_certification_iconjunior_light);
                mMediumIcon.setBackgroundResource(R.drawable.safety_certification_iconmiddle_light);
                mLowToMediumArrow1.setVisibility(View.VISIBLE);
                mLowToMediumArrow2.setVisibility(View.VISIBLE);
                mMediumCircle.setVisibility(View.VISIBLE);
                mMediumCircle.startAnimation(mMediumRotateAnim);
                mMediumIcon.startAnimation(mMediumScaleAnim);
                break;
            case 2:
                mLowIcon.setBackgroundResource(R.drawable.safety_certification_iconjunior_light);
                mLowCircleIcon.setVisibility(View.VISIBLE);
                mLowCircleIcon.startAnimation(mLowRotateAnim);
                mLowIcon.startAnimation(mLowScaleAnim);
                break;
        }
    }

    /**
     * Sets the level header, shield and the single call-to-action button. Level 4 shows the full
     * shield with no button, levels 2 and 3 show the animated half shield with the face button,
     * and levels at or below 1 show the empty shield with the add-card button.
     */
    private void updateLevelView(Long level) {
        switch (level.intValue()) {
            case 4:
                mLevelText.setVisibility(View.VISIBLE);
                mLevelText.setText("高级认证");
                mLevelTitle.setVisibility(View.VISIBLE);
                mLevelDesc.setVisibility(View.VISIBLE);
                mLevelDesc.setText("您的账户目前已非常安全");
                mShieldHalf.setVisibility(View.GONE);
                mShieldFull.setVisibility(View.VISIBLE);
                mShieldFull.setBackgroundResource(R.drawable.icon_full_shield);
                mFaceButton.setVisibility(View.GONE);
                mAddCardButton.setVisibility(View.GONE);
                break;
            case 3:
            case 2:
                mLevelText.setVisibility(View.VISIBLE);
                mLevelText.setText("初级认证");
                mLevelTitle.setVisibility(View.VISIBLE);
                mLevelDesc.setVisibility(View.VISIBLE);
                mShieldHalf.setVisibility(View.VISIBLE);
                mShieldFull.setVisibility(View.GONE);
                // The cast requires the half-shield image in the layout to be an animation-list
                // drawable; any other drawable type throws ClassCastException here.
                AnimationDrawable drawable = (AnimationDrawable) mShieldHalf.getDrawable();
                drawable.start();
                mLevelDesc.setText("开通钱包余额需进行人脸识别\n\n提升账户安全等级至高级");
                mFaceButton.setVisibility(View.VISIBLE);
                mAddCardButton.setVisibility(View.GONE);
                break;
            default:
                // levels above 4 leave the views unchanged
                if (level.intValue() > 1) {
                    break;
                }
                mLevelText.setVisibility(View.GONE);
                mLevelTitle.setVisibility(View.GONE);
                mLevelDesc.setVisibility(View.VISIBLE);
                mShieldHalf.setVisibility(View.GONE);
                mShieldFull.setVisibility(View.VISIBLE);
                mShieldFull.setBackgroundResource(R.drawable.icon_empty_shield);
                mLevelDesc.setText("您当前未进行安全认证\n\n建议您完成以下操作提升认证等级");
                mFaceButton.setVisibility(View.GONE);
                mAddCardButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reads SessionCache.safetyLevel rather than mAuthLevel, so onActionCompleted must write the
     * cache before calling this.
     */
    private void refreshViews() {

        // Level 1 only offers the add-card row; the ID and face rows stay hidden.
        if (SessionCache.safetyLevel == 1) {
            mHintText.setText(getResources().getText(R.string.no_authentic_user_hint));
            mLevelIILayout.setVisibility(View.VISIBLE);
            mLevelIIILayout.setVisibility(View.GONE);
            mIdStateIcon.setVisibility(View.VISIBLE);
            mLevelIVLayout.setVisibility(View.GONE);
            mFaceExplainLayout.setVisibility(View.GONE);

        } else {
            mLevelIILayout.setVisibility(View.GONE);

            if (SessionCache.safetyLevel == 2) {
                mHintText.setText(getResources().getText(R.string.quick_authentic_user_hint));
            } else if (SessionCache.safetyLevel == 3) {
                mHintText.setText(getResources().getText(R.string.medium_authentic_user_hint));
            } else if (SessionCache.safetyLevel == 4) {
                mHintText.setText("");
            }

            // The ID row is hidden at every level, yet its text and clickability are still updated
            // below.
            mLevelIIILayout.setVisibility(View.GONE);
            mIdStateText.setText(AppConfig.idReviewStatusTexts.get(mIdStatus));
            mLevelIVLayout.setVisibility(View.VISIBLE);
            mFaceStateText.setText(AppConfig.faceRecognitionStatusTexts.get(mRegisterStatus));
            mFaceExplainLayout.setVisibility(View.GONE);
            // Remaining face attempts shown as a string. For example, SBZS 5 and SBCS 2 show "3".
            mFaceTotalText.setText(mMaxFaceCount - mFaceCount + "");

            // Face status codes: 2 shows red text and is clickable only when SFRZ was "1"; 1 is
            // grey and never clickable; 4 is clickable only when verified. Any other code, such as
            // 0, hides the remaining-count layout.
            if (mRegisterStatus == 2) {
                mFaceStateText.setTextColor(Color.parseColor("#ff2938"));
                if (!mFaceVerified) {
                    mFaceStateText.setText("认证失败");
                    mFaceStateIcon.setVisibility(View.GONE);
                    mLevelIVLayout.setClickable(false);
                } else {
                    mFaceStateIcon.setVisibility(View.VISIBLE);
                    mLevelIVLayout.setClickable(true);
                }

            } else if (mRegisterStatus == 1) {
                mFaceStateText.setTextColor(getResources().getColor(R.color.ime_text_color));
                mFaceStateIcon.setVisibility(View.GONE);
                mLevelIVLayout.setClickable(false);

            } else if (mRegisterStatus == 4) {
                if (mFaceVerified) {
                    mFaceStateText.setTextColor(getResources().getColor(R.color.ime_text_color0));
                    mFaceStateIcon.setVisibility(View.VISIBLE);
                    mLevelIVLayout.setClickable(true);
                } else {
                    mFaceStateText.setText("暂不可用");
                    mFaceStateText.setTextColor(getResources().getColor(R.color.ime_text_color));
                    mFaceStateIcon.setVisibility(View.GONE);
                    mLevelIVLayout.setClickable(false);
                }
            } else {
                mFaceRemainLayout.setVisibility(View.GONE);
                mFaceRemainText.setVisibility(View.VISIBLE);
                mFaceStateText.setTextColor(getResources().getColor(R.color.ime_text_color0));
                mFaceStateIcon.setVisibility(View.GONE);
                mLevelIVLayout.setClickable(false);
            }

            // ID status branches that make the row clickable return at once. Status 1, and status
            // 2 or 4 without the SFSC flag, fall through to the final setClickable(false).
            if (mIdStatus == 1) {
                mIdStateText.setTextColor(getResources().getColor(R.color.ime_text_color));
                mIdStateIcon.setVisibility(View.INVISIBLE);
            } else if (mIdStatus == 2) {
                if (!mFaceSuspended) {
                    mIdStateText.setText("暂不可用");
                    mIdStateText.setTextColor(getResources().getColor(R.color.ime_text_color));
                    mIdStateIcon.setVisibility(View.GONE);
                } else {
                    mIdStateText.setTextColor(Color.parseColor("#ff2938"));
                    mIdStateIcon.setVisibility(View.VISIBLE);
                    mLevelIIILayout.setClickable(true);
                    return;
                }
            } else if (mIdStatus == 4) {
                if (!mFaceSuspended) {
                    mIdStateText.setText("暂不可用");
                    mIdStateText.setTextColor(getResources().getColor(R.color.ime_text_color));
                    mIdStateIcon.setVisibility(View.GONE);
                } else {
                    mIdStateText.setTextColor(getResources().getColor(R.color.ime_text_color0));
                    mIdStateIcon.setVisibility(View.VISIBLE);
                    mLevelIIILayout.setClickable(true);
                    return;
                }
            } else if (mIdStatus == 5) {
                // Status 5 keeps the row clickable so the user can re-upload through the ID flow.
                mIdStateText.setText("身份证已过期，重新上传");
                mIdStateText.setTextColor(Color.parseColor("#ff2938"));
                mIdStateIcon.setVisibility(View.GONE);
                mLevelIIILayout.setClickable(true);
                return;
            } else {
                mIdStateText.setTextColor(getResources().getColor(R.color.ime_text_color0));
                mIdStateIcon.setVisibility(View.VISIBLE);
                mLevelIIILayout.setClickable(true);
                return;
            }

            mLevelIIILayout.setClickable(false);
        }

    }

    /**
     * Binds views, wires click listeners, loads the six level animations, and hides the title bar
     * in favour of the page's own close icon.
     */
    @Override
    public void init() {
        getTitlebarView().setTitleResId(R.string.my_authentication_title);
        getTitlebarView().setVisibility(View.GONE);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), false);

        mLevelIILayout = (RelativeLayout) findViewById(R.id.rl_go_for_level_II);
        mLevelIILayout.setOnClickListener(this);

        mLevelIIILayout = (RelativeLayout) findViewById(R.id.rl_go_for_level_III);
        mLevelIIILayout.setOnClickListener(this);

        mLevelIVLayout = (RelativeLayout) findViewById(R.id.rl_go_for_level_IV);
        mLevelIVLayout.setOnClickListener(this);

        mRightsLayout = (RelativeLayout) findViewById(R.id.rl_check_my_rights);
        mRightsLayout.setOnClickListener(this);

        mExplainIcon = (ImageView) findViewById(R.id.iv_explain);
        mExplainIcon.setOnClickListener(this);
        mFaceExplainLayout = (LinearLayout) findViewById(R.id.ll_face_explain);
        mFaceRemainLayout = (LinearLayout) findViewById(R.id.ll_face_remain_num);
        mFaceRemainText = (TextView) findViewById(R.id.tv_face_remain_num);
        mFaceTotalText = (TextView) findViewById(R.id.tv_face_acTotal);

        mIdStateText = (TextView) findViewById(R.id.tv_id_regist_state);
        mFaceStateText = (TextView) findViewById(R.id.tv_face_verify_state);
        mIdStateIcon = (ImageView) findViewById(R.id.iv_id_regist_state);
        mFaceStateIcon = (ImageView) findViewById(R.id.iv_face_verify_state);
        mHintText = (TextView) findViewById(R.id.tv_current_hint);
        mFinalText = (TextView) findViewById(R.id.tv_final_text);

        mExplainIcon = (ImageView) findViewById(R.id.iv_explain);
        mExplainIcon.setOnClickListener(this);

        mLowIcon = (ImageView) findViewById(R.id.iv_low);
        mMediumIcon = (ImageView) findViewById(R.id.iv_medium);
        mHighIcon = (ImageView) findViewById(R.id.iv_high);

        mLowCircleIcon = (ImageView) findViewById(R.id.iv_low_circle);
        mMediumCircle = (ImageView) findViewById(R.id.iv_medium_circle);
        mHighCircle = (ImageView) findViewById(R.id.iv_high_circle);

        mLowToMediumArrow1 = (ImageView) findViewById(R.id.iv_low_to_medium01);
        mLowToMediumArrow2 = (ImageView) findViewById(R.id.iv_low_to_medium02);
        mMediumToHighArrow1 = (ImageView) findViewById(R.id.iv_medium_to_high01);
        mMediumToHighArrow2 = (ImageView) findViewById(R.id.iv_medium_to_high02);

        mLowRotateAnim = AnimationUtils.loadAnimation(this, R.anim.authentication_rotate_alpha_low);
        mLowScaleAnim = AnimationUtils.loadAnimation(this, R.anim.authentication_scale_low);

        mMediumRotateAnim = AnimationUtils.loadAnimation(this, R.anim.authentication_rotate_alpha_medium);
        mMediumScaleAnim = AnimationUtils.loadAnimation(this, R.anim.authentication_scale_medium);

        mHighRotateAnim = AnimationUtils.loadAnimation(this, R.anim.authentication_rotate_alpha_high);
        mHighScaleAnim = AnimationUtils.loadAnimation(this, R.anim.authentication_scale_high);

        mCloseButton = (ImageView) findViewById(R.id.img_back_close_page);
        mCloseButton.setOnClickListener(this);

        mLevelText = (TextView) findViewById(R.id.tv_current_level);
        mLevelTitle = (TextView) findViewById(R.id.tv_current_level_title);
        mLevelDesc = (TextView) findViewById(R.id.tv_current_level_des);
        mAddCardButton = (Button) findViewById(R.id.btn_add_card);
        mFaceButton = (Button) findViewById(R.id.btn_start_facerg);
        mAddCardButton.setOnClickListener(this);
        mFaceButton.setOnClickListener(this);

        mShieldFull = (ImageView) findViewById(R.id.iv_bg_shield);
        mShieldHalf = (ImageView) findViewById(R.id.iv_bg_shield_half);

        // Draws the header from the cached level so the page has content before the status
        // response arrives.
        updateLevelView(SessionCache.safetyLevel);
    }

    /**
     * Called around each request started through ActionResponseHandler, so both requests show and
     * hide the loading dialog.
     */
    @Override
    public void onStartReq() {
        showLoadingDialog();
    }

    @Override
    public void onFinishReq() {
        dismissLoadingDialog();
    }

    /**
     * Dispatches on the tag given when each request was built.
     */
    @Override
    public void onActionCompleted(RequestParams params, String action) {
        if ("getAuthenticationStatus".equals(action)) {
            // Written first because refreshViews reads the cached level, not mAuthLevel.
            SessionCache.safetyLevel = params.getLong("HYDJ");
            mAuthLevel = params.getLong("HYDJ");
            mMaxFaceCount = params.getLong("SBZS");
            mFaceCount = params.getLong("SBCS");
            // Comparing against the literal means a missing or null "SFRZ" reads as false; the
            // same holds for "SFSC" below.
            mFaceVerified = "1".equals(params.getString("SFRZ"));
            mRegisterStatus = params.getLong("SBZT");
            mFaceSuspended = "1".equals(params.getString("SFSC"));
            mIdStatus = params.getLong("SHZT");
            mFailReason = params.getString("SBYY");

            refreshViews();

            // A level of 0 keeps the header from init instead of drawing the empty state a second
            // time.
            if (mAuthLevel != 0) {
                showLevelAnimation(mAuthLevel);
                updateLevelView(mAuthLevel);
            }

            // The device info is rebuilt from the same status response, after the views are
            // refreshed.
            SessionCache.deviceInfo = new DeviceInfo(params);
        } else if ("getAllRiskLimits".equals(action)) {
            // Passes the whole limits response on as a string under "allLevelInfo" for
            // CheckAllLimitsActivity to parse.
            Bundle bundle = new Bundle();
            bundle.putString("allLevelInfo", params.toString());
            toActivity(CheckAllLimitsActivity.class, bundle, false);
        }
    }

    /**
     * Shows the server's "message" for either request; the stored fields and views keep their
     * previous values.
     */
    @Override
    public void onActionFailed(RequestParams params, String action) {
        DialogHelper.showMessage(mActivity, params.getString("message"));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        // The explain icon toggles the face explanation panel and swaps its own image to match.
        // refreshViews hides the panel again on each refresh.
        if (id == R.id.iv_explain) {
            if (mFaceExplainLayout.getVisibility() == View.VISIBLE) {
                mExplainIcon.setImageResource(R.drawable.safety_certification_icon_facerecoqn_nor);
                mFaceExplainLayout.setVisibility(View.GONE);
            } else {
                mExplainIcon.setImageResource(R.drawable.safety_certification_icon_facerecoqn_clicked);
                mFaceExplainLayout.setVisibility(View.VISIBLE);

            }
        } else if (id == R.id.btn_right) {
            toActivity(AuthenticationRecordActivity.class);
        } else if (id == R.id.rl_go_for_level_II || id == R.id.btn_add_card) {
            intent = new Intent(this, AddCardActivity.class);
            intent.putExtra("isFaceCheck", true);
            startActivity(intent);
        } else if (id == R.id.rl_go_for_level_III) {
            // The ID flow needs a level other than 1, meaning a card has been added. The boolean
            // passed is true whenever face status is not 0.
            if (SessionCache.safetyLevel != 1) {
                IDOCRCollectActivity.start(this.mActivity, !(mRegisterStatus == 0));
            } else {
                DialogHelper.showMessage(this.mActivity, "请先添加任意一张银行卡");
            }
        } else if (id == R.id.rl_go_for_level_IV || id == R.id.btn_start_facerg) {
            // Face recognition is allowed only while attempts used are below the maximum. For
            // example, max 3 with 3 used shows the limit message and opens nothing. Before the
            // first response both are 0, so this also shows the limit message.
            if (mFaceCount < mMaxFaceCount) {
                intent = new Intent(this.mActivity, FaceVerificationActivity.class);
                startActivity(intent);
            } else
                DialogHelper.showMessage(this.mActivity, "每位用户最多可进行" + mMaxFaceCount + "次人脸识别，您已超出次数限制");
        } else if (id == R.id.rl_check_my_rights) {
            requestRiskLimits();
        } else if (id == R.id.img_back_close_page) {
            finish();
        }
    }

    /**
     * Same request shape as requestAuthStatus, but a different endpoint and tag, so its response
     * takes the "getAllRiskLimits" branch.
     */
    private void requestRiskLimits() {
        RequestParams params = new RequestParams();
        params.put("YHBH", SessionCache.accountUserId);
        WalletApi.invoke1006_0004_44(mActivity, params, new ActionResponseHandler(this, "getAllRiskLimits"));
    }
}
