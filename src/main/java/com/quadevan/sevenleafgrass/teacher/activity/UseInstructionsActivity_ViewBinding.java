/*
 * Binds UseInstructionsActivity's title bar and WebView fields from a root view by id. Each lookup
 * fails if the view is missing or has the wrong type. There are no click bindings, because the
 * activity sets its own listeners in addListener. unbind clears both fields and then the target.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;

public class UseInstructionsActivity_ViewBinding<T extends UseInstructionsActivity> implements Unbinder {

    protected T target;

    @UiThread
    public UseInstructionsActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_use_instructions_title, "field 'titleBar'", BaseTitleBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.activity_use_instructions_web, "field 'webView'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.titleBar = null;
        target.webView = null;

        this.target = null;
    }
}
