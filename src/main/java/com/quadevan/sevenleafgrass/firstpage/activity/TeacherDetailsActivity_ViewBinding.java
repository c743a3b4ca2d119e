/*
 * Connects TeacherDetailsActivity's annotated fields to views found under source and sends clicks
 * on four of them to myClick. The constructor looks up each required view, casts it to the field's
 * declared type, and for clickable views stores the view in a view-numbered field and installs a
 * DebouncingOnClickListener. unbind undoes this: it nulls every bound field, removes each stored
 * listener and clears target, so calling it a second time throws.
 */
package com.quadevan.sevenleafgrass.firstpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.view.ViewPagerCompat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TeacherDetailsActivity_ViewBinding<T extends TeacherDetailsActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings were already released.
   */
  protected T target;

  /**
   * The follow button, kept so unbind can remove its click listener.
   */
  private View view2131755332;

  /**
   * The tag text view, kept so unbind can remove its click listener.
   */
  private View view2131755334;

  /**
   * The title bar's back button, kept only for removing its listener.
   */
  private View view2131755665;

  /**
   * The achievements layout, kept only for removing its listener.
   */
  private View view2131755446;

  @UiThread
  public TeacherDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_teacher_details_title, "field 'titleBar'", BaseTitleBar.class);
    target.teacherHeadImg = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_head, "field 'teacherHeadImg'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_name, "field 'tvTeacherName'", TextView.class);
    // The follow button is both a field and a click source, so it is found untyped first, cast for
    // the field, then given its listener.
    view = Utils.findRequiredView(source, R.id.activity_live_details_follow_teacher, "field 'followTeacherBtn' and method 'myClick'");
    target.followTeacherBtn = Utils.castView(view, R.id.activity_live_details_follow_teacher, "field 'followTeacherBtn'", TextView.class);
    view2131755332 = view;
    // DebouncingOnClickListener ignores a click that comes right after another before passing it
    // to myClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTeacherAge = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_age, "field 'tvTeacherAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_live_details_teacher_tag, "field 'tvTeacherTag' and method 'myClick'");
    target.tvTeacherTag = Utils.castView(view, R.id.activity_live_details_teacher_tag, "field 'tvTeacherTag'", TextView.class);
    view2131755334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTeacherFollowNum = Utils.findRequiredViewAsType(source, R.id.activity_teacher_details_follow_num, "field 'tvTeacherFollowNum'", TextView.class);
    target.tvTeacherFansNum = Utils.findRequiredViewAsType(source, R.id.activity_teacher_details_fans_num, "field 'tvTeacherFansNum'", TextView.class);
    target.tvTeacherlength = Utils.findRequiredViewAsType(source, R.id.activity_teacher_details_length_of_teach, "field 'tvTeacherlength'", TextView.class);
    target.tvAchieveNum = Utils.findRequiredViewAsType(source, R.id.teacher_achieve_num, "field 'tvAchieveNum'", TextView.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'magic'", MagicIndicator.class);
    target.vpmic = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'vpmic'", ViewPagerCompat.class);
    // The back button and achievements layout fill no activity field; only their listeners are
    // installed.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_achieve_layout, "method 'myClick'");
    view2131755446 = view;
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
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.teacherHeadImg = null;
    target.tvTeacherName = null;
    target.followTeacherBtn = null;
    target.tvTeacherAge = null;
    target.tvTeacherTag = null;
    target.tvTeacherFollowNum = null;
    target.tvTeacherFansNum = null;
    target.tvTeacherlength = null;
    target.tvAchieveNum = null;
    target.magic = null;
    target.vpmic = null;

    // Removing each listener drops the references these anonymous listeners hold to target.
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
    view2131755334.setOnClickListener(null);
    view2131755334 = null;
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755446.setOnClickListener(null);
    view2131755446 = null;

    this.target = null;
  }
}
