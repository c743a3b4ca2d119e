/*
 * Binds each top-level comment into an item_comment row with avatar, nickname, date and message,
 * followed by a nested list of its replies. Replies come from the entity's own comments list. Each
 * bind builds a fresh AllSonCommentAdapter, which shows at most two replies, and the "all replies"
 * label appears only when there are more than two. Tapping that label opens AllReplayActivity with
 * the comment id as the "commId" extra.
 */
package com.quadevan.sevenleafgrass.guangchang.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bean.AllCommentEntity;
import com.bean.AllCommentsListEntity;
import com.quadevan.sevenleafgrass.R;
import com.quadevan.sevenleafgrass.guangchang.activity.AllReplayActivity;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;
import com.yu.utils.ListViewUtil;

import java.util.List;

/**
 * 所有评论
 */

public class AllCommentAdapter extends CommonAdapter<AllCommentEntity> {
    private Context context;

    public AllCommentAdapter(Context context, List<AllCommentEntity> data) {
        super(context, data, R.layout.item_comment);
        this.context=context;
    }

    @Override
    public void convert(ViewHolder holder, final AllCommentEntity entity) {
        ImageView headImg = (ImageView) holder.getView(R.id.item_my_comment_headimg);
        TextView tvNickNmae = (TextView) holder.getView(R.id.item_my_comment_nickname);
        TextView tvCreateTime = (TextView) holder.getView(R.id.item_my_comment_time);
        TextView tvLatestReplay = (TextView) holder.getView(R.id.item_my_comment_latest_replay);
        ListView sonCommentList = (ListView) holder.getView(R.id.son_comment_list);
        TextView tvAllReplay= (TextView) holder.getView(R.id.item_my_comment_replay_all);

        // getSysUser() is dereferenced here and for the nickname with no null check, so every
        // entity needs a user object.
        GlideImageLoadUtils.showImageViewToCircle(context,R.drawable.icon_default_head,entity.getSysUser().getPhoto(),headImg);

        if (TextUtils.isEmpty(entity.getSysUser().getNickName())){
            tvNickNmae.setText("暂未设置");
        }else {
            tvNickNmae.setText(entity.getSysUser().getNickName());
        }
        if (!TextUtils.isEmpty(entity.getCreateDate())){
            tvCreateTime.setText(entity.getCreateDate());
        }
        if (!TextUtils.isEmpty(entity.getMsg())){
            tvLatestReplay.setText(entity.getMsg());
        }
        List<AllCommentsListEntity> sonComment= entity.getComments();
        // Traced: null or zero replies hides the whole reply block; 2 replies shows the block with
        // the label gone; 5 replies shows two rows plus "共5条回复".
        if (sonComment!=null&&sonComment.size()>0){
            holder.setViewVisible(R.id.son_comment_list_layout,true);
            if (sonComment.size()>2){
                tvAllReplay.setVisibility(View.VISIBLE);
                tvAllReplay.setText("共"+sonComment.size()+"条回复");
            }else {
                tvAllReplay.setVisibility(View.GONE);
            }
        }else {
            holder.setViewVisible(R.id.son_comment_list_layout,false);
        }
        // Built even when sonComment is null, because the child's getCount treats null as zero
        // rows.
        AllSonCommentAdapter adater=new AllSonCommentAdapter(context,sonComment);
        sonCommentList.setAdapter(adater);
        // Sizes the nested ListView from its (at most two) child rows so they all show inside the
        // outer row.
        ListViewUtil.setListViewHeightBasedOnChildren(sonCommentList);
        adater.refresh(sonComment);
        // The listener captures this bind's entity, so a tap always opens the replies of the
        // comment currently shown.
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
