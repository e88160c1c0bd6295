/*
 * Browser activity that labels its recents task with a name and optional colour from launch
 * extras. It ignores new intents whose data URI matches the current intent's.
 */
package com.zenveria.app;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.zenveria.app.browser.BrowserActivity;

import unnamed.Objects2;

public final class WebAppActivity extends BrowserActivity {
    public static final int initialMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String name = getIntent().getStringExtra("com.zenveria.app.webapp.NAME");
        // Transparent, which is 0, is the default and means that no colour was supplied.
        final int color = getIntent().getIntExtra("com.zenveria.app.webapp.THEME_COLOR", Color.TRANSPARENT);

        // Without a name extra, the task description is left untouched, even when a colour was
        // sent.
        if (name != null) {
            // On API 33+ the builder sets the colour only when it is not transparent, so a missing
            // extra leaves the primary colour unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                final ActivityManager.TaskDescription.Builder description = new ActivityManager.TaskDescription.Builder()
                        .setLabel(name);
                if (color != Color.TRANSPARENT) {
                    description.setPrimaryColor(color);
                }
                setTaskDescription(description.build());
            } else {
                //noinspection deprecation
                setTaskDescription(new ActivityManager.TaskDescription(name, null, color));
            }
        }
    }

    /**
     * When the new intent's data equals the current intent's, the call returns without passing it
     * to BrowserActivity.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        // Only pass the intent on when it opens a different address
        if (!Objects2.areEqual(intent.getData(), getIntent().getData())) {
            super.onNewIntent(intent);
        }
    }
}
