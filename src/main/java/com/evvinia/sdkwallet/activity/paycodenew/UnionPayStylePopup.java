/*
 * Shows a full-screen bottom popup with a masked account number in a bottom panel and a list of
 * payment accounts above it. A tap on a usable account reports it, with its row index, to a
 * DialogUtil2.OnStyleSelectedListener. The constructor builds only the frame and sizes the
 * ScrollView; rows are created when the bottom panel's enter animation ends. From there showItems
 * animates up to five rows in, appendItemsAndScroll adds the rest and scrolls the selected row
 * into view, and bindItem fills each row. dismiss plays staggered exit animations and closes the
 * window on a second, posted call guarded by dismissPending.
 */
package com.evvinia.sdkwallet.activity.paycodenew;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.adapter.BankCardAdapter;
import com.evvinia.sdkwallet.changephone.AmountFormat;
import com.evvinia.sdkwallet.util.CardNumberFormat;
import com.evvinia.sdkwallet.util.DensityUtil2;
import com.evvinia.sdkwallet.util.DialogUtil2;
import com.evvinia.sdkwallet.vo.AccountsInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are added to itemContainer in list order, so child j always holds accounts.get(j); the
 * reveal loops in showItems and appendItemsAndScroll rely on that.
 */
public class UnionPayStylePopup extends PopupWindow {
    private Activity activity;
    private LayoutInflater inflater;
    private LinearLayout bottomLayout;
    private LinearLayout itemContainer;
    private View rootView;
    private ScrollView scrollView;

    /**
     * Stays false while dismiss() should animate; set true when the bottom panel's exit animation
     * ends, and reset by the call that really closes the window.
     */
    private boolean dismissPending;
    private DialogUtil2.OnStyleSelectedListener listener;
    /**
     * Replaced by the constructor's list; rows, reveal loops and the list height all read it by
     * position or size.
     */
    private List<AccountsInfoVo> accounts = new ArrayList<>();
    /**
     * Row i gets elevation 100 - i, e.g. row 0 at 100 and row 4 at 96, so each card is raised
     * above the one after it.
     */
    private int baseElevation = 100;

    /**
     * Set only in the scroll-in case to the selected row's animator, so only that animator's end
     * runs the reveal-and-append step; cleared to null once used.
     */
    private Animator lastAnimator;

