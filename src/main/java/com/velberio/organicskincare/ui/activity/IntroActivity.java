/*
 * Shows the first-launch screen. Its start button stores false under the first-time flag, then
 * opens MainActivity and finishes, so the intro does not stay on the back stack.
 */
package com.velberio.organicskincare.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velberio.organicskincare.R;
import com.velberio.organicskincare.presestence.PreferenceBackend;

/**
 * The first-launch screen; leaving it marks the first launch as done and opens the main screen.
 */
public class IntroActivity extends BaseActivity {

    private static final String TAG = IntroActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        findViewById(R.id.btn_ac_intro_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before MainActivity starts. MainActivity's first-launch
                // check therefore already reads false and does not send the user back to the
                // intro.
                PreferenceBackend.storeBooleanValueTo(IntroActivity.this, PreferenceBackend.B_KEY_IS_FIRST_TIME, false);
                startActivity(new Intent(IntroActivity.this, MainActivity.class));
                finish();
            }
        });

        recordScreenView(TAG);
    }
}
