package com.seldato.task.peilianteacher.ui.home.train;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the fragment's three view fields by id after the superclass binding has run, and clears
 * them on unbind. findRequiredViewAsType throws if a view is missing or has another type, and
 * names the field in the message.
 */
public class TrainListView_ViewBinding extends BaseNaviFragment_ViewBinding {
  private TrainListView target;

  public TrainListView_ViewBinding(TrainListView target, View source) {
    super(target, source);

    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.timeBtn = Utils.findRequiredViewAsType(source, R.id.timebtn, "field 'timeBtn'", Button.class);
  }

  @Override
  public void unbind() {
    TrainListView target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.timeBtn = null;

    // This class's fields are nulled before the superclass releases what it bound.
    super.unbind();
  }
}
