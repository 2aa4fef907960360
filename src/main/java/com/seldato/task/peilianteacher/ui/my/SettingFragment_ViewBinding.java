/*
 * Binds the settings screen's views to a SettingFragment through ButterKnife. The constructor
 * first lets the base binding bind its own views, then stores the logout button and version text
 * in the fragment's fields. It then finds seven tappable views and sends each one's tap to the
 * fragment's single click(View) method. Each tappable view is kept in a field so unbind can remove
 * its listener. unbind works once per binding and calls the base unbind last.
 */
package com.seldato.task.peilianteacher.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;

public class SettingFragment_ViewBinding extends BaseNaviFragment_ViewBinding {
  /**
   * Non-null from construction until unbind runs, so null here means the bindings were already
   * cleared.
   */
  private SettingFragment target;

  /**
   * This field and the six like it below are read only by unbind, which uses them to detach the
   * listeners set in the constructor.
   */
  private View changePhoneView;

  private View changePswView;

  private View aboutView;

  private View clearMemView;

  private View xieyiView;

  private View privatyView;

  private View unregistView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's required lookup throws, naming the quoted field, if the layout has no
    // R.id.loginout or that view is not a Button.
    target.loginoutBtn = Utils.findRequiredViewAsType(source, R.id.loginout, "field 'loginoutBtn'", Button.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionText'", TextView.class);
    // One local is reused for all seven click targets; each is copied into its own field before
    // the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.changephone, "method 'click'");
    changePhoneView = view;
    // All seven listeners call the same target.click, so the fragment has to tell the taps apart
    // by the View it receives. The debouncing base class stops rapid repeat taps from each
    // reaching click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changepsw, "method 'click'");
    changePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'click'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearmem, "method 'click'");
    clearMemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "method 'click'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privaty, "method 'click'");
    privatyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unregist, "method 'click'");
    unregistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Clearing target first makes a second unbind throw here before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginoutBtn = null;
    target.versionText = null;

    // Removing the listener means the view no longer holds the anonymous listener, which holds the
    // fragment.
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    changePswView.setOnClickListener(null);
    changePswView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    clearMemView.setOnClickListener(null);
    clearMemView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    privatyView.setOnClickListener(null);
    privatyView = null;
    unregistView.setOnClickListener(null);
    unregistView = null;

    // The base binding is unbound last, which reverses the constructor, where it was bound first.
    super.unbind();
  }
}
