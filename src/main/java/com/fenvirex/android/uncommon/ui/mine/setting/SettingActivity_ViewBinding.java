/*
 * Connects SettingActivity to its layout. It finds each required view by id and fills the
 * activity's seven view fields. It sends clicks from seven views to onViewClicked, of which two
 * rows get a listener but no field, and the notice row and the cache size label get a field but no
 * listener. unbind undoes this once: it nulls the activity's view fields, removes every listener
 * and drops its own references.
 */
package com.fenvirex.android.uncommon.ui.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvirex.android.uncommon.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131299043;

  private View view2131299248;

  private View view2131296674;

  private View view2131300451;

  private View view2131300555;

  private View view2131298895;

  private View view2131298893;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the activity window's decor view as the search root, so the content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Found once and used twice, cast into the field and given the listener. The description names
    // both, so a missing id reports which field and method needed it.
    view = Utils.findRequiredView(source, R.id.rl_updatePwd, "field 'rlUpdatePwd' and method 'onViewClicked'");
    target.rlUpdatePwd = Utils.castView(view, R.id.rl_updatePwd, "field 'rlUpdatePwd'", RelativeLayout.class);
    // Kept only so unbind can remove this listener later.
    view2131299043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toggle id is cast to CheckBox. Its click reaches onViewClicked, which posts the inverted
    // push flag.
    view = Utils.findRequiredView(source, R.id.toggle, "field 'checkBox' and method 'onViewClicked'");
    target.checkBox = Utils.castView(view, R.id.toggle, "field 'checkBox'", CheckBox.class);
    view2131299248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up without a click listener, so no view reference is kept here for unbind.
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cacheSize, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_explan, "field 'user_explan' and method 'onViewClicked'");
    target.user_explan = Utils.castView(view, R.id.user_explan, "field 'user_explan'", RelativeLayout.class);
    view2131300451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi, "field 'yinsi' and method 'onViewClicked'");
    target.yinsi = Utils.castView(view, R.id.yinsi, "field 'yinsi'", RelativeLayout.class);
    view2131300555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two rows get listeners but no activity field. The references kept here are the only
    // ones unbind can use.
    view = Utils.findRequiredView(source, R.id.rl_clearCache, "method 'onViewClicked'");
    view2131298895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_checkUpdate, "method 'onViewClicked'");
    view2131298893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.rlUpdatePwd = null;
    target.checkBox = null;
    target.rlNotice = null;
    target.tvCacheSize = null;
    target.btnLogout = null;
    target.user_explan = null;
    target.yinsi = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listeners, which capture it.
    view2131299043.setOnClickListener(null);
    view2131299043 = null;
    view2131299248.setOnClickListener(null);
    view2131299248 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131300451.setOnClickListener(null);
    view2131300451 = null;
    view2131300555.setOnClickListener(null);
    view2131300555 = null;
    view2131298895.setOnClickListener(null);
    view2131298895 = null;
    view2131298893.setOnClickListener(null);
    view2131298893 = null;
  }
}
