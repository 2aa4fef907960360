/*
 * Looks up ClassroomActivity2's views in a source view after the WhiteboardActivity_ViewBinding
 * superclass has bound its own, and stores them in the activity's fields. It wires ten clickable
 * views to target.click through debouncing listeners, and keeps those views here so unbind can
 * detach them later. unbind undoes everything: it nulls the activity fields, clears each listener,
 * then lets the superclass unbind. A second unbind throws.
 */
package com.seldato.task.peilianteacher.pano;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.view.RoundImageView;

/**
 * Binds ClassroomActivity2's own views on top of the ones WhiteboardActivity_ViewBinding binds.
 * Every toolbar button forwards to target.click, which switches on the view id.
 */
public class ClassroomActivity2_ViewBinding extends WhiteboardActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses its null to detect a second call.
   */
  private ClassroomActivity2 target;

  /**
   * This and the following View fields exist only so unbind can clear their click listeners. Apart
   * from closevideobtn, which also fills closevideoBtn, the activity holds no field for them.
   */
  private View pencilView;

  private View eraserView;

  private View undoView;

  private View snpView;

  private View scoreView;

  private View questionView;

  private View closeView;

  private View yanshiView;

  private View cameraView;

  private View closevideobtnView;

  /**
   * Searches the window's decor view, so every id in the layout set with setContentView can be
   * found; the layout must already be set.
   */
  public ClassroomActivity2_ViewBinding(ClassroomActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassroomActivity2_ViewBinding(final ClassroomActivity2 target, View source) {
    // The superclass binds first, so its fields are set before these. Each findRequired* call
    // throws when the id is missing from source or the view has another type, with the quoted
    // description in the message.
    super(target, source);

    this.target = target;

    // Reused for every click-wired view, so each one can be both kept in a field and given a
    // listener.
    View view;
    target.musiclistView = Utils.findRequiredViewAsType(source, R.id.musiclist, "field 'musiclistView'", RecyclerView.class);
    target.musiclistView2 = Utils.findRequiredViewAsType(source, R.id.musiclist2, "field 'musiclistView2'", RecyclerView.class);
    target.micimg = Utils.findRequiredViewAsType(source, R.id.micimg, "field 'micimg'", ImageView.class);
    target.mic = Utils.findRequiredViewAsType(source, R.id.mic, "field 'mic'", LinearLayout.class);
    target.teacherviewcontent = Utils.findRequiredViewAsType(source, R.id.teacherviewcontent, "field 'teacherviewcontent'", ConstraintLayout.class);
    target.studentavatarView = Utils.findRequiredViewAsType(source, R.id.studentavatar, "field 'studentavatarView'", RoundImageView.class);
    target.teacheravatarView = Utils.findRequiredViewAsType(source, R.id.teacheravatar, "field 'teacheravatarView'", RoundImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", VideoView.class);
    // closevideobtn is found once and used twice: it is cast to Button for the activity's
    // closevideoBtn field, and the same view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.closevideobtn, "field 'closevideoBtn' and method 'click'");
    target.closevideoBtn = Utils.castView(view, R.id.closevideobtn, "field 'closevideoBtn'", Button.class);
    closevideobtnView = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches target.click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so click can tell the buttons apart by id.
        target.click(p0);
      }
    });
    target.wbSurfaceViewcontent = Utils.findRequiredViewAsType(source, R.id.wbSurfaceViewcontent, "field 'wbSurfaceViewcontent'", FrameLayout.class);
    target.camera_imgView = Utils.findRequiredViewAsType(source, R.id.camera_img, "field 'camera_imgView'", ImageView.class);
    target.counttimeView = Utils.findRequiredViewAsType(source, R.id.counttime, "field 'counttimeView'", Chronometer.class);
    // From here on, the views are bound for clicks only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.pencil, "method 'click'");
    pencilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser, "method 'click'");
    eraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.undo, "method 'click'");
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.snp, "method 'click'");
    snpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score, "method 'click'");
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question, "method 'click'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'click'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yanshi, "method 'click'");
    yanshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "method 'click'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassroomActivity2 target = this.target;
    // A second unbind fails here instead of reaching the fields below after they have been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, activity code that reads these fields gets null instead of views of a
    // torn-down layout.
    target.musiclistView = null;
    target.musiclistView2 = null;
    target.micimg = null;
    target.mic = null;
    target.teacherviewcontent = null;
    target.studentavatarView = null;
    target.teacheravatarView = null;
    target.videoView = null;
    target.closevideoBtn = null;
    target.wbSurfaceViewcontent = null;
    target.camera_imgView = null;
    target.counttimeView = null;

    // Each anonymous listener holds target, so clearing it cuts the path from the views back to
    // the activity.
    pencilView.setOnClickListener(null);
    pencilView = null;
    eraserView.setOnClickListener(null);
    eraserView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    snpView.setOnClickListener(null);
    snpView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    yanshiView.setOnClickListener(null);
    yanshiView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    closevideobtnView.setOnClickListener(null);
    closevideobtnView = null;

    // The superclass unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
