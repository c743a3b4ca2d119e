/*
 * Binds AddScoreActivity's title bar, score list and add button to their views, and sends clicks
 * on the add button and both title buttons to its myClick. The constructor runs once the layout is
 * set. unbind clears the fields, detaches the three listeners held here and then nulls the target,
 * so a second call throws.
 */
package com.quadevan.sevenleafgrass.teacher.activity.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.view.IconButton;

public class AddScoreActivity_ViewBinding<T extends AddScoreActivity> implements Unbinder {
  protected T target;

  private View viewIbtnAddScore;

  private View viewBtnTitleLeft;

  private View viewBtnTitleRight2;

  @UiThread
  public AddScoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    target.lv_score_list = Utils.findRequiredViewAsType(source, R.id.lv_score_list, "field 'lv_score_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_add_score, "field 'ibtn_add_score' and method 'myClick'");
    target.ibtn_add_score = Utils.castView(view, R.id.ibtn_add_score, "field 'ibtn_add_score'", IconButton.class);
    viewIbtnAddScore = view;
    // Each listener forwards to the same myClick, which switches on the view id. The debouncing
    // base ignores repeat clicks until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The title buttons have no target field, so these private view references are the only handle
    // unbind has on them.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    viewBtnTitleRight2 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.lv_score_list = null;
    target.ibtn_add_score = null;

    // Listeners are removed after the fields are cleared, using this class's own references. This
    // releases each view's hold on the captured target.
    viewIbtnAddScore.setOnClickListener(null);
    viewIbtnAddScore = null;
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
    viewBtnTitleRight2.setOnClickListener(null);
    viewBtnTitleRight2 = null;

    this.target = null;
  }
}
