/*
 * Connects a video-details screen's fields to views in its layout and routes nine clickable views
 * to the screen's single myClick handler. The constructor runs on the UI thread once the layout
 * exists. It finds each view by id, checks its class, writes it into the target's field and, for
 * clickable views, attaches a debouncing listener. This class keeps its own references to the
 * clickable views so unbind can detach their listeners. unbind then clears every field and the
 * target, and a second unbind throws.
 */
package com.quadevan.sevenleafgrass.teacher.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devlin_n.videoplayer.player.IjkVideoView;
import com.quadevan.sevenleafgrass.R;
import com.yu.view.ObservableScrollView;

public class VideoDetailsActiviy_ViewBinding<T extends VideoDetailsActiviy> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; each private view field here pairs with
   * one listener set in the constructor.
   */
  private View viewPayBtn;

  private View viewTeacherHead;

  private View viewFollowTeacher;

  private View viewVideoShare;

  private View viewVideoComment;

  private View viewVideoCollection;

  private View viewVideoLike;

  /**
   * The back and comment-layout views have no field on the target, so these private references are
   * the only way unbind can reach them again.
   */
  private View viewBack;

  private View viewCommentLayout;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong class, and the
   * quoted text names the field or method in that error. target is final because every listener
   * below closes over it.
   */
  @UiThread
  public VideoDetailsActiviy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views without a click method are found and cast in one call, so a missing id or wrong class
    // fails here, during binding, rather than on first use.
    target.bigPlay = Utils.findRequiredViewAsType(source, R.id.activity_live_details_play, "field 'bigPlay'", ImageView.class);
    target.tvLiveTitle = Utils.findRequiredViewAsType(source, R.id.activity_live_details_title, "field 'tvLiveTitle'", TextView.class);
    target.tvSpendTime = Utils.findRequiredViewAsType(source, R.id.activity_live_details_spend_time, "field 'tvSpendTime'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.activity_live_details_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.activity_live_details_new_price, "field 'tvNewPrice'", TextView.class);
    // A clickable view is fetched as a plain View first, so the same instance can be cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.activity_live_details_follow_live, "field 'payBtn' and method 'myClick'");
    target.payBtn = Utils.castView(view, R.id.activity_live_details_follow_live, "field 'payBtn'", TextView.class);
    viewPayBtn = view;
    // Butter Knife's debouncing listener ignores further clicks on any such listener until the
    // main thread re-enables them, so a fast double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views share this one handler, so myClick must tell them apart by the
        // id of p0.
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_live_details_teacher_head, "field 'teacherHeadImg' and method 'myClick'");
    target.teacherHeadImg = Utils.castView(view, R.id.activity_live_details_teacher_head, "field 'teacherHeadImg'", ImageView.class);
    viewTeacherHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_name, "field 'tvTeacherName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_live_details_follow_teacher, "field 'followTeacherBtn' and method 'myClick'");
    target.followTeacherBtn = Utils.castView(view, R.id.activity_live_details_follow_teacher, "field 'followTeacherBtn'", TextView.class);
    viewFollowTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvTeacherAge = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_age, "field 'tvTeacherAge'", TextView.class);
    target.tvTeacherTag = Utils.findRequiredViewAsType(source, R.id.activity_live_details_teacher_tag, "field 'tvTeacherTag'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_live_details_course_details, "field 'webView'", WebView.class);
    target.tvaLLCommentNum = Utils.findRequiredViewAsType(source, R.id.activity_topic_details_comment_num, "field 'tvaLLCommentNum'", TextView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.activity_topic_details_list, "field 'commentList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.item_video_share, "field 'item_video_share' and method 'myClick'");
    target.item_video_share = Utils.castView(view, R.id.item_video_share, "field 'item_video_share'", TextView.class);
    viewVideoShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_video_comment, "field 'item_video_comment' and method 'myClick'");
    target.item_video_comment = Utils.castView(view, R.id.item_video_comment, "field 'item_video_comment'", TextView.class);
    viewVideoComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_video_collection, "field 'item_video_collection' and method 'myClick'");
    target.item_video_collection = Utils.castView(view, R.id.item_video_collection, "field 'item_video_collection'", CheckedTextView.class);
    viewVideoCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_video_like, "field 'item_video_like' and method 'myClick'");
    target.item_video_like = Utils.castView(view, R.id.item_video_like, "field 'item_video_like'", CheckedTextView.class);
    viewVideoLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", IjkVideoView.class);
    target.liveType = Utils.findRequiredViewAsType(source, R.id.tv_live_type, "field 'liveType'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", FrameLayout.class);
    target.sc_view = Utils.findRequiredViewAsType(source, R.id.top_sco_layout, "field 'sc_view'", ObservableScrollView.class);
    target.teacher_layout = Utils.findRequiredViewAsType(source, R.id.teacher_layout, "field 'teacher_layout'", LinearLayout.class);
    // Bound only for its click, so the description names just the method and no target field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.activity_live_details_back, "method 'myClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_topic_details_comment_layout, "method 'myClick'");
    viewCommentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Call once, on the UI thread, when the screen's views go away. It drops the target's view
   * references and the listeners that capture the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first. The clickable views stay reachable afterwards through this
    // class's own fields, which the listener removal below uses.
    target.bigPlay = null;
    target.tvLiveTitle = null;
    target.tvSpendTime = null;
    target.tvOldPrice = null;
    target.tvNewPrice = null;
    target.payBtn = null;
    target.teacherHeadImg = null;
    target.tvTeacherName = null;
    target.followTeacherBtn = null;
    target.tvTeacherAge = null;
    target.tvTeacherTag = null;
    target.webView = null;
    target.tvaLLCommentNum = null;
    target.commentList = null;
    target.item_video_share = null;
    target.item_video_comment = null;
    target.item_video_collection = null;
    target.item_video_like = null;
    target.player = null;
    target.liveType = null;
    target.layout = null;
    target.layout_title = null;
    target.sc_view = null;
    target.teacher_layout = null;

    // Removing the listener drops the view's reference to the anonymous class, and with it the
    // captured target.
    viewPayBtn.setOnClickListener(null);
    viewPayBtn = null;
    viewTeacherHead.setOnClickListener(null);
    viewTeacherHead = null;
    viewFollowTeacher.setOnClickListener(null);
    viewFollowTeacher = null;
    viewVideoShare.setOnClickListener(null);
    viewVideoShare = null;
    viewVideoComment.setOnClickListener(null);
    viewVideoComment = null;
    viewVideoCollection.setOnClickListener(null);
    viewVideoCollection = null;
    viewVideoLike.setOnClickListener(null);
    viewVideoLike = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommentLayout.setOnClickListener(null);
    viewCommentLayout = null;

    // Cleared last, so the guard at the top trips on any later call.
    this.target = null;
  }
}
