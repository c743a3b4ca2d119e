/*
 * Caches a row view and the children found in it. get reuses the holder stored in a recycled
 * view's tag or inflates a fresh row, and getView looks each child up once and remembers it by id.
 */
package com.yu.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row of a {@link CommonAdapter}: the row view, its looked-up children and its position.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get recognises this row when the list hands it back for reuse.
        convertView.setTag(this);
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        // A recycled view without a ViewHolder tag, such as one inflated elsewhere, is not reused.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder(context, parent, layoutId);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        return holder;
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id stores null, so it is searched for again next time and getView returns
            // null.
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setViewVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getPosition() {
        return position;
    }
}
