/*
 * Constructs exactly the pop-up its parent builds and adds no behaviour, so both types act the
 * same.
 */
package com.yu.data;

import android.content.Context;

/**
 * The date pop-up used for birthdays and other past dates (profile, teacher application,
 * achievements): year, month and day, handed over as "yyyy-MM-dd".
 */
public class PopDateHelperBirth extends PopDateHelper {

    public PopDateHelperBirth(Context context) {
        super(context);
    }
}
