/*
 * Binds the views of MySalaryFragment's layout to its fields and releases them again. The
 * constructor first lets the base binding handle the inherited views. It then finds each required
 * view by id and casts it to the field's type, and a missing view or wrong type makes that lookup
 * throw. unbind nulls the same fields and then calls the base unbind.
 */
package com.seldato.task.peilianteacher.ui.my.salary;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MySalaryFragment_ViewBinding extends BaseNaviFragment_ViewBinding {
  private MySalaryFragment target;

  public MySalaryFragment_ViewBinding(MySalaryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.timeBtn = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeBtn'", Button.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.allmoney = Utils.findRequiredViewAsType(source, R.id.allmoney, "field 'allmoney'", TextView.class);
    target.keshi = Utils.findRequiredViewAsType(source, R.id.keshi, "field 'keshi'", TextView.class);
    target.jiangli = Utils.findRequiredViewAsType(source, R.id.jiangli, "field 'jiangli'", TextView.class);
    target.qingjia = Utils.findRequiredViewAsType(source, R.id.qingjia, "field 'qingjia'", TextView.class);
    target.chufa = Utils.findRequiredViewAsType(source, R.id.chufa, "field 'chufa'", TextView.class);
    target.guizeView = Utils.findRequiredViewAsType(source, R.id.guize, "field 'guizeView'", TextView.class);
  }

  @Override
  public void unbind() {
    MySalaryFragment target = this.target;
    // A second call finds target already cleared and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeBtn = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.allmoney = null;
    target.keshi = null;
    target.jiangli = null;
    target.qingjia = null;
    target.chufa = null;
    target.guizeView = null;

    // The fragment's own fields are cleared before the base binding releases the inherited ones,
    // the reverse of the order used in the constructor.
    super.unbind();
  }
}
