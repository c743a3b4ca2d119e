/*
 * Butter Knife binding for TopicDetailsActivity. The constructor looks up each annotated view in
 * source by id, assigns it to the matching target field, and routes clicks on the back button and
 * the comment area to myClick. unbind reverses this by nulling the fields and detaching both click
 * listeners, and it can run only once.
 */
package com.quadevan.sevenleafgrass.guangchang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseTitleBar;
import com.yu.picgridview.NineGridTestLayout;

public class TopicDetailsActivity_ViewBinding<T extends TopicDetailsActivity> implements Unbinder {
  protected T target;

  private View btnTitleLeftView;

  private View commentLayoutView;

  @UiThread
  public TopicDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.activity_topic_details_title, "field 'titleBar'", BaseTitleBar.class);
    target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.item_topic_headimg, "field 'userHeadImg'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.item_topic_username, "field 'tvUserName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.item_topic_createtime, "field 'tvCreateTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.item_topic_type, "field 'tvType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_topic_title, "field 'tvTitle'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.item_topic_introduce, "field 'tvIntroduce'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.item_topic_img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.item_topic_img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.item_topic_img3, "field 'img3'", ImageView.class);
    target.tvBrowseNum = Utils.findRequiredViewAsType(source, R.id.item_topic_browse_num, "field 'tvBrowseNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.item_topic_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvaLLCommentNum = Utils.findRequiredViewAsType(source, R.id.activity_topic_details_comment_num, "field 'tvaLLCommentNum'", TextView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.activity_topic_details_list, "field 'commentList'", ListView.class);
    target.edReplay = Utils.findRequiredViewAsType(source, R.id.ed_replay, "field 'edReplay'", EditText.class);
    target.nineGird = Utils.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'nineGird'", NineGridTestLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    // Kept so unbind can detach the click listener later.
    btnTitleLeftView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap calls myClick once.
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.userHeadImg = null;
    target.tvUserName = null;
    target.tvCreateTime = null;
    target.tvType = null;
    target.tvTitle = null;
    target.tvIntroduce = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.tvBrowseNum = null;
    target.tvCommentNum = null;
    target.tvaLLCommentNum = null;
    target.commentList = null;
    target.edReplay = null;
    target.nineGird = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;

    this.target = null;
  }
}
