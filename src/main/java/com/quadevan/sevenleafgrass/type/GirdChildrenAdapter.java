/*
 * Feeds a list of course-type entries into an adapter view, showing each entry's name in one
 * reused TextView row. Rows are inflated once, and their TextView is cached in a holder kept in
 * the view's tag. refreshData swaps the backing list and asks the view to redraw.
 */
package com.quadevan.sevenleafgrass.type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bean.CourseTypeBean;
import com.quadevan.sevenleafgrass.R;

import java.util.List;

public class GirdChildrenAdapter extends BaseAdapter {


    private Context context;
    private List<CourseTypeBean.CourseTypeAEntity> types;
    private LayoutInflater inflater;

    public GirdChildrenAdapter(Context context, List<CourseTypeBean.CourseTypeAEntity> types) {
        this.context = context;
        this.types = types;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // The count follows the current list, so refreshData must be given a non-null list.
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHorld vh;
        if (convertView == null) {
            vh = new ViewHorld();
            convertView = inflater.inflate(R.layout.item_type_children_gv, null);
            vh.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(vh);
        }else{
            vh = (ViewHorld) convertView.getTag();
        }
        CourseTypeBean.CourseTypeAEntity type = types.get(position);
        vh.tv_type_name.setText(type.getName());
        // Clears the compound drawables on every third row and on the last row. With 7 entries,
        // positions 2 and 5 match because position+1 divides by 3, and position 6 matches as the
        // last.
        if ((position+1)%3 == 0 || types.size() == position+1){
            vh.tv_type_name.setCompoundDrawables(null,null,null,null);
        }
        return  convertView;
    }

    public void refreshData(List<CourseTypeBean.CourseTypeAEntity> types){
        this.types = types;
        notifyDataSetChanged();
    }

    private class ViewHorld{
        TextView tv_type_name;
    }
}
