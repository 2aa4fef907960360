/*
 * Connects JiaocaiActivity's annotated fields and its click method to views in the activity
 * layout. The constructor looks up the indicator and the pager, and fails if either is missing or
 * of the wrong type. It then attaches debounced listeners to the back and search views, both of
 * which forward to target.click. unbind reverses all of this exactly once.
 */
package com.seldato.task.peilianteacher.ui.jiaowu.jiaocai;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class JiaocaiActivity_ViewBinding implements Unbinder {
  private JiaocaiActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view7f08019b;

  /**
   * Kept so unbind can detach the search button's listener.
   */
  private View view7f0801fb;

  public JiaocaiActivity_ViewBinding(JiaocaiActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  public JiaocaiActivity_ViewBinding(final JiaocaiActivity target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_FindFragment_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.navigation_leftbar, "method 'click'");
    view7f08019b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'click'");
    view7f0801fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JiaocaiActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;

    view7f08019b.setOnClickListener(null);
    view7f08019b = null;
    view7f0801fb.setOnClickListener(null);
    view7f0801fb = null;
  }
}
