/*
 * Main menu that chooses the alphabet and the screen to open, hosts a footer banner ad, and sets
 * up a shared image fetcher with a disk and memory cache. Each menu button writes the static sType
 * before starting EnglishLetters or PaintList, which lets the started screen know which of the two
 * sets to use. The static timer fields and isTimeToADD form a process-wide gap check that
 * EnglishLetters calls on its clicks to decide when to show an interstitial screen.
 */
package mobileApps.apps.arabicLetters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;

public class MainMenu extends FragmentActivity implements View.OnClickListener {

    ImageButton mLettersButton;
    ImageButton mLetters2Button;
    ImageButton mPaintListImageButton;
    ImageButton mPaintList2ImageButton;
    private ImageButton mMoreImageButton;

    private AdView myAdView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    final Handler updateHandler = new Handler();

    public static final String EXTRA_IMAGE = "extra_image";
    /**
     * Public and static, so other classes can reach it; a new fetcher replaces it each time this
     * menu is created.
     */
    public static ImageFetcher sImageFetcher;
    private static final String IMAGE_CACHE_DIR = "images";
    /**
     * Minimum gap in milliseconds before isTimeToADD first returns true; it begins at 60000 and
     * becomes 150000 after the first true result.
     */
    public static long mDefference = 1000 * 60;
    /**
     * Start of the current gap, set when the class is loaded and moved forward on each true result
     * of isTimeToADD.
     */
    public static long mCurrentTime = System.currentTimeMillis();
    public static long mLastTime = 0;

    /**
     * Value 1 selects the first letter set and 2 the second; it is written just before each screen
     * is started from onClick.
     */
    public static int sType = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        mLettersButton = findViewById(R.id.mMainMenu_LettersImageButton);
        mLetters2Button = findViewById(R.id.mMainMenu_Letters2ImageButton);
        mMoreImageButton = findViewById(R.id.mMainMenu_MoreImageButton);
        mPaintListImageButton = findViewById(R.id.mMainMenu_PaintListImageButton);
        mPaintList2ImageButton = findViewById(R.id.mMainMenu_PaintList2ImageButton);
        mPaintListImageButton.setOnClickListener(this);
        mLettersButton.setOnClickListener(this);
        mPaintList2ImageButton.setOnClickListener(this);
        mLetters2Button.setOnClickListener(this);
        mMoreImageButton.setOnClickListener(this);

        // Create the adView
        myAdView = new AdView(this);
        myAdView.setAdSize(AdSize.BANNER);
        myAdView.setAdUnitId(AD_UNIT_ID);

        // Get a reference to the LinearLayout
        LinearLayout rootView = findViewById(R.id.footer);
        // Add the adView to the view hierarchy and set layout parameters
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        rootView.addView(myAdView, 0, layoutParams);

        // Initiate a generic request
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load banner ad
        myAdView.loadAd(adRequest);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Half of the longest screen side
        final int height = metrics.heightPixels;
        final int width = metrics.widthPixels;
        final int longest = (height > width ? height : width) / 2;

        ImageCache.ImageCacheParams cacheParams =
                new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.5f); // Set memory cache to 50% of app memory

        sImageFetcher = new ImageFetcher(this, 50, 50);
        // addImageCache takes the support fragment manager, which this class has because it
        // extends FragmentActivity.
        sImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
        sImageFetcher.setImageFadeIn(false);


    }

    @Override
    public void onDestroy() {
        // Destroy banner ad
        myAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void noAdFound() {
        updateHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void bannerLoadSucceeded() {
        updateHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Returns true when more than mDefference ms have passed since mCurrentTime, then restarts the
     * gap. Example: class loaded at t=0, call at t=70000 gives 70000 > 60000, so true, with the
     * threshold now 150000 and the start at 70000; a call at t=200000 gives 130000, which is not
     * above 150000, so false; a call at t=230000 gives 160000, so true again.
     */
    public static boolean isTimeToADD() throws ParseException {
        boolean isTimeSuitable = false;
        // Every call overwrites mLastTime, whether or not the gap has passed.
        mLastTime = System.currentTimeMillis();
        long difference = (mLastTime - mCurrentTime);

        // The comparison is strict, so a gap exactly equal to mDefference still returns false.
        if (difference > mDefference) {

            mDefference = 150000;
            mCurrentTime = mLastTime;

            isTimeSuitable = true;
        }

        return isTimeSuitable;

    }


    @Override
    public void onClick(View v) {
        // Each branch sets sType before starting its screen, since the started activity reads it
        // in its own onCreate.
        if (mLettersButton == v) {
            sType = 1;
            Intent myIntent = new Intent(MainMenu.this, EnglishLetters.class);
            startActivityForResult(myIntent, 0);
        } else if (mMoreImageButton == v) {
            // Opens a store page in whichever app handles a view intent for that address.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example.developer"));
            startActivity(browserIntent);
        } else if (mPaintListImageButton == v) {
            sType = 1;
            Intent myIntent = new Intent(MainMenu.this, PaintList.class);
            startActivityForResult(myIntent, 0);
        } else if (mPaintList2ImageButton == v) {
            sType = 2;
            Intent myIntent = new Intent(MainMenu.this, PaintList.class);
            startActivityForResult(myIntent, 0);
        } else if (mLetters2Button == v) {
            sType = 2;
            Intent myIntent = new Intent(MainMenu.this, EnglishLetters.class);
            startActivityForResult(myIntent, 0);
        }
    }

    public boolean isOnline() {
        // The active network info is null when no network is active, which gives false here;
        // otherwise the result follows isConnectedOrConnecting, so a link that is still connecting
        // also counts as online.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void ErrorMessage() {
        Alert("Check internet connection! ");
    }

    private void Alert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(MainMenu.this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    public void adClicked() {
        updateHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
