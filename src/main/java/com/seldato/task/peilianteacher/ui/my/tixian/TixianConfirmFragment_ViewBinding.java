/*
 * Finds the four views of TixianConfirmFragment in the inflated layout by id and assigns them to
 * its fields, after the base class has bound its own. unbind clears those fields and then the base
 * bindings. A second unbind call throws IllegalStateException because target is already null.
 */
package com.seldato.task.peilianteacher.ui.my.tixian;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;

public class TixianConfirmFragment_ViewBinding extends BaseNaviFragment_ViewBinding {
  private TixianConfirmFragment target;

  public TixianConfirmFragment_ViewBinding(TixianConfirmFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing from the layout
    // or the view has a different type.
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyText'", EditText.class);
    target.bankcardText = Utils.findRequiredViewAsType(source, R.id.bankcard, "field 'bankcardText'", TextView.class);
    target.tipsText = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tipsText'", EditText.class);
    target.cfmBtn = Utils.findRequiredViewAsType(source, R.id.cfm, "field 'cfmBtn'", Button.class);
  }

  @Override
  public void unbind() {
    TixianConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyText = null;
    target.bankcardText = null;
    target.tipsText = null;
    target.cfmBtn = null;

    super.unbind();
  }
}
