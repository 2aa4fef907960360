/*
 * Links the fragment's layout to its fields and menu handler. The constructor fills the fragment's
 * view fields and then, for each menu view, stores the view and attaches a listener that forwards
 * the tap to click. A failed lookup stops the binding with an error, because every view is
 * required. unbind runs the same steps in reverse: it clears the fragment's fields, then removes
 * each listener using the stored views, and marks the binding spent by nulling target.
 */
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
  /**
   * Non-null from construction until unbind. unbind uses a null value here to detect a second
   * call.
   */
  private MyFragment target;

  /**
   * Each view field exists only so that unbind can find the view again and remove its listener.
   * Nothing else reads these fields.
   */
  private View viewQiangdan;

  private View viewSetting;

  private View viewSchedule;

  private View viewChangemyschedule;

  private View viewPeilian;

  private View viewQingjiashenqing;

  private View viewReadmsg;

  private View viewWodeyinhangka;

  private View viewWodetixian;

  private View viewYijian;

  private View viewChangelist;

  private View viewQiangjia;

  private View viewXinzi;

  private View viewKefu;

  private View viewXinchouzhidu;

  private View viewShouke;

  private View viewShouketiyan;

  private View viewRenzheng;

  private View viewJiance;

  /**
   * Must run on the UI thread, after the fragment's layout has been inflated into source.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id or a view of another class fails at once, and the
    // quoted text names the field in the error message.
    target.myNameTxt = Utils.findRequiredViewAsType(source, R.id.myname, "field 'myNameTxt'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", TextView.class);
    target.value4 = Utils.findRequiredViewAsType(source, R.id.value4, "field 'value4'", TextView.class);
    target.certlistView = Utils.findRequiredViewAsType(source, R.id.certlist, "field 'certlistView'", RecyclerView.class);
    target.unformalView = Utils.findRequiredViewAsType(source, R.id.unformalview, "field 'unformalView'", LinearLayout.class);
    // The shared local variable view is reused for each menu entry. Its value is copied into a
    // field before the listener is set, because the local variable is overwritten by the next
    // lookup.
    view = Utils.findRequiredView(source, R.id.qiangdan, "method 'click'");
    viewQiangdan = view;
    // DebouncingOnClickListener ignores a tap that arrives before its posted re-enable has run,
    // and that guard is shared across all such listeners. So two quick taps on any of these
    // entries open at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // A tap here reaches the click branch that starts SettingFragment for a result through
    // MainActivity.
    view = Utils.findRequiredView(source, R.id.setting, "method 'click'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule, "method 'click'");
    viewSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changemyschedule, "method 'click'");
    viewChangemyschedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.peilian, "method 'click'");
    viewPeilian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qingjiashenqing, "method 'click'");
    viewQingjiashenqing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.readmsg, "method 'click'");
    viewReadmsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wodeyinhangka, "method 'click'");
    viewWodeyinhangka = view;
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
    viewYijian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.changelist, "method 'click'");
    viewChangelist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // qiangjia is wired like the navigation entries, although its branch in click only shows
    // connectivity text.
    view = Utils.findRequiredView(source, R.id.qiangjia, "method 'click'");
    viewQiangjia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinzi, "method 'click'");
    viewXinzi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "method 'click'");
    viewKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinchouzhidu, "method 'click'");
    viewXinchouzhidu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouke, "method 'click'");
    viewShouke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouketiyan, "method 'click'");
    viewShouketiyan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.renzheng, "method 'click'");
    viewRenzheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // jiance is the last of the nineteen bindings; its tap leads to the microphone permission
    // request in alert.
    view = Utils.findRequiredView(source, R.id.jiance, "method 'click'");
    viewJiance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the cleanup, so the binding is marked spent even if a later step
    // throws.
    this.target = null;

    // Clearing the fragment's view fields stops it from holding views after its view has gone.
    // Code that reads these fields after unbind gets null.
    target.myNameTxt = null;
    target.refreshLayout = null;
    target.value1 = null;
    target.value2 = null;
    target.value3 = null;
    target.value4 = null;
    target.certlistView = null;
    target.unformalView = null;

    // Each listener holds the fragment, so removing the listeners drops the views' references back
    // to it. The stored view is cleared immediately after.
    viewQiangdan.setOnClickListener(null);
    viewQiangdan = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
    viewChangemyschedule.setOnClickListener(null);
    viewChangemyschedule = null;
    viewPeilian.setOnClickListener(null);
    viewPeilian = null;
    viewQingjiashenqing.setOnClickListener(null);
    viewQingjiashenqing = null;
    viewReadmsg.setOnClickListener(null);
    viewReadmsg = null;
    viewWodeyinhangka.setOnClickListener(null);
    viewWodeyinhangka = null;
    viewWodetixian.setOnClickListener(null);
    viewWodetixian = null;
    viewYijian.setOnClickListener(null);
    viewYijian = null;
    viewChangelist.setOnClickListener(null);
    viewChangelist = null;
    viewQiangjia.setOnClickListener(null);
    viewQiangjia = null;
    viewXinzi.setOnClickListener(null);
    viewXinzi = null;
    viewKefu.setOnClickListener(null);
    viewKefu = null;
    viewXinchouzhidu.setOnClickListener(null);
    viewXinchouzhidu = null;
    viewShouke.setOnClickListener(null);
    viewShouke = null;
    viewShouketiyan.setOnClickListener(null);
    viewShouketiyan = null;
    viewRenzheng.setOnClickListener(null);
    viewRenzheng = null;
    viewJiance.setOnClickListener(null);
    viewJiance = null;
  }
}