    /**
     * No rows are built here; playEnterAnimation builds them once the bottom panel has slid in.
     */
    public UnionPayStylePopup(final Activity activity, String accountNo, List<AccountsInfoVo> data, DialogUtil2.OnStyleSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.accounts = data;
        this.inflater = LayoutInflater.from(activity);

        rootView = LayoutInflater.from(activity).inflate(R.layout.tl_popupwindow_for_pay_code_choose_unionpay_style_2, null);

        bottomLayout = (LinearLayout) rootView.findViewById(R.id.pay_style_bottom_layout);

        TextView accountNumber = (TextView) bottomLayout.findViewById(R.id.tv_tonghuan_account_no);
        // accountNo must be non-null and at least four characters long, or substring throws; e.g.
        // "12345678" is shown as "1234**** ****5678".
        String startStr = accountNo.substring(0, 4);
        String endStr = accountNo.substring(accountNo.length() - 4);
        accountNumber.setText(startStr + "**** ****" + endStr);

        itemContainer = (LinearLayout) rootView.findViewById(R.id.container);

        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        // The root fills the window, so a tap outside any row lands here and starts the animated
        // dismiss; rows consume their own clicks.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // the list shows at most five rows of 50dp; more rows scroll
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        // For example, 3 accounts give 150 dp, 8 accounts give 250 dp, and an empty list gives
        // zero height.
        if (data.size() > 5) {
            params.height = DensityUtil2.dip2px(this.activity, 5 * 50);
        } else {
            params.height = DensityUtil2.dip2px(this.activity, data.size() * 50);
        }
        scrollView.setLayoutParams(params);
        scrollView.requestLayout();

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
                        // 0..selectedIndex-1, including the placeholders, then appends the rows
                        // below the selected one.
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
                // Scrolls 50 dp for every row above the four just before the selected one, so in
                // the five-row list the selected row sits last: selectedIndex 7 scrolls 150 dp and
                // shows rows 3..7, and any index below 5 scrolls 0.
                scrollView.scrollTo(0, DensityUtil2.dip2px(activity, 50) * Math.max(0, selectedIndex - 4));
                // Starts at 5 because rows 0..4 are shown by their own animators or by the reveal
                // loop in showItems.
                for (int i = 5; i < accounts.size(); i++) {
                    itemContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * itemIndex sets the elevation, picks the label style and is passed back to the listener on
     * click.
     */
    private void bindItem(final AccountsInfoVo data, View itemView, final int itemIndex) {

        TextView tvItemTitle = (TextView) itemView.findViewById(R.id.tv_pay_style_name);
        ImageView imgSelectedPayStyleIcon = (ImageView) itemView.findViewById(R.id.img_selected_pay_style_icon);
        TextView tvAccountUnusable = (TextView) itemView.findViewById(R.id.tv_account_unusable);
        ImageView imgSelectedPayStyle = (ImageView) itemView.findViewById(R.id.img_selected_pay_style);
        LinearLayout active_layout = (LinearLayout) itemView.findViewById(R.id.active_layout);

        if (itemView instanceof CardView) {
            CardView cardView = (CardView) itemView;
            cardView.setCardElevation(baseElevation - itemIndex);
        }

        String lable = "";
        // The label depends on position, not account type. Row 0 shows the label alone, row 1 adds
        // the amount passed through AmountFormat.centsToYuan, and every later row adds the last
        // four digits of the account number.
        if (itemIndex == 0) {
            lable = data.getLable();
        } else if (itemIndex == 1) {
            lable = data.getLable() + " (" + "额度：" + AmountFormat.centsToYuan("" + data.getAmount()) + ")";
        } else {
            lable = data.getLable() + " (" + CardNumberFormat.lastFourDigits(data.getAccountNo()) + ")";
        }
        tvItemTitle.setText(lable);

        // Only type 4 rows get a bank icon and vType 2 rows the add-card icon; every other row
        // keeps this default.
        int iconRes = R.drawable.tl_offline_icon_xdlogo;
        if (data.getaType() == 4) {//个人银行卡
            iconRes = BankCardAdapter.getBankStyle(data.getBankCode()).iconRes;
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

        // Usable rows with bind state 2 show the active marker and a hint-coloured title. Unusable
        // vType 2 rows look normal, and other unusable rows get the hint colour and the unusable
        // label.
        if (!showUnusable) {
            tvAccountUnusable.setVisibility(View.GONE);
            if (data.getBindState() == 2) {
                active_layout.setVisibility(View.VISIBLE);
                tvItemTitle.setTextColor(activity.getResources().getColor(R.color.text_color_hint));
            } else {
                active_layout.setVisibility(View.GONE);
                tvItemTitle.setTextColor(activity.getResources().getColor(R.color.ime_select_color));
            }
        } else if (data.getvType() == 2) {
            tvItemTitle.setTextColor(activity.getResources().getColor(R.color.ime_select_color));
            tvAccountUnusable.setVisibility(View.GONE);
        } else {
            tvItemTitle.setTextColor(activity.getResources().getColor(R.color.text_color_hint));
            tvAccountUnusable.setVisibility(View.VISIBLE);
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
                // Repeats the usability test above. Usable rows and vType 2 rows dismiss and
                // report the account with its row index; taps on other rows do nothing and the
                // popup stays open.
                if (data.isAvailableState() && (1 != data.getaType() || data.isExits())
                        && (4 != data.getaType() || !data.isSmsPayVerify())) {
                    dismiss();
                    // The popup is still dismissed when no listener is set.
                    if (listener == null) return;
                    listener.onAccountSelected(data, itemIndex);
                } else {
                    if (data.getvType() == 2) {
                        dismiss();
                        if (listener == null) return;
                        listener.onAccountSelected(data, itemIndex);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Returns the index of the first account flagged selected, or 0 if none is or the list is
     * empty.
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
     * The bottom panel slides in on a LinearOutSlowIn curve while the root plays its own enter
     * animation. Both are attached with setAnimation, so they run when the views are next drawn.
     */
    private void playEnterAnimation() {
        Animation enterAnim = AnimationUtils.loadAnimation(activity, R.anim.tl_anim_up_pop_layout_enter);
        enterAnim.setInterpolator(new LinearOutSlowInInterpolator());
        bottomLayout.setAnimation(enterAnim);

        Animation enterAnim2 = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_main_layout_enter);
        rootView.setAnimation(enterAnim2);

        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The list stays empty until the panel's enter animation ends; only then is the
                // selected index found and the rows built.
                int selectedIndex = findSelectedIndex();
                showItems(selectedIndex);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The first call plays staggered exits with fill-after, so views keep their end state: the
     * list leaves at once, the bottom panel after 200 ms and the root after 300 ms. A call made
     * while these run clears and restarts them.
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

            Animation exitAnim2 = AnimationUtils.loadAnimation(activity, R.anim.tl_anim_up_pop_layout_exit);
            bottomLayout.clearAnimation();
            exitAnim2.setFillAfter(true);
            exitAnim2.setStartOffset(200);
            bottomLayout.startAnimation(exitAnim2);

            Animation exitAnim3 = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_main_layout_exit);
            rootView.clearAnimation();
            exitAnim3.setFillAfter(true);
            exitAnim3.setStartOffset(300);
            rootView.startAnimation(exitAnim3);

            // The close is keyed to the bottom panel's animation, not the root's, so it comes
            // after that panel's 200 ms offset plus its duration.
            exitAnim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismissPending = true;

                    // The close is posted rather than run inside the animation callback, so
                    // super.dismiss() runs on a later turn of this thread's message loop and
                    // resets the flag.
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
     * Both show() and direct callers pass through here, so the enter animations, and through them
     * the row build, follow each show.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        playEnterAnimation();
    }

}
