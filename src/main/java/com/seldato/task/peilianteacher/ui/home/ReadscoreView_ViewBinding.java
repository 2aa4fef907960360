/*
 * Butter Knife binding for ReadscoreView: the constructor finds the indicator and banner views in
 * the given root view and stores them in the target's fields. unbind clears those fields, then
 * lets the base binding clear its own.
 */
package com.seldato.task.peilianteacher.ui.home;

import android.view.View;

import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReadscoreView_ViewBinding extends BaseNaviFragment_ViewBinding {
  private ReadscoreView target;

  public ReadscoreView_ViewBinding(ReadscoreView target, View source) {
    super(target, source);

    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.banner_splash_content, "field 'bgaBanner'", BGABanner.class);
  }

  @Override
  public void unbind() {
    ReadscoreView target = this.target;
    // unbind may run once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.bgaBanner = null;

    super.unbind();
  }
}
