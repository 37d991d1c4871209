package ixmevio.physics.ixnotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ProgressBar;

public class SplashActivity extends Activity {
    private ProgressBar progressBar;
    protected boolean active = true;
    protected long splashDuration = 3000;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_splash);
        progressBar.setIndeterminate(true);
        // Thread for displaying the SplashScreen
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop sleeps in steps of 100 ms until splashDuration has passed or a tap
                    // has cleared active.
                    int waited = 0;

                    try {
                        while (active && waited < splashDuration) {
                            sleep(100);
                            waited += 100;
                        }
                        Intent intent = new Intent(SplashActivity.this, Dashboard.class);
                        startActivity(intent);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Runs even when the sleep is interrupted, so the splash always closes, but in
                    // that case Dashboard is not started.
                    finish();
                }
            }
        };
        splashTread.start();

    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            active = false;
        }
        // Every touch is consumed; ACTION_DOWN clears the active flag, which ends the wait early.
        return true;
    }
}
