/*
 * Fills a grid with one cell per TagList entry, showing the entry's name and, when it has one, an
 * icon loaded through GlideImageLoadUtils with a placeholder image. getView inflates the cell
 * layout only when no recycled view is passed in. It keeps the two child views in a holder stored
 * as the view's tag, then fills them for the requested position.
 */
package com.quadevan.sevenleafgrass.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.yu.imageload.GlideImageLoadUtils;

import java.util.List;

public class ModuleAdapter extends BaseAdapter {
    /**
     * The list is kept as passed, so getCount and getView follow any later change the caller makes
     * to it.
     */
    private List<TagList> tags;
    private Context context;
    private LayoutInflater inflater;

    public ModuleAdapter(Context context,List<TagList> tags){
        this.tags=tags;
        this.context=context;
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return tags.size();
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

        // Inflation and findViewById run only for a fresh cell; a recycled convertView already
        // carries its holder from an earlier call, so the lookups are skipped.
        if(convertView == null){
            ViewHorder viewHorder =new ViewHorder();
            convertView=inflater.inflate(R.layout.item_clsaaify_module,null);

            viewHorder.tv_module_name = (TextView)convertView.findViewById(R.id.tv_module_name);
            viewHorder.iv_module_icon = (ImageView) convertView.findViewById(R.id.iv_module_icon);
            convertView.setTag(viewHorder);
        }
        ViewHorder viewHorder = (ViewHorder) convertView.getTag();
        // TextUtils.isEmpty treats null and "" alike, so either one hides the icon instead of
        // starting a load.
        if(!TextUtils.isEmpty(tags.get(position).getIcon())){
            GlideImageLoadUtils.showImageView(context, R.drawable.ic_stub,tags.get(position).getIcon(),viewHorder.iv_module_icon);
        }else{
            viewHorder.iv_module_icon.setVisibility(ImageView.INVISIBLE);
        }
        viewHorder.tv_module_name.setText(tags.get(position).getName());
        return convertView;
    }

    private class ViewHorder{
        TextView tv_module_name;
        ImageView iv_module_icon;
    }
}
