package com.quadevan.sevenleafgrass.firstpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.view.CircleImageView;
import com.yu.view.ObservableScrollView;
import com.yu.view.ViewPagerBarnner;

public class LineCourseDetailsActivity_ViewBinding<T extends LineCourseDetailsActivity> implements Unbinder {
  protected T target;

  private View baoMingBtnView;

  private View teacherHeadView;

  private View followTeacherView;

  private View delCourseView;

  private View backView;

  private View courseMuluLayoutView;

  private View commentLayoutView;

  @UiThread
  public LineCourseDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.activity_line_course_banner, "field 'vpBanner'", ViewPagerBarnner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_line_course_title, "field 'tvTitle'", TextView.class);
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.activity_line_course_all_time, "field 'tvAllTime'", TextView.class);
    target.tvBaoMingNum = Utils.findRequiredViewAsType(source, R.id.activity_line_course_baoming_num, "field 'tvBaoMingNum'", TextView.class);
    target.tvNumLimit = Utils.findRequiredViewAsType(source, R.id.activity_line_course_num_limit, "field 'tvNumLimit'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.activity_line_course_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.activity_line_course_new_price, "field 'tvNewPrice'", TextView.class);
    View baomign_btn;
    baomign_btn = Utils.findRequiredView(source, R.id.activity_line_course_baomign_btn, "field 'tvBaoMingBtn' and method 'myClick'");
    target.tvBaoMingBtn = Utils.castView(baomign_btn, R.id.activity_line_course_baomign_btn, "field 'tvBaoMingBtn'", TextView.class);
    baoMingBtnView = baomign_btn;
    baomign_btn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    View activity_live_details_teacher_head;
    activity_live_details_teacher_head = Utils.findRequiredView(source, R.id.activity_live_details_teacher_head, "field 'teacherHeadImg' and method 'myClick'");
    target.teacherHeadImg = Utils.castView(activity_live_details_teacher_head, R.id.activity_live_details_teacher_head, "field 'teacherHeadImg'", CircleImageView.class);
    teacherHeadView = activity_live_details_teacher_head;
    activity_live_details_teacher_head.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_name, "field 'tvTeacherName'", TextView.class);
    View activity_live_details_follow_teacher;
    activity_live_details_follow_teacher = Utils.findRequiredView(source, R.id.activity_live_details_follow_teacher, "field 'followTeacherBtn' and method 'myClick'");
    target.followTeacherBtn = Utils.castView(activity_live_details_follow_teacher, R.id.activity_live_details_follow_teacher, "field 'followTeacherBtn'", TextView.class);
    followTeacherView = activity_live_details_follow_teacher;
    activity_live_details_follow_teacher.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTeacherAge = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_age, "field 'tvTeacherAge'", TextView.class);
    target.tvTeacherTag = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_tag, "field 'tvTeacherTag'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_live_details_course_details, "field 'webView'", WebView.class);
    target.tvMuLu = Utils.findRequiredViewAsType(source, R.id.activity_line_course_course_mulu, "field 'tvMuLu'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.activity_line_course_address, "field 'tvAddress'", TextView.class);
    target.tvaLLCommentNum = Utils.findRequiredViewAsType(source, R.id.activity_topic_details_comment_num, "field 'tvaLLCommentNum'", TextView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.activity_topic_details_list, "field 'commentList'", ListView.class);
    target.edReplay = Utils.findRequiredViewAsType(source, R.id.ed_replay, "field 'edReplay'", EditText.class);
    View btn_del_course;
    btn_del_course = Utils.findRequiredView(source, R.id.btn_del_course, "field 'delCourse' and method 'myClick'");
    target.delCourse = Utils.castView(btn_del_course, R.id.btn_del_course, "field 'delCourse'", Button.class);
    delCourseView = btn_del_course;
    btn_del_course.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.liveType = Utils.findRequiredViewAsType(source, R.id.tv_live_type, "field 'liveType'", TextView.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", FrameLayout.class);
    target.layout_head = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layout_head'", RelativeLayout.class);
    target.sc_view = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'sc_view'", ObservableScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_line_course_back, "method 'myClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_mulu_layout, "method 'myClick'");
    courseMuluLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_topic_details_comment_layout, "method 'myClick'");
    commentLayoutView = view;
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

    target.vpBanner = null;
    target.tvTitle = null;
    target.tvAllTime = null;
    target.tvBaoMingNum = null;
    target.tvNumLimit = null;
    target.tvOldPrice = null;
    target.tvNewPrice = null;
    target.tvBaoMingBtn = null;
    target.teacherHeadImg = null;
    target.tvTeacherName = null;
    target.followTeacherBtn = null;
    target.tvTeacherAge = null;
    target.tvTeacherTag = null;
    target.webView = null;
    target.tvMuLu = null;
    target.tvAddress = null;
    target.tvaLLCommentNum = null;
    target.commentList = null;
    target.edReplay = null;
    target.delCourse = null;
    target.layout = null;
    target.liveType = null;
    target.layout_title = null;
    target.layout_head = null;
    target.sc_view = null;

    baoMingBtnView.setOnClickListener(null);
    baoMingBtnView = null;
    teacherHeadView.setOnClickListener(null);
    teacherHeadView = null;
    followTeacherView.setOnClickListener(null);
    followTeacherView = null;
    delCourseView.setOnClickListener(null);
    delCourseView = null;
    backView.setOnClickListener(null);
    backView = null;
    courseMuluLayoutView.setOnClickListener(null);
    courseMuluLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;

    this.target = null;
  }
}
