/*
 * Binds topic-detail comments into item_comment rows, like AllCommentAdapter, but reads the avatar
 * and name straight off the entity and takes replies from getSonComment. The reply count comes
 * from the server-supplied size string, not the list length, so the label can show a number larger
 * than the list held. Replies go into a MyListView through SonCommentAdapter, which shows at most
 * two. The label opens AllReplayActivity with "commId".
 */
package com.quadevan.sevenleafgrass.guangchang.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.SonCommentEntity;
import com.bean.TopicDetailsBean;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.guangchang.activity.AllReplayActivity;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.view.MyListView;

import java.util.List;

/**
 * 评论列表
 */

public class CommentAdapter extends CommonAdapter<TopicDetailsBean.TopicDetailsEntity.CommentsViewEntity> {
    private Context context;

    public CommentAdapter(Context context, List<TopicDetailsBean.TopicDetailsEntity.CommentsViewEntity> data) {
        super(context, data, R.layout.item_comment);
        this.context=context;
    }

    @Override
    public void convert(ViewHolder holder, final TopicDetailsBean.TopicDetailsEntity.CommentsViewEntity entity) {
        ImageView headImg = (ImageView) holder.getView(R.id.item_my_comment_headimg);
        TextView tvNickNmae = (TextView) holder.getView(R.id.item_my_comment_nickname);
        TextView tvCreateTime = (TextView) holder.getView(R.id.item_my_comment_time);
        TextView tvLatestReplay = (TextView) holder.getView(R.id.item_my_comment_latest_replay);
        MyListView sonCommentList = (MyListView) holder.getView(R.id.son_comment_list);
        TextView tvAllReplay= (TextView) holder.getView(R.id.item_my_comment_replay_all);

        // Circular avatar, with the default head drawable as placeholder.
        GlideImageLoadUtils.showImageViewToCircle(context,R.drawable.icon_default_head,entity.getSysUserImg(),headImg);

        // An empty name shows "暂未设置" so no name from an earlier bind lingers.
        if (TextUtils.isEmpty(entity.getSysUserName())){
            tvNickNmae.setText("暂未设置");
        }else {
            tvNickNmae.setText(entity.getSysUserName());
        }
        // Date and message are set only when non-empty; empty values leave the view's previous
        // text.
        if (!TextUtils.isEmpty(entity.getCreateDate())){
            tvCreateTime.setText(entity.getCreateDate());
        }
        if (!TextUtils.isEmpty(entity.getMsg())){
            tvLatestReplay.setText(entity.getMsg());
        }
        List<SonCommentEntity> sonComment= entity.getSonComment();


        // size is a string. Empty or "0" hides the reply block. "2" shows it without the label.
        // "7" shows it with "共7条回复". A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(entity.getSize())||"0".equals(entity.getSize())){
            holder.setViewVisible(R.id.son_comment_list_layout,false);
        }else {
            int size=Integer.parseInt(entity.getSize());
            holder.setViewVisible(R.id.son_comment_list_layout,true);
            if (size>2){
                tvAllReplay.setVisibility(View.VISIBLE);
                tvAllReplay.setText("共"+size+"条回复");
            }else {
                tvAllReplay.setVisibility(View.GONE);
            }
        }

        // Created on every bind; a null sonComment gives zero rows through
        // SonCommentAdapter.getCount.
        SonCommentAdapter adater=new SonCommentAdapter(context,sonComment);
        sonCommentList.setAdapter(adater);

        adater.refreshData(sonComment);
        // Captures this bind's entity, so each tap uses the id of the comment shown.
        tvAllReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, AllReplayActivity.class);
                intent.putExtra("commId",entity.getId());
                context.startActivity(intent);
            }
        });

    }
}
