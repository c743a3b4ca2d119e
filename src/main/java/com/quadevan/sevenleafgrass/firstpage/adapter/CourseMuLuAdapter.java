/*
 * Lists a course's chapters, numbering each row from its position with a two-digit index and
 * showing its name and begin-to-end dates. getView reuses a recycled row's tagged ViewHolder or
 * builds a new one, and refresh swaps in a new list and redraws.
 */
package com.quadevan.sevenleafgrass.firstpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.CourseMuLuBean;
import com.quadevan.sevenleafgrass.R;

import java.util.List;

//课程目录
public class CourseMuLuAdapter extends BaseAdapter {

    private Context context;
    private List<CourseMuLuBean.CourseMuLuEntity> list;
    private LayoutInflater inflater;

    public CourseMuLuAdapter(Context context, List<CourseMuLuBean.CourseMuLuEntity> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns no item and id 0 for every position; entries are read only through the list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.item_mulu, null);
            ViewHolder vh = new ViewHolder();
            vh.tvNum = (TextView) view.findViewById(R.id.item_mulu_num);
            vh.tvTitle = (TextView) view.findViewById(R.id.item_mulu_title);
            vh.tvTime = (TextView) view.findViewById(R.id.item_mulu_time);
            view.setTag(vh);
        }
        // The holder is read from the tag for both new and recycled rows, so both take one path.
        ViewHolder vh = (ViewHolder) view.getTag();



        // The index is 1-based and zero-padded below 10: position 0 shows 01, position 8 shows 09,
        // position 9 shows 10.
        if((i+1)<10){
            vh.tvNum.setText("0"+(i+1));
        }else{
            vh.tvNum.setText((i+1)+"");
        }


        CourseMuLuBean.CourseMuLuEntity entity= list.get(i);
        if(!TextUtils.isEmpty(entity.getName())){
            vh.tvTitle.setText(entity.getName());
        }

        // Dates join as begin, tab, 至, tab, end; with only an end date the text starts with the
        // separator.
        StringBuffer details=new StringBuffer();
        if(!TextUtils.isEmpty(entity.getCouBeginDate())){
            details.append(entity.getCouBeginDate());
        }
        if(!TextUtils.isEmpty(entity.getCouEndDate())){
            details.append("\t至\t"+entity.getCouEndDate());
        }

        vh.tvTime.setText(details.toString());

        return view;
    }

    public void refresh(List<CourseMuLuBean.CourseMuLuEntity> list) {
        // Keeps the given list by reference, without copying it.
        this.list = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tvNum, tvTitle, tvTime;
    }

}
