/*
 * Shows a full-screen bottom popup listing payment accounts as stacked card rows, and reports the
 * tapped account to a DialogUtil2.OnStyleSelectedListener. The constructor finds the first
 * selected account and builds rows straight away. showItems drops up to five rows in with
 * staggered translationY animators. appendItemsAndScroll then adds the remaining rows, scrolls the
 * ScrollView and reveals them, while bindItem fills each row's title, icon, usability label and
 * tick and wires its click. dismiss runs in two passes linked by the dismissPending flag: the
 * first plays exit animations, and the second, posted when the scroll view's exit ends, closes the
 * window.
 */
package com.evvinia.sdkwallet.activity.paycodenew;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BankCardAdapter;
import com.evvinia.sdkwallet.model2.AppConfig;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.DialogUtil2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are added to itemContainer in list order, so child j always holds accounts.get(j); the
 * reveal loops in showItems and appendItemsAndScroll index children by that rule.
 */
public class ShouyinbaoPayStylePopup extends PopupWindow {
    private Activity activity;
    private LayoutInflater inflater;
    private LinearLayout bottomLayout;
    private LinearLayout itemContainer;
    private View rootView;
    private ScrollView scrollView;

    /**
     * Stays false while dismiss() should animate; set true when the scroll view's exit animation
     * ends, and reset by the call that really closes the window.
     */
    private boolean dismissPending;
    private DialogUtil2.OnStyleSelectedListener listener;
    /**
     * Replaced by the constructor's list; every row and reveal loop reads it by position.
     */
    private List<AccountsInfoVo> accounts = new ArrayList<>();
    /**
     * Row i gets elevation 100 - i, e.g. row 0 at 100 and row 3 at 97, so each card is raised
     * above the one after it.
     */
    private int baseElevation = 100;

    /**
     * Set only in the scroll-in case to the selected row's animator, so only that animator's end
     * runs the reveal-and-append step; cleared to null once used.
     */
    private Animator lastAnimator;

