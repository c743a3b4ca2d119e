/*
 * Renders each comment on a post as one text line in item_replay. If the comment's user id equals
 * userId, the line starts with myName and "回复" in blue HTML, followed by the author's nickname and
 * message. Otherwise it shows a plain "nickname:message".
 */
package com.quadevan.sevenleafgrass.mycenter.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.bean.MyPostCommentListBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;

import java.util.List;

public class ReplayListAdapter extends CommonAdapter<MyPostCommentListBean.MyPostCommentListEntity.CommentsEntity> {
	private String userId="";
	private String myName="";
	public ReplayListAdapter(Context context, List<MyPostCommentListBean.MyPostCommentListEntity.CommentsEntity> data, String userId, String myName) {
		super(context, data, R.layout.item_replay);
		this.userId=userId;
		this.myName=myName;
	}
	@Override
	public void convert(ViewHolder holder, MyPostCommentListBean.MyPostCommentListEntity.CommentsEntity entity) {
		TextView tvOthers = holder.getView(R.id.item_replay_others);
		String id = entity.getSysUser().getId();
		// userId is compared first, so a null user id on the entity just falls to the plain
		// branch, but getSysUser itself must not return null.
		if (userId.equals(id)) {
			tvOthers.setText(Html.fromHtml("<font color='#0074ca'>" + myName + "回复</font>"+ entity.getSysUser().getNickName()+"："+entity.getMsg()));
		}else{
			tvOthers.setText(entity.getSysUser().getNickName() + ":" + entity.getMsg());

		}
	}
}
