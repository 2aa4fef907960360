/*
 * Connects LessonDetailView's view fields to views looked up by id in the inflated layout, and
 * routes clicks on five views to the fragment's click method through debouncing listeners. The
 * constructor must run on the inflated root before the fields are used. unbind reverses the work:
 * it clears the fields and detaches the listeners, and it may run only once per binding.
 */
package com.seldato.task.peilianteacher.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment_ViewBinding;
import com.seldato.task.peilianteacher.base.view.RoundImageView;

public class LessonDetailView_ViewBinding extends BaseNaviFragment_ViewBinding {
  private LessonDetailView target;

  /**
   * Each clickable view is kept only so unbind can remove its listener; the target's own fields
   * are not used for that.
   */
  private View editbtnView;

  private View deletebtnView;

  private View updatebtnView;

  private View regView;

  private View readscoreView;

  public LessonDetailView_ViewBinding(final LessonDetailView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type, and the error names the field.
    target.musicScoreListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'musicScoreListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.editbtn, "field 'editbtn' and method 'click'");
    target.editbtn = Utils.castView(view, R.id.editbtn, "field 'editbtn'", TextView.class);
    editbtnView = view;
    // A debouncing listener drops a repeat click that arrives before the previous click's reset
    // has run, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deletebtn, "field 'deletebtn' and method 'click'");
    target.deletebtn = Utils.castView(view, R.id.deletebtn, "field 'deletebtn'", Button.class);
    deletebtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.nodataView = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodataView'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.joinclassBtn = Utils.findRequiredViewAsType(source, R.id.joinclass, "field 'joinclassBtn'", Button.class);
    target.allselectBtn = Utils.findRequiredViewAsType(source, R.id.allselect, "field 'allselectBtn'", TextView.class);
    // These three ids have no field in the fragment; only their listeners are set, and the views
    // are kept for unbind.
    view = Utils.findRequiredView(source, R.id.updatebtn, "method 'click'");
    updatebtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg, "method 'click'");
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.readscore, "method 'click'");
    readscoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LessonDetailView target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicScoreListView = null;
    target.editbtn = null;
    target.deletebtn = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.nodataView = null;
    target.avatar = null;
    target.joinclassBtn = null;
    target.allselectBtn = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes after unbind.
    editbtnView.setOnClickListener(null);
    editbtnView = null;
    deletebtnView.setOnClickListener(null);
    deletebtnView = null;
    updatebtnView.setOnClickListener(null);
    updatebtnView = null;
    regView.setOnClickListener(null);
    regView = null;
    readscoreView.setOnClickListener(null);
    readscoreView = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
