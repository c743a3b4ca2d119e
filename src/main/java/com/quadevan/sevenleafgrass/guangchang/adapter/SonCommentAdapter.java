/*
 * Lists replies of type SonCommentEntity under a topic comment as single text lines, taking the
 * nickname directly from the entity and capping the list at two rows. getItem returns null and
 * getItemId returns 0. refreshData swaps the list and redraws.
 */
package com.quadevan.sevenleafgrass.guangchang.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.SonCommentEntity;
import com.quadevan.sevenleafgrass.R;

import java.util.List;

/**
 *  评论回复adapter
 */

public class SonCommentAdapter extends BaseAdapter {
    private List<SonCommentEntity> data;
    private LayoutInflater inflater;
    private Context context;

    public SonCommentAdapter(Context context, List<SonCommentEntity> data) {
        this.context=context;
        this.data=data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows; otherwise the result is min(size, 2), so 1 reply
        // gives 1 row and 4 give 2.
        int size=data==null?0:data.size();
        if (data!=null&&size>0){
            if (size>2){
                size=2;
            }

        }else {
            size=0;
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHorld vh = null;
        // A holder is created and tagged only for a new view; recycled views reuse their tag.
        if (convertView == null) {
            vh = new ViewHorld();
            convertView = inflater.inflate(R.layout.item_son_comment, null);
            vh.tvComment=(TextView) convertView.findViewById(R.id.item_son_comment_tv);
            convertView.setTag(vh);
        }
        vh = (ViewHorld) convertView.getTag();
        SonCommentEntity entity=data.get(i);
            // The nickname plus "回复：" go in a coloured font tag, the message follows, and
            // Html.fromHtml turns the markup into styled text.
            vh.tvComment.setText(Html.fromHtml("<font color='#0074ca'>"+entity.getNickName()+"回复：</font>"+entity.getMsg()));

        return convertView;
    }
    private class ViewHorld {
        TextView tvComment;
    }

    public void refreshData(List<SonCommentEntity> data) {
        this.data=data;
        notifyDataSetChanged();
    }
}
