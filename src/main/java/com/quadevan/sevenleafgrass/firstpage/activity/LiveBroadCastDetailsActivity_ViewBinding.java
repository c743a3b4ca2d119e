/*
 * Connects the live-broadcast details activity to the views of its inflated layout and routes taps
 * on nine of them to the activity's single click method. The constructor looks up each view inside
 * `source`, casts it, and writes it straight into a field of `target`, so those fields must be
 * reachable from this package. Each tappable view gets a debouncing listener that calls
 * `target.myClick`, and that view is also kept in a private field. `unbind` uses those private
 * fields to detach the listeners, then clears the target so a second call fails. The constructor
 * must run on the UI thread after the layout exists, and `unbind` may run only once.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.view.CircleImageView;
import com.yu.view.ObservableScrollView;

/**
 * Bounding `T` by the activity type lets the same binder fill the fields of any subclass of it.
 */
public class LiveBroadCastDetailsActivity_ViewBinding<T extends LiveBroadCastDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until `unbind`, which checks for null to detect a second call.
   */
  protected T target;

  /**
   * This and the eight View fields below hold only the views that got click listeners, so `unbind`
   * can remove those listeners later.
   */
  private View view2131755361;

  private View view2131755330;

  private View view2131755332;

  private View view2131755351;

  private View view2131755352;

  private View view2131755362;

  private View view2131755355;

  private View view2131755365;

  private View view2131755364;

  @UiThread
  public LiveBroadCastDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.tvLivePlayTime = Utils.findRequiredViewAsType(source, R.id.activity_live_details_time, "field 'tvLivePlayTime'", TextView.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.activity_live_details_title, "field 'tvLiveTitle'", TextView.class);
    target.tvSpendTime = Utils.findRequiredViewAsType(source, R.id.activity_live_details_spend_time, "field 'tvSpendTime'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.activity_live_details_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.activity_live_details_new_price, "field 'tvNewPrice'", TextView.class);
    // For a view that is both a field and a click source, the lookup returns a plain View first
    // and `castView` narrows it, so the same instance is stored in the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_live_details_follow_live, "field 'followLiveBtn' and method 'myClick'");
    target.followLiveBtn = Utils.castView(view, R.id.activity_live_details_follow_live, "field 'followLiveBtn'", TextView.class);
    view2131755361 = view;
    // All nine listeners forward to the same `myClick`, so that method must tell the sources apart
    // by `getId()`. The debouncing base class drops a click that arrives before clicks are
    // re-enabled on the main thread, so a double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_live_details_teacher_head, "field 'teacherHeadImg' and method 'myClick'");
    target.teacherHeadImg = Utils.castView(view, R.id.activity_live_details_teacher_head, "field 'teacherHeadImg'", CircleImageView.class);
    view2131755330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_name, "field 'tvTeacherName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_live_details_follow_teacher, "field 'followTeacherBtn' and method 'myClick'");
    target.followTeacherBtn = Utils.castView(view, R.id.activity_live_details_follow_teacher, "field 'followTeacherBtn'", TextView.class);
    view2131755332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTeacherAge = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_age, "field 'tvTeacherAge'", TextView.class);
    target.tvTeacherTag = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_tag, "field 'tvTeacherTag'", TextView.class);
    // The course details are shown in a WebView, and it is bound with the same required lookup as
    // the text views.
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_live_details_course_details, "field 'webView'", WebView.class);
    target.start_live_layout = Utils.findRequiredViewAsType(source, R.id.start_live_layout, "field 'start_live_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_live_details_end_live, "field 'endLive' and method 'myClick'");
    target.endLive = Utils.castView(view, R.id.activity_live_details_end_live, "field 'endLive'", TextView.class);
    view2131755351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_live_details_start_live, "field 'startLive' and method 'myClick'");
    target.startLive = Utils.castView(view, R.id.activity_live_details_start_live, "field 'startLive'", TextView.class);
    view2131755352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.live_time_layout = Utils.findRequiredViewAsType(source, R.id.live_time_layout, "field 'live_time_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.follow_teacher_layout, "field 'follow_teacher_layout' and method 'myClick'");
    target.follow_teacher_layout = Utils.castView(view, R.id.follow_teacher_layout, "field 'follow_teacher_layout'", LinearLayout.class);
    view2131755362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvAllFollowNum = Utils.findRequiredViewAsType(source, R.id.follow_teacher_num, "field 'tvAllFollowNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_live, "field 'btn_start_live' and method 'myClick'");
    target.btn_start_live = Utils.castView(view, R.id.btn_start_live, "field 'btn_start_live'", Button.class);
    view2131755355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_live, "field 'btn_close_live' and method 'myClick'");
    target.btn_close_live = Utils.castView(view, R.id.btn_close_live, "field 'btn_close_live'", Button.class);
    view2131755365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.live_start_time = Utils.findRequiredViewAsType(source, R.id.activity_live_details_start_time, "field 'live_start_time'", TextView.class);
    target.liveType = Utils.findRequiredViewAsType(source, R.id.tv_live_type, "field 'liveType'", TextView.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", FrameLayout.class);
    target.sc_view = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'sc_view'", ObservableScrollView.class);
    // The back view is bound only for its click and has no field on the target, so `unbind` clears
    // just its listener.
    view = Utils.findRequiredView(source, R.id.activity_live_details_back, "method 'myClick'");
    view2131755364 = view;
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
    // A second `unbind` finds `target` already null and throws instead of running the clearing
    // steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.tvLivePlayTime = null;
    target.tvLiveTitle = null;
    target.tvSpendTime = null;
    target.tvOldPrice = null;
    target.tvNewPrice = null;
    target.followLiveBtn = null;
    target.teacherHeadImg = null;
    target.tvTeacherName = null;
    target.followTeacherBtn = null;
    target.tvTeacherAge = null;
    target.tvTeacherTag = null;
    target.webView = null;
    target.start_live_layout = null;
    target.endLive = null;
    target.startLive = null;
    target.live_time_layout = null;
    target.follow_teacher_layout = null;
    target.tvAllFollowNum = null;
    target.btn_start_live = null;
    target.btn_close_live = null;
    target.live_start_time = null;
    target.liveType = null;
    target.layout_title = null;
    target.sc_view = null;

    // The anonymous listeners capture `target`, so leaving them on the views would keep the
    // activity reachable from its views after unbinding.
    view2131755361.setOnClickListener(null);
    view2131755361 = null;
    view2131755330.setOnClickListener(null);
    view2131755330 = null;
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
    view2131755351.setOnClickListener(null);
    view2131755351 = null;
    view2131755352.setOnClickListener(null);
    view2131755352 = null;
    view2131755362.setOnClickListener(null);
    view2131755362 = null;
    view2131755355.setOnClickListener(null);
    view2131755355 = null;
    view2131755365.setOnClickListener(null);
    view2131755365 = null;
    view2131755364.setOnClickListener(null);
    view2131755364 = null;

    // Cleared last, after the loops above have used the captured local copy.
    this.target = null;
  }
}
