/*
 * View binding for AddBankcardFragment that builds on BaseNaviFragment_ViewBinding. The
 * constructor binds the base views first and then this fragment's five views by id. unbind clears
 * these fields before calling the base unbind. A second call throws IllegalStateException.
 */
package com.seldato.task.peilianteacher.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;

public class AddBankcardFragment_ViewBinding extends BaseNaviFragment_ViewBinding {
  private AddBankcardFragment target;

  public AddBankcardFragment_ViewBinding(AddBankcardFragment target, View source) {
    // The base binding must run first so the inherited views are bound before this fragment's own
    // fields.
    super(target, source);

    this.target = target;

    target.addcardBtn = Utils.findRequiredViewAsType(source, R.id.addd, "field 'addcardBtn'", Button.class);
    target.cardnoText = Utils.findRequiredViewAsType(source, R.id.cardno, "field 'cardnoText'", EditText.class);
    target.banknameText = Utils.findRequiredViewAsType(source, R.id.bankname, "field 'banknameText'", TextView.class);
    target.bankaccnameText = Utils.findRequiredViewAsType(source, R.id.bankaccname, "field 'bankaccnameText'", EditText.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneText'", EditText.class);
  }

  @Override
  public void unbind() {
    AddBankcardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addcardBtn = null;
    target.cardnoText = null;
    target.banknameText = null;
    target.bankaccnameText = null;
    target.phoneText = null;

    // The base is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
