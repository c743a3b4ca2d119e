/*
 * Wraps a context so callers reach the private preferences file "config" in one call. Each
 * GetConfig call asks the context again and keeps nothing itself.
 */
package com.quadevan.sevenleafgrass.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings file (the "First" first-run flag read by LogoActivity).
 */
public class SharedConfig {
    private final Context context;

    public SharedConfig(Context context) {
        this.context = context;
    }

    public SharedPreferences GetConfig() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
