/*
 * Butter Knife binder for HomeFragment. The constructor finds each annotated view in the given
 * root, stores it in the fragment's fields, and sets debounced click listeners on the four
 * shortcut views that forward to HomeFragment.click. It keeps those four views so that unbind can
 * detach their listeners, and unbind then nulls every bound field so the fragment holds no views
 * once its layout is gone.
 */
package com.seldato.task.peilianteacher.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View kebiaoView;

  private View trainView;

  private View readmsgView;

  private View kefuView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout mismatch fails at bind time.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.myname, "field 'nameLabel'", TextView.class);
    target.todaylesson = Utils.findRequiredViewAsType(source, R.id.todaylesson, "field 'todaylesson'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.unformalView = Utils.findRequiredViewAsType(source, R.id.unformalview, "field 'unformalView'", FrameLayout.class);
    target.topeixun = Utils.findRequiredViewAsType(source, R.id.topeixun, "field 'topeixun'", Button.class);
    view = Utils.findRequiredView(source, R.id.kebiao, "method 'click'");
    kebiaoView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // post has run, so a fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.train, "method 'click'");
    trainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.readmsg, "method 'click'");
    readmsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "method 'click'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.nameLabel = null;
    target.todaylesson = null;
    target.webView = null;
    target.unformalView = null;
    target.topeixun = null;

    // Removing each listener drops the anonymous class's reference to the fragment before the view
    // reference itself is cleared.
    kebiaoView.setOnClickListener(null);
    kebiaoView = null;
    trainView.setOnClickListener(null);
    trainView = null;
    readmsgView.setOnClickListener(null);
    readmsgView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
  }
}
