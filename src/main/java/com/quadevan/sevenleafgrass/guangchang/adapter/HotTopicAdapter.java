/*
 * Binds hot topic tags into item_hot_topic cells: the tag name wrapped in # marks, and an image
 * loaded with ic_stub as placeholder.
 */
package com.quadevan.sevenleafgrass.guangchang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.TopicTypeListBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.base.CommonAdapter;
import com.yu.base.ViewHolder;
import com.yu.imageload.GlideImageLoadUtils;

import java.util.List;

/**
 * 广场热门标签
 */

public class HotTopicAdapter  extends CommonAdapter<TopicTypeListBean.TopicTypeListEntity>{


    private Context context;

    public HotTopicAdapter(Context context, List<TopicTypeListBean.TopicTypeListEntity> data) {
        super(context, data, R.layout.item_hot_topic);
        this.context=context;

    }

    @Override
    public void convert(ViewHolder holder, TopicTypeListBean.TopicTypeListEntity entity) {
        ImageView img= (ImageView) holder.getView(R.id.item_hot_topic_img);
        TextView topicTv= (TextView) holder.getView(R.id.item_hot_topic_tv);

        // The label is forced visible on every bind. A name such as "abc" shows "#abc#", while an
        // empty name leaves the text already in the view.
        topicTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(entity.getName())){
            topicTv.setText("#"+entity.getName()+"#");
        }
        GlideImageLoadUtils.showImageView2(context, R.drawable.ic_stub, entity.getImg(), img);
    }
}
