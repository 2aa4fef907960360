/*
 * Connects QiangdanDetailView's annotated fields to views in its layout. The constructor lets the
 * parent binding run first, then looks up each id in `source` and assigns the view to the matching
 * field. unbind reverses this by nulling each field and then the parent's.
 */
package com.seldato.task.peilianteacher.ui.jiaowu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.StrokeTextView;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;
import com.seldato.task.peilianteacher.base.view.RoundImageView;

public class QiangdanDetailView_ViewBinding extends BaseNaviFragment_ViewBinding {
  private QiangdanDetailView target;

  public QiangdanDetailView_ViewBinding(QiangdanDetailView target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.cfmBtn = Utils.findRequiredViewAsType(source, R.id.cfm, "field 'cfmBtn'", Button.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", StrokeTextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", RoundImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'listView2'", RecyclerView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeView'", TextView.class);
    target.incomeView = Utils.findRequiredViewAsType(source, R.id.income, "field 'incomeView'", TextView.class);
  }

  @Override
  public void unbind() {
    QiangdanDetailView target = this.target;
    // Only the first unbind does work. Because target is nulled here, any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cfmBtn = null;
    target.titleView = null;
    target.avatarView = null;
    target.nameView = null;
    target.dateView = null;
    target.listView = null;
    target.listView2 = null;
    target.typeView = null;
    target.incomeView = null;

    // The subclass fields are cleared before the parent binding clears its own.
    super.unbind();
  }
}
