/*
 * Stand-in for the com.nui.multiphotopicker module: one picked image (written for this app from its callers).
 */
package com.nui.multiphotopicker;

public class ImageItem {
    /** Path of the image file, or its address once uploaded. */
    public String sourcePath;
}
