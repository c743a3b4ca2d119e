/*
 * Ties SettingActivity's four annotated view fields and its myClick method to a layout. The
 * constructor looks up each view by id, failing if one is missing or of the wrong type, and gives
 * seven click targets a debouncing listener that passes the tapped view to myClick, which tells
 * them apart by id. Each click view is kept in a field so unbind can remove its listener; after
 * that the fields and target are nulled, and a second unbind throws.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.suke.widget.SwitchButton;
import com.yu.base.BaseTitleBar;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * One field per click target, each holding the view whose listener unbind later removes.
   */
  private View btnTitleLeftView;

  private View clearCacheLayoutView;

  private View feedbackView;

  private View touchKfView;

  private View finalQuestionView;

  private View aboutUsView;

  private View exitLoginView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every click target, so each lookup is copied into its own field before
    // the next one replaces it.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_setting_title, "field 'titleBar'", BaseTitleBar.class);
    target.clickWifi = Utils.findRequiredViewAsType(source, R.id.switch_wifi_button, "field 'clickWifi'", SwitchButton.class);
    target.click4g = Utils.findRequiredViewAsType(source, R.id.switch_3g4g_button, "field 'click4g'", SwitchButton.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.activity_setting_cache, "field 'tvCache'", TextView.class);
    // The description string names the method, so an error for a missing view points to myClick.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
    // All seven listeners call the same myClick; the view passed in carries the id that myClick
    // switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_clear_cache_layout, "method 'myClick'");
    clearCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_feedback, "method 'myClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_touch_kf, "method 'myClick'");
    touchKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_final_question, "method 'myClick'");
    finalQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_about_us, "method 'myClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // These ids must match the @OnClick list on myClick so that each tap reaches a matching case.
    view = Utils.findRequiredView(source, R.id.activity_setting_exict_login, "method 'myClick'");
    exitLoginView = view;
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
    // Guards against unbinding twice, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.clickWifi = null;
    target.click4g = null;
    target.tvCache = null;

    // Listeners are removed before the fields are dropped, so the views no longer reach back to
    // the activity through them.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    clearCacheLayoutView.setOnClickListener(null);
    clearCacheLayoutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    touchKfView.setOnClickListener(null);
    touchKfView = null;
    finalQuestionView.setOnClickListener(null);
    finalQuestionView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;

    // With target null, any later unbind call throws.
    this.target = null;
  }
}
