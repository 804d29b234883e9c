package mobileApps.apps.arabicLetters;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * The interlude between screens. After a short pause it finishes; with extra "t" set to 1 it
 * first opens PaintABC, whose letter PaintList has already stored.
 */
public class SplashScreenActivity extends AppCompatActivity {

    private static final int SPLASH_TIME = 2000;
    final Handler updateHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        updateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getIntent().getIntExtra("t", 0) == 1) {
                    startActivity(new Intent(SplashScreenActivity.this, PaintABC.class));
                }
                finish();
            }
        }, SPLASH_TIME);
    }
}
