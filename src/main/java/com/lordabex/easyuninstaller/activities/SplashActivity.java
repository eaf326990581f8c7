/*
 * Forwards straight to MainActivity, passing the launch time in milliseconds as the "prev" extra,
 * and finishes so Back does not return here.
 */
package com.lordabex.easyuninstaller.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        long launchTime = System.currentTimeMillis();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("prev", launchTime);

        startActivity(intent);
        finish();


    }
}
