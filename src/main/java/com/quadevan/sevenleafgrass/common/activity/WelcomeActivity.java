/*
 * Shows nothing itself. onCreate saves the flag, starts the main screen and finishes, so pressing
 * back from MainActivity does not return here.
 */
package com.quadevan.sevenleafgrass.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quadevan.sevenleafgrass.common.SharedConfig;

/**
 * First-run step named by LogoActivity: records that the app has been opened ("First" = false)
 * and goes on to MainActivity.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // apply writes to disk in the background, so starting the next screen is not held up by
        // the write.
        new SharedConfig(this).GetConfig().edit().putBoolean("First", false).apply();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
