/*
 * Binds WhiteboardActivity's annotated view fields to views in its layout, as ButterKnife does.
 * The constructor looks up each id under a root view and stores it in the activity's field. unbind
 * sets those fields back to null and forgets the activity.
 */
package com.seldato.task.peilianteacher.pano;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.pano.rtc.api.RtcView;

public class WhiteboardActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; a null value marks bindings that were already cleared.
   */
  private WhiteboardActivity target;

  public WhiteboardActivity_ViewBinding(WhiteboardActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public WhiteboardActivity_ViewBinding(WhiteboardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted field name goes into the error message.
    target.rtcView = Utils.findRequiredViewAsType(source, R.id.large_size_view, "field 'rtcView'", RtcView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", FrameLayout.class);
    target.signal1 = Utils.findRequiredViewAsType(source, R.id.signal1, "field 'signal1'", ImageView.class);
    target.signal2 = Utils.findRequiredViewAsType(source, R.id.signal2, "field 'signal2'", ImageView.class);
    target.text_page = Utils.findRequiredViewAsType(source, R.id.text_page, "field 'text_page'", TextView.class);
    target.reclerview = Utils.findRequiredViewAsType(source, R.id.reclerview, "field 'reclerview'", RecyclerView.class);
    target.pencil_img = Utils.findRequiredViewAsType(source, R.id.pencil_img, "field 'pencil_img'", ImageView.class);
    target.eraser_img = Utils.findRequiredViewAsType(source, R.id.eraser_img, "field 'eraser_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    WhiteboardActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtcView = null;
    target.contentView = null;
    target.signal1 = null;
    target.signal2 = null;
    target.text_page = null;
    target.reclerview = null;
    target.pencil_img = null;
    target.eraser_img = null;
  }
}
