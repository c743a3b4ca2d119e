/*
 * Wires SquareFrament's views. The constructor finds each view by id in source and casts it into
 * the target's field. For the community, dynamic and search views it also attaches a click
 * listener that forwards to target.myClick. unbind reverses this by nulling the fields and
 * clearing those listeners, and it clears target last, so a second unbind throws
 * IllegalStateException.
 */
package com.quadevan.sevenleafgrass.guangchang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;

public class SquareFrament_ViewBinding<T extends SquareFrament> implements Unbinder {
  protected T target;

  /**
   * This field and the two below hold the clickable views, so unbind can detach the listeners from
   * the same objects.
   */
  private View view2131755637;

  private View view2131755638;

  private View view2131755639;

  @UiThread
  public SquareFrament_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is absent from source, so
    // the layout must contain all four ids.
    view = Utils.findRequiredView(source, R.id.fragment_guangchang_community, "field 'tvCommunity' and method 'myClick'");
    target.tvCommunity = Utils.castView(view, R.id.fragment_guangchang_community, "field 'tvCommunity'", TextView.class);
    view2131755637 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so quick
    // repeated taps do not each reach myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_guangchang_dynamic, "field 'tvDynamic' and method 'myClick'");
    target.tvDynamic = Utils.castView(view, R.id.fragment_guangchang_dynamic, "field 'tvDynamic'", TextView.class);
    view2131755638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_guangchang_search, "field 'search' and method 'myClick'");
    target.search = Utils.castView(view, R.id.fragment_guangchang_search, "field 'search'", ImageView.class);
    view2131755639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myClick(clickedView);
      }
    });
    // square_title gets no listener, so only its field is set and no view reference is kept for
    // unbind.
    target.square_title = Utils.findRequiredViewAsType(source, R.id.square_title, "field 'square_title'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check turns any second call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCommunity = null;
    target.tvDynamic = null;
    target.search = null;
    target.square_title = null;

    view2131755637.setOnClickListener(null);
    view2131755637 = null;
    view2131755638.setOnClickListener(null);
    view2131755638 = null;
    view2131755639.setOnClickListener(null);
    view2131755639 = null;

    // Cleared only after the fields and listeners, since the steps above read target.
    this.target = null;
  }
}
