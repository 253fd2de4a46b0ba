/*
 * Attaches a SearchActivity's search field and clear icon to its fields and sends clicks on the
 * clear icon and the cancel text to its onViewClicked. unbind reverses this once, and a second
 * call throws.
 */
package cn.bridevex.midou.teacher.uis.activities.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bridevex.midou.teacher.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131296600;

  private View view2131297190;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.locationSearch = Utils.findRequiredViewAsType(source, R.id.location_search, "field 'locationSearch'", EditText.class);
    // The clear icon is both a field and a click source, so it is found once, then cast and stored
    // on the activity, and the same object is kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'onViewClicked'");
    view2131297190 = view;
    // Cancel is only clickable and is not stored on the activity, so unbind reaches it through the
    // private field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Nulling the target first means a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationSearch = null;
    target.ivClear = null;

    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131297190.setOnClickListener(null);
    view2131297190 = null;
  }
}
