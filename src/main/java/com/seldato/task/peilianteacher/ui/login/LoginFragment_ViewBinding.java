/*
 * Connects LoginFragment's annotated fields and its click method to the inflated layout. The
 * constructor finds each view by id and casts it. For changetypesms, changetypepsw and toregist it
 * installs a DebouncingOnClickListener that forwards the tapped view to target.click, which
 * switches on the view id. Those three views are also kept in fields so unbind can remove their
 * listeners after nulling the fragment's fields; a second unbind throws IllegalStateException.
 */
package com.seldato.task.peilianteacher.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View changetypesmsView;
  private View changetypepswView;
  private View toregistView;

  /**
   * target is final so the anonymous listeners below can call back into it.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view is reported with both
    // in the exception message.
    view = Utils.findRequiredView(source, R.id.changetypesms, "field 'changetypesms' and method 'click'");
    target.changetypesms = Utils.castView(view, R.id.changetypesms, "field 'changetypesms'", Button.class);
    changetypesmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changetypepsw, "field 'changetypepsw' and method 'click'");
    target.changetypepsw = Utils.castView(view, R.id.changetypepsw, "field 'changetypepsw'", Button.class);
    changetypepswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.smsloginview = Utils.findRequiredViewAsType(source, R.id.smsloginview, "field 'smsloginview'", FrameLayout.class);
    target.pswloginview = Utils.findRequiredViewAsType(source, R.id.pswloginview, "field 'pswloginview'", LinearLayout.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEditText'", EditText.class);
    target.pswEditText = Utils.findRequiredViewAsType(source, R.id.psw, "field 'pswEditText'", EditText.class);
    target.smscodeEditText = Utils.findRequiredViewAsType(source, R.id.smscode, "field 'smscodeEditText'", EditText.class);
    target.sendsms = Utils.findRequiredViewAsType(source, R.id.sendsms, "field 'sendsms'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    // toregist has no field in the fragment, only a click binding, so the view is kept here just
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.toregist, "method 'click'");
    toregistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changetypesms = null;
    target.changetypepsw = null;
    target.smsloginview = null;
    target.pswloginview = null;
    target.phoneEditText = null;
    target.pswEditText = null;
    target.smscodeEditText = null;
    target.sendsms = null;
    target.confirm = null;

    // Each listener holds the fragment, so it is detached from its view before the view reference
    // is dropped.
    changetypesmsView.setOnClickListener(null);
    changetypesmsView = null;
    changetypepswView.setOnClickListener(null);
    changetypepswView = null;
    toregistView.setOnClickListener(null);
    toregistView = null;
  }
}
