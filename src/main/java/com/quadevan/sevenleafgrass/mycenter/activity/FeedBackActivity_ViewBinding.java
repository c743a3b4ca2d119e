/*
 * Binds FeedBackActivity's views in the ButterKnife style. The constructor finds the three
 * required views in the inflated layout, assigns them to the activity's fields, and routes clicks
 * on the back and submit buttons to myClick. unbind reverses all of this, which is why both click
 * views are kept in fields.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.sku.TagFlowLayout;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder
{
  protected T target;

  private View titleLeftView;

  private View submitView;

  /**
   * The required-view lookups fail when an id is missing from source or has the wrong type; the
   * description strings name the field or method in that error.
   */
  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source)
  {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_feedback_title, "field 'titleBar'", BaseTitleBar.class);
    target.tf_sku_group = Utils.findRequiredViewAsType(source, R.id.tf_sku_group, "field 'tf_sku_group'", TagFlowLayout.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.activity_feedback_content, "field 'edContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    titleLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on submit
    // calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View clickedView) {
    target.myClick(clickedView);
    }
    });
    view = Utils.findRequiredView(source, R.id.activity_feedback_submit, "method 'myClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View clickedView) {
    target.myClick(clickedView);
    }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tf_sku_group = null;
    target.edContent = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
