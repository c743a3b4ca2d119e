/*
 * Connects PersonalFragment's annotated fields and its click method to the inflated view tree, and
 * later undoes that link. The constructor finds each required view by id and assigns it to the
 * target. It then attaches a DebouncingOnClickListener to eleven clickable views, each forwarding
 * to target.myClick, and keeps every such view in a field so unbind can detach it. unbind is meant
 * to run once: it nulls the target's views, removes every listener and drops the target, and a
 * second call throws.
 */
package com.quadevan.sevenleafgrass.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;

/**
 * The bound on T lets a subclass of PersonalFragment reuse these bindings.
 */
public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and used as the marker that tells whether bindings
   * were already cleared.
   */
  protected T target;

  /**
   * view2131755615 holds the settings view; it and the ten fields after it each keep one clickable
   * view, in constructor order, only so unbind can remove its listener.
   */
  private View view2131755615;

  private View view2131755616;

  private View view2131755621;

  private View view2131755623;

  private View view2131755625;

  private View view2131755627;

  private View view2131755630;

  private View view2131755631;

  private View view2131755632;

  private View view2131755633;

  private View view2131755634;

  @UiThread
  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every click lookup before the view is copied into its own field.
    View view;
    target.headImg = Utils.findRequiredViewAsType(source, R.id.fragment_mycenter_headimg, "field 'headImg'", ImageView.class);
    target.gradeImg = Utils.findRequiredViewAsType(source, R.id.fragment_mycenter_grade_img, "field 'gradeImg'", ImageView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.fragment_mycenter_grade, "field 'tvGrade'", TextView.class);
    target.tvPhoneAndAge = Utils.findRequiredViewAsType(source, R.id.fragment_mycenter_phone_age, "field 'tvPhoneAndAge'", TextView.class);
    target.tvCollectionNum = Utils.findRequiredViewAsType(source, R.id.fragment_mycenter_collection_num, "field 'tvCollectionNum'", TextView.class);
    target.tvPostNum = Utils.findRequiredViewAsType(source, R.id.fragment_mycenter_post_num, "field 'tvPostNum'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.fragment_mycenter_follow_num, "field 'tvFollowNum'", TextView.class);
    target.becomeTeacherImg = Utils.findRequiredViewAsType(source, R.id.fragment_mycenter_teacher_img, "field 'becomeTeacherImg'", ImageView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.fragment_mycenter_teacher_txt, "field 'tvTeacher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_mycenter_setting, "method 'myClick'");
    view2131755615 = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a fast
    // double tap calls myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, and myClick switches on its id to choose the screen.
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mycenter_change_myinfo, "method 'myClick'");
    view2131755616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mycenter_follow_layout, "method 'myClick'");
    view2131755621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mycenter_collection_layout, "method 'myClick'");
    view2131755623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mycenter_post_layout, "method 'myClick'");
    view2131755625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mycenter_teacher_layout, "method 'myClick'");
    view2131755627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mycenter_vip_layout, "method 'myClick'");
    view2131755630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mycenter_course_layout, "method 'myClick'");
    view2131755631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mycenter_comment_layout, "method 'myClick'");
    view2131755632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mycenter_browse_record_layout, "method 'myClick'");
    view2131755633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mycenter_info_layout, "method 'myClick'");
    view2131755634 = view;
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
    // Guards against a second unbind, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the fragment's view fields are null, so fragment code must not touch them until
    // a new binding is made.
    target.headImg = null;
    target.gradeImg = null;
    target.tvGrade = null;
    target.tvPhoneAndAge = null;
    target.tvCollectionNum = null;
    target.tvPostNum = null;
    target.tvFollowNum = null;
    target.becomeTeacherImg = null;
    target.tvTeacher = null;

    // Each listener is removed before the reference is dropped, so the view no longer calls back
    // into the fragment.
    view2131755615.setOnClickListener(null);
    view2131755615 = null;
    view2131755616.setOnClickListener(null);
    view2131755616 = null;
    view2131755621.setOnClickListener(null);
    view2131755621 = null;
    view2131755623.setOnClickListener(null);
    view2131755623 = null;
    view2131755625.setOnClickListener(null);
    view2131755625 = null;
    view2131755627.setOnClickListener(null);
    view2131755627 = null;
    view2131755630.setOnClickListener(null);
    view2131755630 = null;
    view2131755631.setOnClickListener(null);
    view2131755631 = null;
    view2131755632.setOnClickListener(null);
    view2131755632 = null;
    view2131755633.setOnClickListener(null);
    view2131755633 = null;
    view2131755634.setOnClickListener(null);
    view2131755634 = null;

    // Cleared last, which makes any later unbind call hit the guard above.
    this.target = null;
  }
}
