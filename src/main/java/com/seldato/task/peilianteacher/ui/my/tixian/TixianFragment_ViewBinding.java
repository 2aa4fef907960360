/*
 * Finds the five views of TixianFragment in the inflated layout by id and assigns them to its
 * fields, after the base class has bound its own. unbind nulls those fields before calling the
 * base unbind. Calling unbind a second time throws IllegalStateException because target has
 * already been cleared.
 */
package com.seldato.task.peilianteacher.ui.my.tixian;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TixianFragment_ViewBinding extends BaseNaviFragment_ViewBinding {
  private TixianFragment target;

  public TixianFragment_ViewBinding(TixianFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each id must exist in the layout with the given type; qingjia fills tixianBtn, so a field's
    // name need not match its id.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.didincash = Utils.findRequiredViewAsType(source, R.id.didincash, "field 'didincash'", TextView.class);
    target.allmoney = Utils.findRequiredViewAsType(source, R.id.allmoney, "field 'allmoney'", TextView.class);
    target.tixianBtn = Utils.findRequiredViewAsType(source, R.id.qingjia, "field 'tixianBtn'", Button.class);
  }

  @Override
  public void unbind() {
    TixianFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.didincash = null;
    target.allmoney = null;
    target.tixianBtn = null;

    super.unbind();
  }
}
