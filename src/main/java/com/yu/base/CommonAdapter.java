/*
 * Handles row recycling for any item type: getView lets ViewHolder reuse or inflate a row, then
 * hands the holder and the item to the subclass's convert, which fills that row.
 */
package com.yu.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the caller's own list: every row is {@code layoutId}, filled by
 * {@link #convert(ViewHolder, Object)}. The list is kept by reference, so a caller may change it
 * and call {@link #refreshData(List)} or notifyDataSetChanged(); a null list shows no rows.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T t);

    public void refreshData(List<T> list) {
        // Replaces the list and redraws at once; passing the same list again only redraws.
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder may reuse a recycled row, so convert must set every view it uses, or values
        // from another row remain visible.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
