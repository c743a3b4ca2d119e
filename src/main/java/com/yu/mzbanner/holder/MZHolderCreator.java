/*
 * Supplies one fresh holder each time the banner builds a page.
 */
package com.yu.mzbanner.holder;

/** Gives a new {@link MZViewHolder} for each banner page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
