/*
 * Binds LessonScheduleFragment's four view fields by looking up their ids in the inflated layout,
 * after the base class binds its own views. unbind sets the same fields to null and then lets the
 * base class clear its views. ButterKnife's findRequiredViewAsType throws if a view is missing or
 * has the wrong type.
 */
package com.seldato.task.peilianteacher.ui.home;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LessonScheduleFragment_ViewBinding extends BaseNaviFragment_ViewBinding {
  private LessonScheduleFragment target;

  public LessonScheduleFragment_ViewBinding(LessonScheduleFragment target, View source) {
    super(target, source);

    this.target = target;

    target.datelistView = Utils.findRequiredViewAsType(source, R.id.datelist, "field 'datelistView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.reviewdateBtn = Utils.findRequiredViewAsType(source, R.id.reviewdatebtn, "field 'reviewdateBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    LessonScheduleFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datelistView = null;
    target.refreshLayout = null;
    target.listview = null;
    target.reviewdateBtn = null;

    super.unbind();
  }
}
