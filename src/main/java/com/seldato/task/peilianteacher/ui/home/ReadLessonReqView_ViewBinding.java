/*
 * Binds ReadLessonReqView's list and requirement text fields by id after the base class binds its
 * views. unbind sets them to null before the base class clears its own. findRequiredViewAsType
 * throws if either view is missing or has the wrong type.
 */
package com.seldato.task.peilianteacher.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;

public class ReadLessonReqView_ViewBinding extends BaseNaviFragment_ViewBinding {
  private ReadLessonReqView target;

  public ReadLessonReqView_ViewBinding(ReadLessonReqView target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.req = Utils.findRequiredViewAsType(source, R.id.req, "field 'req'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadLessonReqView target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.req = null;

    super.unbind();
  }
}
