/*
 * Lists topic types, each row showing an image, a "#name#" title in an optional per-item colour,
 * and a participant count. getView uses a tagged holder that also keeps the title's layout
 * colours, so recycled rows can drop a custom colour. refresh replaces the list and redraws.
 * setSelectedPosition stores an index and redraws.
 */
package com.quadevan.sevenleafgrass.guangchang.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.TopicTypeListBean;
import com.quadevan.sevenleafgrass.R;
import com.yu.imageload.GlideImageLoadUtils;

import java.util.List;

/**
 * 话题类型列表adapter
 */

public class HotTopicTyeAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List<TopicTypeListBean.TopicTypeListEntity> list;
    private int selectedPosition = 0;

    public HotTopicTyeAdapter(Context context, List<TopicTypeListBean.TopicTypeListEntity> list) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the list directly, so a null list or an out-of-range index throws.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View conterView, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if (conterView == null) {
            conterView = inflater.inflate(R.layout.item_topic_tye, null);
            vh = new ViewHolder();
            vh.img = (ImageView) conterView.findViewById(R.id.item_topic_tye_img);
            vh.tvType = (TextView) conterView.findViewById(R.id.item_topic_tye_type);
            vh.tvJoinNum = (TextView) conterView.findViewById(R.id.item_topic_tye_join_num);
            // Read from the freshly inflated layout before any per-item colour is applied, so this
            // holds the layout's own colours.
            vh.defaultTypeColors = vh.tvType.getTextColors();
            conterView.setTag(vh);
        }
        vh = (ViewHolder) conterView.getTag();

        TopicTypeListBean.TopicTypeListEntity entity = list.get(i);
        GlideImageLoadUtils.showImageView2(context, R.drawable.ic_stub, entity.getImg(), vh.img);
        vh.tvType.setText("#" + entity.getName() + "#");
        // An empty colour restores the saved layout colours on a recycled row. Otherwise the
        // string goes through Color.parseColor, which accepts forms like "#RRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse.
        if (TextUtils.isEmpty(entity.getColor())) {
            vh.tvType.setTextColor(vh.defaultTypeColors);
        } else {
            vh.tvType.setTextColor(Color.parseColor(entity.getColor()));
        }
        // An empty count shows "0人参与"; "12" shows "12人参与".
        if (TextUtils.isEmpty(entity.getJoinNum())){
            vh.tvJoinNum.setText("0人参与");
        }else {
            vh.tvJoinNum.setText(entity.getJoinNum() + "人参与");
        }

        return conterView;
    }

    public void setSelectedPosition(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    public void refresh(List<TopicTypeListBean.TopicTypeListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        ImageView img;
        TextView tvType;
        TextView tvJoinNum;
        ColorStateList defaultTypeColors;

    }
}
