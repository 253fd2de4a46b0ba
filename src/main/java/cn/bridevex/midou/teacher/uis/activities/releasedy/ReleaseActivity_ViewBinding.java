/*
 * Attaches a ReleaseActivity's views to its fields and sends clicks on six views to its one
 * onViewClicked handler, then undoes both in unbind. The constructor looks up every view by id
 * under a source view, keeps a private reference to each clickable view, and gives each one a
 * listener that calls the activity. unbind clears the activity's view fields and removes each
 * listener. After that the binding holds nothing, and a second call throws.
 */
package cn.bridevex.midou.teacher.uis.activities.releasedy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.uis.widgets.MentionEditText;

public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  private View view2131296925;

  private View view2131296951;

  private View view2131297292;

  private View view2131297318;

  private View view2131297193;

  private View view2131296968;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set, or the
   * required lookups fail.
   */
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tvWho = Utils.findRequiredViewAsType(source, R.id.tv_who, "field 'tvWho'", TextView.class);
    target.tvVisible = Utils.findRequiredViewAsType(source, R.id.tv_visible, "field 'tvVisible'", TextView.class);
    target.rivVideoimg = Utils.findRequiredViewAsType(source, R.id.riv_videoimg, "field 'rivVideoimg'", ImageView.class);
    target.rlVideoimg = Utils.findRequiredViewAsType(source, R.id.rl_videoimg, "field 'rlVideoimg'", RelativeLayout.class);
    target.tvWhoDynamic = Utils.findRequiredViewAsType(source, R.id.tv_who_dynamic, "field 'tvWhoDynamic'", TextView.class);
    // This view and the five after it only get click listeners and are not stored on the activity,
    // so the private field is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.rl_add_address, "method 'onViewClicked'");
    view2131296925 = view;
    // ButterKnife's debouncing listener ignores further clicks until a posted reset runs, so a
    // rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six views share this handler, which must tell them apart by the clicked view, for
        // example by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permissions, "method 'onViewClicked'");
    view2131296951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release, "method 'onViewClicked'");
    view2131297292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic, "method 'onViewClicked'");
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_cover, "method 'onViewClicked'");
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_who_dynamic, "method 'onViewClicked'");
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and nulled before anything else, which makes a repeated
    // unbind fail at the null check instead of clearing twice.
    ReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.rvImages = null;
    target.tvWho = null;
    target.tvVisible = null;
    target.rivVideoimg = null;
    target.rlVideoimg = null;
    target.tvWhoDynamic = null;

    // Removing the listeners drops the anonymous listeners, each of which captured the activity,
    // so the views no longer keep it reachable.
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
  }
}
