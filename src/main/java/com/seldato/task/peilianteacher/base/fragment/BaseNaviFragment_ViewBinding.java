/*
 * ButterKnife binding class for BaseNaviFragment. Its constructor looks up the navi view in the
 * source view and stores it in naviBar, and unbind clears that field again.
 */
package com.seldato.task.peilianteacher.base.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.NaviBar;

public class BaseNaviFragment_ViewBinding implements Unbinder {
  private BaseNaviFragment target;

  @UiThread
  public BaseNaviFragment_ViewBinding(BaseNaviFragment target, View source) {
    this.target = target;

    // The lookup is required, so a layout without an R.id.navi view of type NaviBar makes binding
    // throw.
    target.naviBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'naviBar'", NaviBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNaviFragment target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviBar = null;
  }
}
