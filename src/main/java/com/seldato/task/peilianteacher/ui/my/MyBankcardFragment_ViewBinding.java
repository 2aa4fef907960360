/*
 * Binds the add-card button by id after the base list binding runs, and clears it before the base
 * unbind; a second unbind throws.
 */
package com.seldato.task.peilianteacher.ui.my;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.OnelistFragment_ViewBinding;

public class MyBankcardFragment_ViewBinding extends OnelistFragment_ViewBinding {
  private MyBankcardFragment target;

  public MyBankcardFragment_ViewBinding(MyBankcardFragment target, View source) {
    super(target, source);

    this.target = target;

    target.addcardBtn = Utils.findRequiredViewAsType(source, R.id.addd, "field 'addcardBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MyBankcardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addcardBtn = null;

    super.unbind();
  }
}
