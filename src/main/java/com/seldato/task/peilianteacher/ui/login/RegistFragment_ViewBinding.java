/*
 * Butter Knife view binding for RegistFragment. The constructor finds each required view by id in
 * source and assigns it to the fragment's package-visible fields. It also routes clicks on agree,
 * agree2, confirm, agreeurl and privaty to target.click. The clicked views are kept in fields so
 * unbind can detach their listeners. unbind nulls the fragment's view fields and those listeners.
 * It can run only once; a second call throws IllegalStateException.
 */
package com.seldato.task.peilianteacher.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.NaviBar;

public class RegistFragment_ViewBinding implements Unbinder {
  private RegistFragment target;

  private View agreeView;

  private View agree2View;

  private View confirmView;

  private View agreeurlView;

  private View privatyView;

  public RegistFragment_ViewBinding(final RegistFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given type; the quoted string only names the field in that error.
    target.naviBar = Utils.findRequiredViewAsType(source, R.id.navi, "field 'naviBar'", NaviBar.class);
    // The agree view is both a field and a click target, so it is found once, cast separately and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'click'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", ImageButton.class);
    agreeView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks before forwarding the view
    // to click(), which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneText'", EditText.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", EditText.class);
    target.smscodeText = Utils.findRequiredViewAsType(source, R.id.smscode, "field 'smscodeText'", EditText.class);
    target.pswText = Utils.findRequiredViewAsType(source, R.id.psw, "field 'pswText'", EditText.class);
    target.psw2Text = Utils.findRequiredViewAsType(source, R.id.psw2, "field 'psw2Text'", EditText.class);
    target.sendsms = Utils.findRequiredViewAsType(source, R.id.sendsms, "field 'sendsms'", TextView.class);
    // agree2 has no field in the fragment; it is bound only for its click, so this class alone
    // keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.agree2, "method 'click'");
    agree2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'click'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeurl, "method 'click'");
    agreeurlView = view;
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
  }

  @Override
  public void unbind() {
    RegistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind hit the guard above.
    this.target = null;

    target.naviBar = null;
    target.agree = null;
    target.phoneText = null;
    target.nameText = null;
    target.smscodeText = null;
    target.pswText = null;
    target.psw2Text = null;
    target.sendsms = null;

    // Removing each listener drops the anonymous class that references the fragment from the view.
    agreeView.setOnClickListener(null);
    agreeView = null;
    agree2View.setOnClickListener(null);
    agree2View = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    agreeurlView.setOnClickListener(null);
    agreeurlView = null;
    privatyView.setOnClickListener(null);
    privatyView = null;
  }
}
