/*
 * Binds each reply on the all-replies screen into item_all_replay: circular avatar, nickname, date
 * and message, read from the entity and its sysUser. There is no nested list and no click
 * handling.
 */
package com.quadevan.sevenleafgrass.guangchang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.AllReplayBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;

import java.util.List;

/**
 * 所有回复
 */

public class ReplayAdapter extends CommonAdapter<AllReplayBean.AllReplayEntity.AllReplaycommentsEntity>{

    public ReplayAdapter(Context context, List<AllReplayBean.AllReplayEntity.AllReplaycommentsEntity> data) {
        super(context, data, R.layout.item_all_replay);
    }

    @Override
    public void convert(ViewHolder holder, AllReplayBean.AllReplayEntity.AllReplaycommentsEntity entity) {

        ImageView headImg = (ImageView) holder.getView(R.id.item_my_comment_headimg);
        TextView tvNickName=(TextView) holder.getView(R.id.item_my_comment_nickname);
        TextView tvCreatTime=(TextView) holder.getView(R.id.item_my_comment_time);
        TextView tvContext=(TextView) holder.getView(R.id.item_my_comment_latest_replay);

        // getSysUser() is dereferenced here and for the nickname with no null check, so every
        // entity needs a user object.
        GlideImageLoadUtils.showImageViewToCircle(mContext,R.drawable.icon_default_head,entity.getSysUser().getPhoto(),headImg);

        // An empty nickname falls back to "暂未设置".
        if (!TextUtils.isEmpty(entity.getSysUser().getNickName())){
            tvNickName.setText(entity.getSysUser().getNickName());
        }else {
            tvNickName.setText("暂未设置");
        }

        // Date and message are set only when non-empty; an empty value leaves the text the view
        // already held.
        if (!TextUtils.isEmpty(entity.getCreateDate())){
            tvCreatTime.setText(entity.getCreateDate());
        }
        if (!TextUtils.isEmpty(entity.getMsg())){
            tvContext.setText(entity.getMsg());
        }
    }
}
