/*
 * Supplies one text tag per feedback type to a FlowLayout, inflating item_feedback_type for each
 * position and labelling it with attribute.aliasName at that position.
 */
package com.quadevan.sevenleafgrass.firstpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadevan.sevenleafgrass.R;
import com.yu.sku.Attribute;
import com.yu.sku.FlowLayout;
import com.yu.sku.TagAdapter;

public class FeedBackTypeAdapter extends TagAdapter<String> {
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it holds only the last tag built.
     */
    private TextView tv;

    public FeedBackTypeAdapter(Attribute attribute, Context context) {
        super(attribute);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(FlowLayout parent, int position, Attribute attribute) {
        // With attachToRoot false, inflate returns the new TextView itself rather than the parent,
        // so the cast holds.
        tv = (TextView) inflater.inflate(R.layout.item_feedback_type, parent, false);
        tv.setText(attribute.aliasName.get(position));
        return tv;
    }

}
