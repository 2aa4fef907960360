/*
 * Binds the views of a ReportActivity layout to that activity's fields by resource id, and clears
 * those fields again on unbind. The one-argument constructor searches the activity's whole window.
 * The two-argument constructor looks up each id under the given root and checks its type. unbind
 * drops the stored activity as well as the field references, so bindings are made once per
 * instance and cleared at most once.
 */
package com.seldato.task.peilianteacher.ui.jiaowu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.EnableLinearLayout;
import com.seldato.task.peilianteacher.base.view.NaviBar;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is not under
    // source or the view is not of the class given, and the quoted field name goes into that error
    // message.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", EnableLinearLayout.class);
    target.scorelistView = Utils.findRequiredViewAsType(source, R.id.scorelist, "field 'scorelistView'", LinearLayout.class);
    target.naviBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'naviBar'", NaviBar.class);
    target.playvoiceBtn = Utils.findRequiredViewAsType(source, R.id.playvoice, "field 'playvoiceBtn'", Button.class);
    target.recordvoiceBtn = Utils.findRequiredViewAsType(source, R.id.recordvoice, "field 'recordvoiceBtn'", Button.class);
    target.deletevocieBtn = Utils.findRequiredViewAsType(source, R.id.deletevocie, "field 'deletevocieBtn'", Button.class);
    target.luyinBtn = Utils.findRequiredViewAsType(source, R.id.luyin, "field 'luyinBtn'", ImageButton.class);
    target.luyindescTxt = Utils.findRequiredViewAsType(source, R.id.luyindesc, "field 'luyindescTxt'", TextView.class);
    target.luyintimeTxt = Utils.findRequiredViewAsType(source, R.id.luyintime, "field 'luyintimeTxt'", TextView.class);
    target.playvoicetextTxt = Utils.findRequiredViewAsType(source, R.id.playvoicetext, "field 'playvoicetextTxt'", TextView.class);
    target.sendbar = Utils.findRequiredViewAsType(source, R.id.sendbar, "field 'sendbar'", LinearLayout.class);
    target.recordcontent = Utils.findRequiredViewAsType(source, R.id.recordcontent, "field 'recordcontent'", LinearLayout.class);
    target.recordingcontent = Utils.findRequiredViewAsType(source, R.id.recordingcontent, "field 'recordingcontent'", LinearLayout.class);
    // The id list2 feeds the field conductListView; the id and field names differ, so searching
    // the layout by field name will not find it.
    target.conductListView = Utils.findRequiredViewAsType(source, R.id.list2, "field 'conductListView'", RecyclerView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveBtn'", Button.class);
    target.cfmBtn = Utils.findRequiredViewAsType(source, R.id.cfm, "field 'cfmBtn'", Button.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A null target means unbind already ran for this instance, so a second call fails loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first is what lets the check above catch a repeated call.
    this.target = null;

    // After this the activity holds no references to these views, and any later use of these
    // fields meets null.
    target.contentView = null;
    target.scorelistView = null;
    target.naviBar = null;
    target.playvoiceBtn = null;
    target.recordvoiceBtn = null;
    target.deletevocieBtn = null;
    target.luyinBtn = null;
    target.luyindescTxt = null;
    target.luyintimeTxt = null;
    target.playvoicetextTxt = null;
    target.sendbar = null;
    target.recordcontent = null;
    target.recordingcontent = null;
    target.conductListView = null;
    target.saveBtn = null;
    target.cfmBtn = null;
    target.nameTxt = null;
    target.timeTxt = null;
  }
}
