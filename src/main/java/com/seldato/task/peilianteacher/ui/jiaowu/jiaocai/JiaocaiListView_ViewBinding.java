package com.seldato.task.peilianteacher.ui.jiaowu.jiaocai;

import android.view.View;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.OnelistFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the indicator after the superclass has bound its own views. On unbind it clears that field
 * first and then defers to the superclass. A second unbind throws.
 */
public class JiaocaiListView_ViewBinding extends OnelistFragment_ViewBinding {
  private JiaocaiListView target;

  public JiaocaiListView_ViewBinding(JiaocaiListView target, View source) {
    super(target, source);

    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    JiaocaiListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;

    super.unbind();
  }
}
