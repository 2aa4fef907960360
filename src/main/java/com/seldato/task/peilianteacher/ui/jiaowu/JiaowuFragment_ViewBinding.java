/*
 * Binds JiaowuFragment's list and click views by id, with no superclass binding. The constructor
 * assigns the RecyclerView field and gives each of the five buttons a listener that calls
 * target.click. It keeps each button view so unbind can remove those listeners. unbind may run
 * only once; it clears the field and the listeners.
 */
package com.seldato.task.peilianteacher.ui.jiaowu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;

public class JiaowuFragment_ViewBinding implements Unbinder {
  private JiaowuFragment target;

  /**
   * Kept only so unbind can reach these views again.
   */
  private View moreView;
  private View zhinanView;
  private View gongneng2View;
  private View gongneng3View;
  private View gongneng4View;

  public JiaowuFragment_ViewBinding(final JiaowuFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more, "method 'click'");
    moreView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one's
    // frame has passed, so a fast double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhinan, "method 'click'");
    zhinanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gongneng2, "method 'click'");
    gongneng2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gongneng3, "method 'click'");
    gongneng3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gongneng4, "method 'click'");
    gongneng4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JiaowuFragment target = this.target;
    // A second call throws, because the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Removing the listeners breaks the path from the views back to the fragment, since each
    // listener holds target.
    moreView.setOnClickListener(null);
    moreView = null;
    zhinanView.setOnClickListener(null);
    zhinanView = null;
    gongneng2View.setOnClickListener(null);
    gongneng2View = null;
    gongneng3View.setOnClickListener(null);
    gongneng3View = null;
    gongneng4View.setOnClickListener(null);
    gongneng4View = null;
  }
}
