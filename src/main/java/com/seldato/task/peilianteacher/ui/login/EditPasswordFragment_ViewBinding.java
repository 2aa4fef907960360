/*
 * Connects EditPasswordFragment's seven @BindView fields to views found by id under a root view,
 * and clears them on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * if the id is absent or the view has another type. The layout must therefore contain every id.
 */
package com.seldato.task.peilianteacher.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.NaviBar;

public class EditPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and it doubles as the flag that rejects a
   * second unbind.
   */
  private EditPasswordFragment target;

  public EditPasswordFragment_ViewBinding(EditPasswordFragment target, View source) {
    this.target = target;

    target.sendsms = Utils.findRequiredViewAsType(source, R.id.sendsms, "field 'sendsms'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneText'", EditText.class);
    target.subBtn = Utils.findRequiredViewAsType(source, R.id.subbtn, "field 'subBtn'", Button.class);
    target.naviBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'naviBar'", NaviBar.class);
    target.smscode = Utils.findRequiredViewAsType(source, R.id.smscode, "field 'smscode'", EditText.class);
    target.psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'psw'", EditText.class);
    target.psw2 = Utils.findRequiredViewAsType(source, R.id.psw2, "field 'psw2'", EditText.class);
  }

  @Override
  public void unbind() {
    EditPasswordFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting the fields drops the fragment's references to its views.
    target.sendsms = null;
    target.phoneText = null;
    target.subBtn = null;
    target.naviBar = null;
    target.smscode = null;
    target.psw = null;
    target.psw2 = null;
  }
}