    /**
     * Rows are built and their animators started here, before show() is called; their start delays
     * keep most rows hidden until they begin.
     */
    public ShouyinbaoPayStylePopup(final Activity activity, List<AccountsInfoVo> data, DialogUtil2.OnStyleSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.accounts = data;
        this.inflater = LayoutInflater.from(activity);

        rootView = LayoutInflater.from(activity).inflate(R.layout.tl_popupwindow_for_pay_code_choose_shouyinbao_pay_style, null);

        bottomLayout = (LinearLayout) rootView.findViewById(R.id.pay_style_bottom_layout);
        bottomLayout.setVisibility(View.GONE);

        itemContainer = (LinearLayout) rootView.findViewById(R.id.container);

        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        // Falls back to 0 when no account is selected or the list is empty.
        int selectedIndex = findSelectedIndex();

        showItems(selectedIndex);

        // The root fills the window, so a tap outside any row lands here and starts the animated
        // dismiss; rows consume their own clicks.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(rootView);
        // Outside touches and the back key go through dismiss(), which is overridden below, so
        // they animate too.
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * If the selected row is among the first five, the top five rows animate in. Otherwise the
     * selected row and the four above it animate in, and every row above those is first added as a
     * hidden placeholder so child indexes still match list positions.
     */
    private void showItems(final int selectedIndex) {
        if (selectedIndex < 5) {
            showInitialItems(selectedIndex);

        } else {
            // Example: selectedIndex 7 adds rows 0..2 hidden here, then rows 3..7 animate in with
            // delays of 150, 300, 450, 600 and 750 ms.
            for (int i = 0; i <= selectedIndex - 5; i++) {
                View itemView = inflater.inflate(R.layout.tl_adapter_item_for_pay_code_style_yunshanfu, itemContainer, false);
                bindItem(accounts.get(i), itemView, i);
                itemView.setVisibility(View.INVISIBLE);
                itemContainer.addView(itemView);
            }
            for (int i = selectedIndex - 4; i <= selectedIndex; i++) {
                final View itemView = inflater.inflate(R.layout.tl_adapter_item_for_pay_code_style_yunshanfu, itemContainer, false);
                bindItem(accounts.get(i), itemView, i);
                itemContainer.addView(itemView);
                itemView.setVisibility(View.INVISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationY", -DensityUtil2.dip2px(activity, 50), 0);
                // The delay is (i - (selectedIndex - 5)) * 150, so the first animated row waits
                // 150 ms and the selected row, started last, waits 750 ms.
                animator.setStartDelay((i + 5 - selectedIndex) * 150);
                animator.setDuration(200);
                animator.start();

                if (i == selectedIndex) {
                    lastAnimator = animator;
                }

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        itemView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Only the selected row's animator passes this check. It shows rows
                        // 0..selectedIndex-1, including the hidden placeholders, then appends the
                        // rows below the selected one.
                        if (animation == lastAnimator) {
                            lastAnimator = null;
                            for (int j = 0; j < selectedIndex; j++) {
                                itemContainer.getChildAt(j).setVisibility(View.VISIBLE);
                            }
                            appendItemsAndScroll(selectedIndex + 1, selectedIndex);
                        }
                    }
                });
            }
        }
    }

    /**
     * Adds rows from start to the end of the list, hidden, then posts a runnable that scrolls and
     * shows every row from index 5 on. If start is past the end, nothing is added but the scroll
     * and reveal still run.
     */
    private void appendItemsAndScroll(final int start, final int selectedIndex) {
        for (int i = start; i < accounts.size(); i++) {
            View itemView = inflater.inflate(R.layout.tl_adapter_item_for_pay_code_style_yunshanfu, itemContainer, false);
            bindItem(accounts.get(i), itemView, i);
            itemView.setVisibility(View.INVISIBLE);
            itemContainer.addView(itemView);
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The offset is 50 dp per row after the selected one, e.g. 10 accounts with
                // selectedIndex 7 give 2 * 50 dp.
                scrollView.scrollTo(0, DensityUtil2.dip2px(activity, 50) * (accounts.size() - selectedIndex - 1));
                // Starts at 5 because rows 0..4 are shown by their own animators or by the reveal
                // loop in showItems.
                for (int i = 5; i < accounts.size(); i++) {
                    itemContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills one inflated row from data; here itemIndex only sets the row's elevation.
     */
    private void bindItem(final AccountsInfoVo data, View itemView, final int itemIndex) {

        TextView tvItemTitle = (TextView) itemView.findViewById(R.id.tv_pay_style_name);
        ImageView imgSelectedPayStyleIcon = (ImageView) itemView.findViewById(R.id.img_selected_pay_style_icon);
        TextView tvAccountUnusable = (TextView) itemView.findViewById(R.id.tv_account_unusable);
        ImageView imgSelectedPayStyle = (ImageView) itemView.findViewById(R.id.img_selected_pay_style);
        LinearLayout activeLayout = (LinearLayout) itemView.findViewById(R.id.active_layout);
        // The active marker is hidden on every row in this popup.
        activeLayout.setVisibility(View.GONE);

        // Elevation is applied only when the inflated root is a CardView.
        if (itemView instanceof CardView) {
            CardView cardView = (CardView) itemView;
            cardView.setCardElevation(baseElevation - itemIndex);
        }

        String bankName = "";
        // Types 3, 4, 7 and 8 show the label, the card type name and the last four digits of the
        // account number, e.g. label + " " + type name + " (1234)"; other types show the label
        // alone.
        if (data.getaType() == 4 || data.getaType() == 3
                || data.getaType() == 7 || 8 == data.getaType()) {
            bankName = data.getLable() + " " + AppConfig.getCardTypeName(data.getCardType()) + " (" + CardNumberFormat.lastFourDigits(data.getAccountNo()) + ")";
        } else {
            bankName = data.getLable();
        }
        tvItemTitle.setText(bankName);

        // This is the default icon. Type checks run first, so vType 2 picks the add-card icon only
        // for types other than 4, 1, 2, 12, 8 and 7.
        int iconRes = R.drawable.tl_logo;

        if (data.getaType() == 4) {//个人银行卡
            iconRes = BankCardAdapter.getBankStyle(data.getBankCode()).iconRes;
        } else if (data.getaType() == 1) {//钱包余额
            iconRes = R.drawable.me_zzc_icon_walletbalance;
        } else if (data.getaType() == 2) {
            //积分余额
            iconRes = R.drawable.me_zzc_icon_integral;
        } else if (12 == data.getaType()) {//碳点余额
            iconRes = R.drawable.me_icon_fljf;
        } else if (8 == data.getaType()) {//医保卡卡面
            iconRes = R.drawable.collectacc_healthcard;
        } else if (7 == data.getaType()) {//一卡通
            iconRes = R.drawable.collectacc_onescard;
        } else if (data.getvType() == 2) {
            iconRes = R.drawable.tl_pay_compay_icon_addbankcard;
        }

        imgSelectedPayStyleIcon.setImageResource(iconRes);

        boolean showUnusable = false;
        // A row is usable only if it is available, a type 1 account also has isExits() true, and a
        // type 4 account does not need SMS verification; failing any part marks it unusable.
        if (!(data.isAvailableState() && (1 != data.getaType() || data.isExits())
                && (4 != data.getaType() || !data.isSmsPayVerify()))) {
            showUnusable = true;
        }

        // vType 2 rows always show the normal title colour and no unusable label, whatever
        // showUnusable says.
        if (data.getvType() == 2) {
            tvItemTitle.setTextColor(activity.getResources().getColor(R.color.ime_select_color));
            tvAccountUnusable.setVisibility(View.GONE);
        } else {
            if (showUnusable) {
                tvItemTitle.setTextColor(activity.getResources().getColor(R.color.text_color_hint));
                tvAccountUnusable.setVisibility(View.VISIBLE);
            } else {
                tvAccountUnusable.setVisibility(View.GONE);
                tvItemTitle.setTextColor(activity.getResources().getColor(R.color.ime_select_color));
            }
        }

        // The tick follows isSelected() per row, so every flagged account shows one.
        if (data.isSelected()) {
            imgSelectedPayStyle.setVisibility(View.VISIBLE);
        } else {
            imgSelectedPayStyle.setVisibility(View.GONE);
        }

        // The account is stored as the tag and read back in the click handler.
        itemView.setTag(data);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountsInfoVo data = (AccountsInfoVo) view.getTag();
                // Any row, usable or not, dismisses the popup and reports its account with index
                // 0.
                dismiss();
                if (listener != null) {
                    listener.onAccountSelected(data, 0);
                }
            }
        });
    }

    /**
     * Returns the index of the first account flagged selected, or 0 if none is.
     */
    private int findSelectedIndex() {
        int selectedIndex = 0;
        for (int i = 0; i < accounts.size(); i++) {
            AccountsInfoVo accountsInfoVo = accounts.get(i);
            if (accountsInfoVo.isSelected()) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * Used when selectedIndex is below 5. It animates the first five rows, or all rows if there
     * are fewer, down from 50 dp above in 150 ms steps. Row 0 is left visible from the start
     * because its animator has no delay; the others stay hidden until their animators start.
     */
    private void showInitialItems(final int selectedIndex) {
        if (accounts.size() > 5) {
            for (int i = 0; i < 5; i++) {
                final int finalI = i;
                final View itemView = inflater.inflate(R.layout.tl_adapter_item_for_pay_code_style_yunshanfu, itemContainer, false);
                bindItem(accounts.get(i), itemView, i);
                itemContainer.addView(itemView);
                if (finalI != 0) {
                    itemView.setVisibility(View.INVISIBLE);
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationY", -DensityUtil2.dip2px(activity, 50), 0);
                animator.setStartDelay(i * 150);
                animator.setDuration(200);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        itemView.setVisibility(View.VISIBLE);
                        // Child 4 turns visible only when the fifth row's animator starts, the
                        // latest of the five, so the remaining rows are appended about 600 ms
                        // after the rows were built.
                        if (itemContainer.getChildAt(4).getVisibility() == View.VISIBLE) {
                            appendItemsAndScroll(5, selectedIndex);
                        }
                    }
                });
            }
        } else {
            // With five or fewer accounts every row animates in, and nothing is appended or
            // scrolled.
            for (int i = 0; i < accounts.size(); i++) {
                final int finalI = i;
                final View itemView = inflater.inflate(R.layout.tl_adapter_item_for_pay_code_style_yunshanfu, itemContainer, false);
                bindItem(accounts.get(i), itemView, i);
                itemContainer.addView(itemView);
                if (finalI != 0) {
                    itemView.setVisibility(View.INVISIBLE);
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationY", -DensityUtil2.dip2px(activity, 50), 0);
                animator.setStartDelay(i * 150);
                animator.setDuration(200);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        itemView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * setAnimation attaches the enter animation to the root, so it plays when the view is next
     * drawn, just after the window is shown.
     */
    private void playEnterAnimation() {
        Animation enterAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_main_layout_enter);
        rootView.setAnimation(enterAnim);
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The first call plays exit animations with fill-after, so the views keep their end state. A
     * call made while the exit is still running clears and restarts both animations.
     */
    @Override
    public void dismiss() {
        if (dismissPending) {
            dismissPending = false;
            super.dismiss();
        } else {
            Animation exitAnim = AnimationUtils.loadAnimation(activity, R.anim.tl_anim_up_pop_layout_exit);
            scrollView.clearAnimation();
            exitAnim.setFillAfter(true);
            scrollView.startAnimation(exitAnim);

            Animation exitAnim2 = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_main_layout_exit);
            rootView.clearAnimation();
            exitAnim2.setFillAfter(true);
            rootView.startAnimation(exitAnim2);

            exitAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismissPending = true;
                    // The close is posted rather than run inside the animation callback, so
                    // super.dismiss() runs on a later turn of this thread's message loop.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Both show() and direct callers pass through here, so the enter animation is attached after
     * each show.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        playEnterAnimation();
    }
}
