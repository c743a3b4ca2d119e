/*
 * Shows SortModel entries in the order of the given list. getView asks getPositionForSection
 * whether a row is the first of its letter and shows the letter header only then; the same public
 * method tells callers where a letter starts.
 */
package com.quadevan.sortlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;

import java.util.List;

/**
 * Rows of a letter-sorted list (layout item_city): the name, and above the first row of each
 * letter the letter itself.
 */
public class SortAdapter extends BaseAdapter {

    private final Context context;
    private final List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public SortModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Index of the first entry under letter {@code section}, or -1 when there is none. */
    public int getPositionForSection(int section) {
        // A linear scan from the top, so the first match is where the section starts; this matches
        // the headers only when entries of one letter are adjacent. The char is compared with the
        // int section, e.g. section 66 matches 'B'.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        }
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        TextView name = (TextView) convertView.findViewById(R.id.item_city_name);
        SortModel model = list.get(position);
        String letter = model.getSortLetters();
        // For the list A, A, B: row 1 gets index 0 back, so its header is hidden, and row 2 is the
        // first B, so it shows "B". The else branch matters because a recycled row may still carry
        // a header from an earlier row.
        if (position == getPositionForSection(letter.charAt(0))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(letter);
        } else {
            catalog.setVisibility(View.GONE);
        }
        name.setText(model.getName());
        return convertView;
    }
}
