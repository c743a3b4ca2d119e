/*
 * Fills one row of the user's comment list: the commenter's avatar and name, the comment time and
 * text, the commented post's image, a styled author, type and title line, and a nested list of
 * replies. The page string given at construction decides what the post-detail line shows. A reply
 * button opens a bottom dialog whose send key closes it.
 */
package com.quadevan.sevenleafgrass.mycenter.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bean.MyPostCommentListBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.BaseDialog;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-我的主页-我的评论适配器
 *
 */
public class MyCommentAdapter extends CommonAdapter<MyPostCommentListBean.MyPostCommentListEntity>{
	/**
	 * Page name chosen by the caller; only two exact values change the post-detail line.
	 */
	private String page="";
	private Context context;

	public MyCommentAdapter(Context context, List<MyPostCommentListBean.MyPostCommentListEntity> list,String page) {
		super(context, list, R.layout.item_my_comment);
		this.page=page;
		this.context=context;
	}

	@Override
	public void convert(ViewHolder holder, MyPostCommentListBean.MyPostCommentListEntity entity) {

		ImageView headImg=holder.getView(R.id.item_my_comment_headimg);
		TextView tvNickNmae=holder.getView(R.id.item_my_comment_nickname);
		TextView tvReplay=holder.getView(R.id.item_my_comment_replay);
		TextView tvCreateTime=holder.getView(R.id.item_my_comment_time);
		TextView tvLatestReplay=holder.getView(R.id.item_my_comment_latest_replay);
		ImageView postImg=holder.getView(R.id.item_my_comment_post_img);
		TextView tvCreateManAndTitle=holder.getView(R.id.item_my_comment_post_nickname);
		TextView tvAllTime=holder.getView(R.id.item_my_comment_post_all_time);
		ListView replayListView=holder.getView(R.id.item_my_comment_listview);

		//赋值
		GlideImageLoadUtils.showImageViewToCircle(context, R.drawable.icon_default_head, entity.getSysUser().getPhoto(), headImg);
		// Each entity must carry a user and a forum, and the forum its own user and type. They are
		// read without null checks, so a missing one throws NullPointerException. An empty
		// nickname shows a placeholder.
		if(TextUtils.isEmpty(entity.getSysUser().getNickName())){
			tvNickNmae.setText("暂未设置");
		}else{
			tvNickNmae.setText(entity.getSysUser().getNickName());
		}
		if(!TextUtils.isEmpty(entity.getCreateDate())){
			tvCreateTime.setText(entity.getCreateDate());
		}
		if(!TextUtils.isEmpty(entity.getMsg())){
			tvLatestReplay.setText(""+entity.getMsg());
		}
		//帖子配图
		GlideImageLoadUtils.showImageView(context,R.drawable.ic_stub,entity.getForum().getImg(),postImg);
		//格式：昵称：【分类】标题
		tvCreateManAndTitle.setText(Html.fromHtml(""+entity.getForum().getSysUser().getNickName()+"："+"<font color='"+entity.getForum().getForumType().getColor()+"'>【"+entity.getForum().getForumType().getName()+"】"+"</font>"+"<font color='"+"#1d1d1d"+"'>"+entity.getForum().getTitle()+"</font>"));
		//帖子内容
		if("线下课程".equals(page)){
			// "线下课程" and "视频" get fixed text. Any other page, the empty default included, shows
			// the post content when it is non-empty.
			tvAllTime.setText("总课时：24（2017-12-21至2017-12-28）");
		}else if("视频".equals(page)){
			tvAllTime.setText("总时长：1小时2分30秒");
		}else{
			if(!TextUtils.isEmpty(entity.getForum().getContent())){
				tvAllTime.setText(entity.getForum().getContent());
			}
		}

		//子回复的ListView
		List<MyPostCommentListBean.MyPostCommentListEntity.CommentsEntity> replayList=new ArrayList<>();
		replayList= entity.getComments();
		// A new reply adapter is built on every bind and given the comments plus the commenter's
		// id and nickname.
		ReplayListAdapter adapter=new ReplayListAdapter(context,replayList,entity.getSysUser().getId(),entity.getSysUser().getNickName());
		replayListView.setAdapter(adapter);

		tvReplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The edit box is looked up through the dialog's window after creation, and both
				// are captured by the key listener.
				AlertDialog dia=BaseDialog.creatDialog(context, R.layout.dialog_replay, Gravity.BOTTOM);
				final EditText edReplay=(EditText)dia.getWindow().findViewById(R.id.ed_replay);
				edReplay.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {//捕获软键盘回车
						// Fires on the send action or an Enter key. A send action with no key
						// event counts as key-up, so the text is read and the dialog closes. An
						// Enter key-down is consumed without closing, and other actions return
						// false to the system.
						if(actionId==EditorInfo.IME_ACTION_SEND || (event!=null && event .getKeyCode()== KeyEvent.KEYCODE_ENTER)){//判断是否是“发送”键
							//软键盘动作没有按键事件时按抬起处理
							switch (event == null ? KeyEvent.ACTION_UP : event.getAction()){
								case KeyEvent.ACTION_UP:
									String str=edReplay.getText()+"";
									dia.dismiss();
									break;
							}
							return true;
						}
						return false;
					}
				});
			}
		});
	}
}
