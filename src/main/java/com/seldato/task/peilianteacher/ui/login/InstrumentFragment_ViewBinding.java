/*
 * Looks up the three views that InstrumentFragment annotates and stores them in its fields, after
 * the base class binding has done its own lookups. unbind clears its own fields first and then the
 * base ones, and throws IllegalStateException if it is called a second time.
 */
package com.seldato.task.peilianteacher.ui.login;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InstrumentFragment_ViewBinding extends BaseNaviFragment_ViewBinding {
  private InstrumentFragment target;

  public InstrumentFragment_ViewBinding(InstrumentFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has another type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.search_page_flowlayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.cfmBtn = Utils.findRequiredViewAsType(source, R.id.cfm, "field 'cfmBtn'", Button.class);
  }

  @Override
  public void unbind() {
    InstrumentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.tagFlowLayout = null;
    target.cfmBtn = null;

    super.unbind();
  }
}
