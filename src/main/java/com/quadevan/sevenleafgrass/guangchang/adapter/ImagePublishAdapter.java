/*
 * Shows picked images in a grid for publishing, with an add tile after the last image until
 * max_size images exist. getCount and isShowAddItem together decide whether that tile exists and
 * where it sits. getView draws either the imageid icon on white or the image at that position.
 */
package com.quadevan.sevenleafgrass.guangchang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nui.multiphotopicker.ImageItem;
import com.quadevan.sevenleafgrass.R;
import com.yu.imageload.GlideImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布图片展示，末尾为添加按钮
 */

public class ImagePublishAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageItem> mDataList = new ArrayList<>();
    private  int max_size;
    private int imageid;


    public ImagePublishAdapter(Context context, List<ImageItem> dataList, int maxSize, int mimageid) {
        mContext = context;
        mDataList = dataList;
        max_size =maxSize;
        imageid=mimageid;
    }


    /**
     * Traced with max_size 9: a null list gives 1 cell (the add tile only), 3 images give 4 cells
     * with the add tile at position 3, and 9 images give 9 cells with no add tile.
     */
    @Override
    public int getCount() {
        if(mDataList == null){
            return 1;
        }
        else if(mDataList.size() == max_size)
        {
            return max_size;
        }
        else {
            return mDataList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {


        // When the list is full, position maps straight to an image. Otherwise this returns the
        // entry at position - 1 for positions 1 to size, and null for position 0.
        if(mDataList!=null&&mDataList.size()==max_size){
            return mDataList.get(position);
        }
        if (mDataList!=null&& (position - 1)>=0 && position <=mDataList.size()){
            return mDataList.get(position - 1);
        }
        else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and ignores convertView, hence the lint suppression,
        // so no state carries over between cells.
        View view = View.inflate(mContext, R.layout.item_publish, null);
        ImageView imageIv = (ImageView) view.findViewById(R.id.item_grid_image);

        if (isShowAddItem(position)){
            imageIv.setImageResource(imageid);
            imageIv.setBackgroundResource(R.color.white);
        } else {
            ImageItem item = mDataList.get(position);
            if (item.sourcePath.contains("uploadFile")){
                GlideImageLoadUtils.showImageView(mContext, R.drawable.icon_upload_img, item.sourcePath, imageIv);
            }else {
                GlideImageLoadUtils.showImageView(mContext, R.drawable.icon_upload_img, "file://" + item.sourcePath, imageIv);

            }
        }
        return view;
    }


    /**
     * The add tile is the index just past the last image. When the list is full, getCount equals
     * size, so that index is never asked for.
     */
    private boolean isShowAddItem(int position){
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }


}
