/*
 * Binds five views of the feedback form layout to ContactDetailFragment's fields in the
 * constructor and sets those fields back to null in unbind. No click listeners are attached here,
 * so the fragment wires the confirm button and grid taps itself. Each lookup throws, naming the
 * quoted field, if its id is missing from the layout or has the wrong view type.
 */
package com.seldato.task.peilianteacher.ui.my.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;

public class ContactDetailFragment_ViewBinding extends BaseNaviFragment_ViewBinding {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private ContactDetailFragment target;

  public ContactDetailFragment_ViewBinding(ContactDetailFragment target, View source) {
    // The base binding runs first, so inherited views are bound before these five.
    super(target, source);

    this.target = target;

    target.detailText = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detailText'", EditText.class);
    target.tipsText = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tipsText'", EditText.class);
    target.cfmBtn = Utils.findRequiredViewAsType(source, R.id.cfm, "field 'cfmBtn'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.questionView = Utils.findRequiredViewAsType(source, R.id.question, "field 'questionView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailText = null;
    target.tipsText = null;
    target.cfmBtn = null;
    target.recyclerView = null;
    target.questionView = null;

    // Base views are released after this class's fields, the reverse of the order they were bound
    // in.
    super.unbind();
  }
}
