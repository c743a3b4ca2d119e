/*
 * Supplies TagFlowLayout with its tag views and their selection state. The layout asks getCount,
 * builds each view through getView, and marks the view selected when isSelected is true. Selection
 * is the union of the preChecked positions and the string positions given to setSelectedList. The
 * layout field is set by TagFlowLayout.setAdapter, which lets notifyDataChanged rebuild that
 * layout.
 */
package com.yu.sku;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the tag views of a {@link TagFlowLayout}, one per name of the {@link Attribute}, and
 * says which tags show as selected: the pre-checked positions and those of
 * {@link #setSelectedList(List)}.
 */
public abstract class TagAdapter<T> {

    private final Attribute attribute;
    private final Set<Integer> preChecked = new HashSet<>();
    private List<String> selected;
    /**
     * Package-private back reference, null until the adapter is set on a layout; if the adapter is
     * set on a second layout, only that last one is kept.
     */
    TagFlowLayout layout;

    public TagAdapter(Attribute attribute) {
        this.attribute = attribute;
    }

    public abstract View getView(FlowLayout parent, int position, Attribute attribute);

    int getCount() {
        return attribute.aliasName == null ? 0 : attribute.aliasName.size();
    }

    Attribute getAttribute() {
        return attribute;
    }

    /** The pre-checked positions; the caller may change this set. */
    public Set<Integer> getPreCheckedList() {
        return preChecked;
    }

    /** Positions, as decimal strings, of the tags to show as selected. */
    public void setSelectedList(List<String> selected) {
        this.selected = selected;
    }

    /**
     * Example: preChecked {0} and selected ["2"] mark positions 0 and 2; entries of the string
     * list must be plain decimals such as "2" to match.
     */
    boolean isSelected(int position) {
        return preChecked.contains(position) || (selected != null && selected.contains(String.valueOf(position)));
    }

    /** Rebuilds the tags of the layout showing this adapter. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }
}
