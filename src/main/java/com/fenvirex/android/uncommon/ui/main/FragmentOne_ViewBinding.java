/*
 * Binds views from a fragment's layout to that fragment's fields and routes clicks on three views
 * to its onViewClicked handler. The constructor looks up every view by id under a source view and
 * assigns it to the target, keeping the three clickable views in its own fields. Calling unbind
 * reverses all of this, and it may be called only once after construction.
 */
package com.fenvirex.android.uncommon.ui.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenvirex.android.uncommon.R;
import com.fenvirex.android.uncommon.widegt.RecommendGoodsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yhy.gvp.widget.GridViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentOne_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null; that null marks the bindings as cleared.
   */
  private FragmentOne target;

  /**
   * Kept only so unbind can remove this view's listener; tvSearch and tvShare serve the same
   * purpose.
   */
  private View tvScan;

  private View tvSearch;

  private View tvShare;

  /**
   * source is the root searched for every id, and the target's fields hold these views from this
   * call until unbind.
   */
  public FragmentOne_ViewBinding(final FragmentOne target, View source) {
    this.target = target;

    View view;
    // The description names the field, so a missing id or a view of the wrong class fails with a
    // message pointing at that field.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.imgTopBg = Utils.findRequiredViewAsType(source, R.id.img_top_bg, "field 'imgTopBg'", ImageView.class);
    target.gridViewpager = Utils.findRequiredViewAsType(source, R.id.grid_viewpager, "field 'gridViewpager'", GridViewPager.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", MagicIndicator.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivAd1 = Utils.findRequiredViewAsType(source, R.id.iv_home_ad_1, "field 'ivAd1'", ImageView.class);
    target.ivAd2 = Utils.findRequiredViewAsType(source, R.id.iv_home_ad_2, "field 'ivAd2'", ImageView.class);
    target.recommendGoodsView = Utils.findRequiredViewAsType(source, R.id.recommend_goods_view, "field 'recommendGoodsView'", RecommendGoodsView.class);
    target.tvMessagePoint = Utils.findRequiredViewAsType(source, R.id.tv_message_point, "field 'tvMessagePoint'", TextView.class);
    target.rvActivMenu = Utils.findRequiredViewAsType(source, R.id.rv_activ_menu, "field 'rvActivMenu'", RecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // This description names a method rather than a field, because this view is wired to a handler
    // and not stored on target.
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
    tvScan = view;
    // The debouncing listener ignores clicks that follow too quickly after an earlier one, so a
    // fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share this handler, which receives the clicked view so it can branch on
        // it.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the fragment's fields can still be cleared
    // through it.
    FragmentOne target = this.target;
    // Because the field is nulled next, a second call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.viewStatus = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.imgTopBg = null;
    target.gridViewpager = null;
    target.indicatorContainer = null;
    target.banner = null;
    target.recyclerView = null;
    target.ivAd1 = null;
    target.ivAd2 = null;
    target.recommendGoodsView = null;
    target.tvMessagePoint = null;
    target.rvActivMenu = null;
    target.tvMessage = null;

    // Each listener captures target, so removing it stops clicks from reaching the fragment and
    // releases that reference.
    tvScan.setOnClickListener(null);
    tvScan = null;
    tvSearch.setOnClickListener(null);
    tvSearch = null;
    tvShare.setOnClickListener(null);
    tvShare = null;
  }
}
