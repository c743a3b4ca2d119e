/*
 * Connects ChooseCityActivity's fields to its views through Butter Knife. The constructor looks up
 * five views by id and stores them in the activity. It also attaches a click listener to the title
 * bar's left button that calls myClick. unbind reverses this: it nulls those fields, detaches the
 * listener and drops the target, so a second call throws.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.quadevan.sortlist.SideBar;
import com.yu.base.BaseTitleBar;

public class ChooseCityActivity_ViewBinding<T extends ChooseCityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener it set on the left button.
   */
  private View view2131755665;

  @UiThread
  public ChooseCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_choose_city_title, "field 'titleBar'", BaseTitleBar.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.activity_choose_city_position, "field 'tvCity'", TextView.class);
    target.allCityList = Utils.findRequiredViewAsType(source, R.id.activity_choose_city_all, "field 'allCityList'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755665 = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession, so a double tap
    // does not call myClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvCity = null;
    target.allCityList = null;
    target.dialog = null;
    target.sidrbar = null;

    // Detaching the listener lets go of the anonymous class that holds the activity.
    view2131755665.setOnClickListener(null);
    view2131755665 = null;

    this.target = null;
  }
}
