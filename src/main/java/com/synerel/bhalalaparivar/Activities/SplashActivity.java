/*
 * Shows the splash layout, waits through a self-posting handler loop, and then opens one of two
 * screens. If the USER_PREFS preference file exists and its isLogin flag is true, it opens
 * NewMainActivity; otherwise it opens Login_activity. The splash closes itself after launching
 * either one.
 */
package com.synerel.bhalalaparivar.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.ConnectionDetector;
import com.synerel.bhalalaparivar.Utils.PreferenceManager;

import java.io.File;

public class SplashActivity extends AppCompatActivity {
    int count = 0;
    boolean counter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());
        // A zero delay starts the loop on the next main-thread message.
        customHandler.postDelayed(updateTimerThread, 0);
    }

    private Handler customHandler = new Handler();
    // Re-posts itself until the counter reaches the limit, then opens the next screen
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            // The flag flips on each run and starts true, so count rises only on every second run:
            // after run 2 it is 1, after run 20000 it is 10000.
            counter = !counter;
            if (counter) {
                count++;
            }
            // The next run is queued before the check, so the removal below has that pending run
            // to cancel.
            customHandler.postDelayed(this, 0);
            // For a non-negative count, the zero-padded string parses back to count itself, so
            // this is count >= 10000.
            if (Integer.parseInt(String.format("%03d", count)) >= 10000) {
                customHandler.removeCallbacks(updateTimerThread);
                // Checking the file first sends a first launch, with no saved preferences,
                // straight to login.
                File f = new File(getApplicationInfo().dataDir + "/shared_prefs/USER_PREFS.xml");
                if (f.exists()) {
                    SharedPreferences sharedPreferences = getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
                    // A missing key reads as false, which also leads to login.
                    if (sharedPreferences.getBoolean(PreferenceManager.isLogin, false)) {
                        Intent intent = new Intent(getApplicationContext(), NewMainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), Login_activity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), Login_activity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };
}
