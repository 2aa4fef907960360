/*
 * Connects EditPhoneFragment's fourteen @BindView fields to views found by id under a root view,
 * and clears them on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which
 * throws if an id is missing or the view is not of the expected type. The inflated layout must
 * therefore hold every id, including both step panels and the cancel button.
 */
package com.seldato.task.peilianteacher.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.NaviBar;

public class EditPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; that null is how a second unbind is
   * detected.
   */
  private EditPhoneFragment target;

  public EditPhoneFragment_ViewBinding(EditPhoneFragment target, View source) {
    this.target = target;

    // Both step panels and the step-2 button row are bound here because setStep toggles all of
    // them, and each must exist for that to work.
    target.step1View = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1View'", LinearLayout.class);
    target.step2View = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2View'", LinearLayout.class);
    target.step2btnView = Utils.findRequiredViewAsType(source, R.id.stepbtncontent, "field 'step2btnView'", LinearLayout.class);
    target.sendsms = Utils.findRequiredViewAsType(source, R.id.sendsms, "field 'sendsms'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneText'", EditText.class);
    target.smscode = Utils.findRequiredViewAsType(source, R.id.smscode, "field 'smscode'", EditText.class);
    target.sendsms2 = Utils.findRequiredViewAsType(source, R.id.sendsms2, "field 'sendsms2'", TextView.class);
    target.phoneText2 = Utils.findRequiredViewAsType(source, R.id.phone2, "field 'phoneText2'", EditText.class);
    target.smscode2 = Utils.findRequiredViewAsType(source, R.id.smscode2, "field 'smscode2'", EditText.class);
    target.subBtn = Utils.findRequiredViewAsType(source, R.id.subbtn, "field 'subBtn'", Button.class);
    target.subBtn2 = Utils.findRequiredViewAsType(source, R.id.subbtn2, "field 'subBtn2'", Button.class);
    target.naviBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'naviBar'", NaviBar.class);
    target.stepstatus = Utils.findRequiredViewAsType(source, R.id.stepstatus, "field 'stepstatus'", TextView.class);
    target.subbtncancel = Utils.findRequiredViewAsType(source, R.id.subbtncancel, "field 'subbtncancel'", Button.class);
  }

  @Override
  public void unbind() {
    EditPhoneFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the fourteen fields is reset, so the fragment holds no view reference after unbind.
    target.step1View = null;
    target.step2View = null;
    target.step2btnView = null;
    target.sendsms = null;
    target.phoneText = null;
    target.smscode = null;
    target.sendsms2 = null;
    target.phoneText2 = null;
    target.smscode2 = null;
    target.subBtn = null;
    target.subBtn2 = null;
    target.naviBar = null;
    target.stepstatus = null;
    target.subbtncancel = null;
  }
}
