/*
 * Stores a name together with its section letter, computed once in the constructor by letterOf
 * from a shared ICU alphabetic index for the China locale.
 */
package com.quadevan.sortlist;

import android.icu.text.AlphabeticIndex;
import android.icu.util.ULocale;

/**
 * One entry of the sorted list: a name and its section letter, the first letter of its pinyin
 * ("#" when the name starts with neither a letter nor a Chinese character).
 */
public class SortModel {

    /**
     * Built lazily on first use and shared by all instances; letterOf is synchronized, so only one
     * thread builds it.
     */
    private static AlphabeticIndex.ImmutableIndex<String> index;

    private final String name;
    private final String sortLetters;

    public SortModel(String name) {
        this.name = name;
        this.sortLetters = letterOf(name);
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    private static synchronized String letterOf(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        if (index == null) {
            index = new AlphabeticIndex<String>(ULocale.CHINA).buildImmutableIndex();
        }
        String label = index.getBucket(index.getBucketIndex(name)).getLabel();
        // Any bucket label other than a single capital letter A to Z becomes "#".
        return label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z' ? label : "#";
    }
}
