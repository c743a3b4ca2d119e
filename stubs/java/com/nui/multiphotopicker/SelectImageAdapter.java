/*
 * Stand-in for the com.nui.multiphotopicker module: a grid adapter of square image cells for the
 * given file paths, followed by an "add" cell showing addIconRes while fewer than max are chosen
 * (written for this app from its callers).
 */
package com.nui.multiphotopicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yu.imageload.GlideImageLoadUtils;

import java.util.List;

public class SelectImageAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mPaths;
    private final int mMax;
    private final int mAddIconRes;

    public SelectImageAdapter(Context context, List<String> paths, int max, int addIconRes) {
        mContext = context;
        mPaths = paths;
        mMax = max;
        mAddIconRes = addIconRes;
    }

    @Override
    public int getCount() {
        return mPaths.size() >= mMax ? mMax : mPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < mPaths.size() ? mPaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = new ImageView(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (position < mPaths.size()) {
            GlideImageLoadUtils.showImageView(mContext, android.R.color.darker_gray, "file://" + mPaths.get(position), cell);
        } else {
            cell.setImageResource(mAddIconRes);
        }
        return cell;
    }
}
