/*
 * Binds the leave screen's views: after the base class binds its own views, the constructor looks
 * up each view by id in source and stores it in the matching field, and unbind nulls those fields
 * before calling the base unbind.
 */
package com.seldato.task.peilianteacher.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AskleaveFragment_ViewBinding extends BaseNaviFragment_ViewBinding {
  private AskleaveFragment target;

  public AskleaveFragment_ViewBinding(AskleaveFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name goes into that error message.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.qingjiaBtn = Utils.findRequiredViewAsType(source, R.id.qingjia, "field 'qingjiaBtn'", Button.class);
    target.forwardTxt = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forwardTxt'", TextView.class);
    target.temporaryTxt = Utils.findRequiredViewAsType(source, R.id.temporary, "field 'temporaryTxt'", TextView.class);
    target.urgentTxt = Utils.findRequiredViewAsType(source, R.id.urgent, "field 'urgentTxt'", TextView.class);
    target.sickLeaveTxt = Utils.findRequiredViewAsType(source, R.id.sickLeave, "field 'sickLeaveTxt'", TextView.class);
    target.dateselectTxt = Utils.findRequiredViewAsType(source, R.id.dateselect, "field 'dateselectTxt'", TextView.class);
    target.titletext = Utils.findRequiredViewAsType(source, R.id.titletext, "field 'titletext'", TextView.class);
  }

  @Override
  public void unbind() {
    AskleaveFragment target = this.target;
    // A second unbind throws, because target has already been set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views once the fragment's view is destroyed.
    target.magicIndicator = null;
    target.viewPager = null;
    target.qingjiaBtn = null;
    target.forwardTxt = null;
    target.temporaryTxt = null;
    target.urgentTxt = null;
    target.sickLeaveTxt = null;
    target.dateselectTxt = null;
    target.titletext = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
