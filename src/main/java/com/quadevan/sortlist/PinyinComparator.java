/*
 * Orders SortModel entries for the letter-sorted list: first by section letter, then by name under
 * a Chinese collator.
 */
package com.quadevan.sortlist;

import android.icu.text.Collator;
import android.icu.util.ULocale;

import java.util.Comparator;

/** Orders entries A to Z by section letter ("#" last), then by their names in pinyin order. */
public class PinyinComparator implements Comparator<SortModel> {

    private final Collator collator = Collator.getInstance(ULocale.CHINA);

    @Override
    public int compare(SortModel a, SortModel b) {
        String la = a.getSortLetters();
        String lb = b.getSortLetters();
        if (!la.equals(lb)) {
            if (la.equals("#")) {
                return 1;
            }
            if (lb.equals("#")) {
                return -1;
            }
            return la.compareTo(lb);
        }
        // String.valueOf turns a null name into the text "null", so the collator never receives
        // null.
        return collator.compare(String.valueOf(a.getName()), String.valueOf(b.getName()));
    }
}
