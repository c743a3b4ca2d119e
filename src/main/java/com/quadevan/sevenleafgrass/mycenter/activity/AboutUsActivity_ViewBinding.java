/*
 * Links AboutUsActivity's five view fields to the views of its layout and clears them again. The
 * constructor looks up each id in source and casts it to the field's type, and fails if a view is
 * missing or has another type. unbind nulls those fields and the stored target.
 */
package com.quadevan.sevenleafgrass.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_refresh_list_title, "field 'titleBar'", BaseTitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_about_us_name, "field 'tvName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.activity_about_us_version, "field 'tvVersion'", TextView.class);
    target.tvServerContent = Utils.findRequiredViewAsType(source, R.id.tv_server_content, "field 'tvServerContent'", TextView.class);
    target.tvKnowContent = Utils.findRequiredViewAsType(source, R.id.tv_know_content, "field 'tvKnowContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of the first call, a second unbind throws here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvName = null;
    target.tvVersion = null;
    target.tvServerContent = null;
    target.tvKnowContent = null;

    this.target = null;
  }
}
