/*
 * Connects EditPostActivity's annotated fields and click handler to its layout views. The
 * constructor looks up each required view, casts it and assigns it to the target. It then attaches
 * a debouncing listener that forwards taps on the back button, the topic chooser and the send
 * button to myClick. unbind reverses this by nulling the fields, detaching the listeners and
 * dropping the target, and a second call throws.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.view.MyGridView;

public class EditPostActivity_ViewBinding<T extends EditPostActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clicked views so that unbind can remove their listeners.
   */
  private View view2131755665;

  private View view2131755297;

  private View view2131755296;

  @UiThread
  public EditPostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the view is missing or has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_edit_post_title, "field 'titleBar'", BaseTitleBar.class);
    target.tvChooseTopic = Utils.findRequiredViewAsType(source, R.id.activity_edit_post_choose_topic, "field 'tvChooseTopic'", TextView.class);
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview_img, "field 'mGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755665 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap on send calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_post_choose_layout, "method 'myClick'");
    view2131755297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'myClick'");
    view2131755296 = view;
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
    // Because target is set to null at the end, this check catches a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvChooseTopic = null;
    target.edTitle = null;
    target.edContent = null;
    target.mGridView = null;

    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755297.setOnClickListener(null);
    view2131755297 = null;
    view2131755296.setOnClickListener(null);
    view2131755296 = null;

    this.target = null;
  }
}
