/*
 * A single-method callback from LoopView carrying the selected item's index within its list.
 */
package com.yu.data;

/** Told the index of the item a {@link LoopView} shows in its middle. */
public interface LoopListener {
    void onItemSelect(int item);
}
