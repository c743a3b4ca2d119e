/*
 * Stand-in for the com.nui.multiphotopicker module: the picked images shared between the post
 * screen and its grid (written for this app from its callers).
 */
package com.nui.multiphotopicker;

import java.util.ArrayList;
import java.util.List;

public class CustomConstants {
    /** Most images a post may carry. */
    public static final int MAX_IMAGE_FOUR = 4;
    public static List<ImageItem> mDataList = new ArrayList<>();
    /** Whether images were chosen for the post on screen. */
    public static boolean isChos = false;
}
