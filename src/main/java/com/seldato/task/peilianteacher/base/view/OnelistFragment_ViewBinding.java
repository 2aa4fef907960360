/*
 * ButterKnife binding class for OnelistFragment. Its constructor looks up the refresh layout and
 * the recycler view by id and stores them, and unbind clears both fields.
 */
package com.seldato.task.peilianteacher.base.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class OnelistFragment_ViewBinding implements Unbinder {
  private OnelistFragment target;

  @UiThread
  public OnelistFragment_ViewBinding(OnelistFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id or using the wrong view type makes
    // binding throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnelistFragment target = this.target;
    // unbind works only once; the next call throws because target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
