/*
 * Butter Knife binding for MessageCenterFragment: the constructor looks up the tab indicator and
 * the view pager in the root view and assigns them to the fragment's fields, which setup then
 * uses. unbind nulls those fields and then calls the base unbind.
 */
package com.seldato.task.peilianteacher.ui.home.message;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageCenterFragment_ViewBinding extends BaseNaviFragment_ViewBinding {
  private MessageCenterFragment target;

  public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageCenterFragment target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be unbound
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;

    super.unbind();
  }
}
