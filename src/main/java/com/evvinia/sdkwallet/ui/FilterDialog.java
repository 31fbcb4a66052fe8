/*
 * Shows a full-screen popup listing bill filter options in a three-column grid under a header with
 * a cancel button, and reports the tapped option to a FilterSelectListener. The constructor
 * prepares the option list, adapter, header and window settings. show() anchors the popup to the
 * bottom of the activity's decor view, and the showAtLocation override starts the enter
 * animations. Every close path calls dismiss(), which runs in two passes: the first starts the
 * exit animations, and the end of the list's animation posts a second call that the animationDone
 * flag turns into the real window dismissal.
 */
package com.evvinia.sdkwallet.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evvinia.sdkwallet.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvinia.sdkwallet.model.BillSummary;
import com.evvinia.sdkwallet.vo.BillSelectInfoVo;

import java.util.List;

public class FilterDialog extends PopupWindow {

    private Activity activity;
    private View rootView;
    private RecyclerView recyclerView;
    private FilterAdapter adapter;
    /**
     * Index into the option list of the entry drawn as selected; it is compared against layout
     * positions shifted by one for the header.
     */
    private int selectedIndex = 0;
    /**
     * Set when the exit animation ends, telling the next dismiss() call to close the window
     * instead of animating again; dismiss() clears it again so each later close also animates.
     */
    private boolean animationDone;

    public interface FilterSelectListener {
        void onItemSelected(BillSelectInfoVo item, int position);
    }

    class FilterAdapter extends BaseQuickAdapter {
        public FilterAdapter(List<BillSelectInfoVo> data) {
            super(R.layout.tl_popupwindow_item__for_choose_order_filter, data);
        }
        protected void bindFilterItem(BaseViewHolder helper, BillSelectInfoVo item) {
            // The header added in the constructor occupies layout position 0, so option i sits at
            // layout position i + 1; with selectedIndex 2, the row at layout position 3 gets the
            // selected style.
            if (helper.getLayoutPosition() == selectedIndex + 1) {
                ((ChooseOrderFilterTextView)helper.getView(R.id.tv_choose_filter)).setSelectPosition(item);
            } else {
                ((ChooseOrderFilterTextView)helper.getView(R.id.tv_choose_filter)).setItemParam(item);
            }
        }

        @Override protected void convert(BaseViewHolder helper, Object item) {
            bindFilterItem(helper, (BillSelectInfoVo) item);
        }
    }

    public FilterDialog(final Activity activity, final BillSummary summary, int selectedId, final FilterSelectListener listener) {
        this.activity = activity;

        rootView = LayoutInflater.from(activity).inflate(R.layout.tl_popupwindow_for_choose_order_filter, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_choose_filter);

        selectedIndex = selectedId;
        // The options list is edited in place on the shared BillSummary, so an "all" entry with id
        // -1 is prepended only when the first option is not already it; opening the dialog again
        // for the same summary does not add a second one.
        if (!summary.getFilterOptions().get(0).getFilterName().equals("全部")) {
            summary.getFilterOptions().add(0, new BillSelectInfoVo(-1, "全部", "#333333"));
        }

        adapter = new FilterAdapter(summary.getFilterOptions());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                dismiss();
                if (listener != null) {
                    // The option is looked up by the click position in the same list the adapter
                    // shows, including any prepended "all" entry.
                    listener.onItemSelected(summary.getFilterOptions().get(pos), pos);
                }
            }
        });

        View headerView = LayoutInflater.from(activity).inflate(R.layout.tl_choose_filter_recycler_header_view, null);
        adapter.addHeaderView(headerView);
        headerView.findViewById(R.id.popup_choose_filter_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

        // Taps that reach the root layout close the popup, the same as the header's cancel button.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(rootView);
        setOutsideTouchable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Loads and starts the list's and the root layout's enter animations; it is called right after
     * the window is shown, so both animate in on every show.
     */
    private void startEnterAnimation() {
        Animation alphaAnim = AnimationUtils.loadAnimation(activity, R.anim.tl_anim_up_pop_layout_enter);
        recyclerView.setAnimation(alphaAnim);
        Animation transAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_main_layout_enter);
        rootView.setAnimation(transAnim);
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // Second pass: the flag set by the exit animation is cleared and the window is really
        // closed.
        if (animationDone) {
            animationDone = false;
            super.dismiss();
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.tl_anim_up_pop_layout_exit);
        recyclerView.clearAnimation();
        // fillAfter keeps both views in their end state until the window closes, so they do not
        // snap back while the posted dismissal is pending.
        anim.setFillAfter(true);
        recyclerView.setAnimation(anim);
        Animation animationMain = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_main_layout_exit);
        rootView.clearAnimation();
        animationMain.setFillAfter(true);
        rootView.setAnimation(animationMain);

        // Only the list's animation has a listener, so its end decides when the window closes,
        // whatever the root animation's duration is.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationDone = true;
                // Posting defers the second dismiss() call until after this callback has returned,
                // instead of closing the window from inside it.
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

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Any caller of showAtLocation, not only show(), gets the enter animation.
        super.showAtLocation(parent, gravity, x, y);
        startEnterAnimation();
    }
}
