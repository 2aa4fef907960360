package com.seldato.task.peilianteacher.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds MyFragment's views into its fields and sends taps on its nineteen menu views to
 * target.click. unbind undoes both and may run only once per binding.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View view2131231176;

  private View view2131231245;

  private View view2131231216;

  private View view2131230882;

  private View view2131231157;

  private View view2131231179;

  private View view2131231187;

  private View view2131231406;

  private View viewWodetixian;

  private View view2131231413;

  private View view2131230881;

  private View view2131231177;

  private View view2131231411;

  private View view2131231047;

  private View view2131231410;

  private View view2131231247;

  private View view2131231248;

  private View view2131231197;

  private View view2131231041;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type. The
    // quoted field name goes into that error message.
    target.myNameTxt = Utils.findRequiredViewAsType(source, R.id.myname, "field 'myNameTxt'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", TextView.class);
    target.value4 = Utils.findRequiredViewAsType(source, R.id.value4, "field 'value4'", TextView.class);
    target.certlistView = Utils.findRequiredViewAsType(source, R.id.certlist, "field 'certlistView'", RecyclerView.class);
    target.unformalView = Utils.findRequiredViewAsType(source, R.id.unformalview, "field 'unformalView'", LinearLayout.class);
    // Each clickable view is kept in its own field so unbind can detach its listener later. The
    // local view is reused for every lookup.
    view = Utils.findRequiredView(source, R.id.qiangdan, "method 'click'");
    view2131231176 = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread has handled the
    // previous one, across all such listeners. This stops a double tap from starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'click'");
    view2131231245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule, "method 'click'");
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changemyschedule, "method 'click'");
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.peilian, "method 'click'");
    view2131231157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qingjiashenqing, "method 'click'");
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.readmsg, "method 'click'");
    view2131231187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wodeyinhangka, "method 'click'");
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wodetixian, "method 'click'");
    viewWodetixian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yijian, "method 'click'");
    view2131231413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changelist, "method 'click'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qiangjia, "method 'click'");
    view2131231177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinzi, "method 'click'");
    view2131231411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "method 'click'");
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinchouzhidu, "method 'click'");
    view2131231410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouke, "method 'click'");
    view2131231247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouketiyan, "method 'click'");
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.renzheng, "method 'click'");
    view2131231197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiance, "method 'click'");
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so the binding no longer holds the fragment.
    this.target = null;

    // The view fields are nulled so the fragment keeps no reference to a destroyed view tree.
    // Fragment code that uses them after unbind sees null.
    target.myNameTxt = null;
    target.refreshLayout = null;
    target.value1 = null;
    target.value2 = null;
    target.value3 = null;
    target.value4 = null;
    target.certlistView = null;
    target.unformalView = null;

    // Removing each listener drops the view's reference back to the target, and the field is then
    // cleared.
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131231157.setOnClickListener(null);
    view2131231157 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    viewWodetixian.setOnClickListener(null);
    viewWodetixian = null;
    view2131231413.setOnClickListener(null);
    view2131231413 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231410.setOnClickListener(null);
    view2131231410 = null;
    view2131231247.setOnClickListener(null);
    view2131231247 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
  }
}
