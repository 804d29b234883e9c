/*
 * Shows a grid of letter icons and opens the painting screen for the tapped letter. onCreate picks
 * the icon array by MainMenu.sType, adds a banner ad and fills the grid through ImageAdapter. A
 * tap writes static fields that PaintABC reads in its onCreate, then launches either a splash
 * screen or PaintABC. These statics are the only way the chosen letter reaches PaintABC, so they
 * must be written before the launch.
 */
package mobileApps.apps.arabicLetters;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;

public class PaintList extends AppCompatActivity {

    GridView gridView;
    /**
     * Holds whichever of the two arrays onCreate chose; it is public static, so other screens see
     * the same choice.
     */
    public static Integer[] mABCIcones;

    public static int sPosition = 0;
    /**
     * These three fields are rewritten on each tap; sLetterIndex indexes PaintABC's sound list, so
     * positions must agree across the icon arrays, ImageAdapter.mIcons and the sound arrays.
     */
    public static Integer sImageTId = 0;
    public static Integer sImageId = 0;
    public static int sLetterIndex = 0;

    /**
     * 28 entries in the same order as PaintABC's first sound list.
     */
    public static Integer[] mABCIcones1={
            R.drawable.a11,
            R.drawable.b11,
            R.drawable.ta11,
            R.drawable.tha11,
            R.drawable.jem11,
            R.drawable.ha11,
            R.drawable.kha11,
            R.drawable.dal11,
            R.drawable.thal11,
            R.drawable.raa11,
            R.drawable.zaen11,
            R.drawable.seen11,
            R.drawable.shen11,
            R.drawable.saad11,
            R.drawable.daaad11,
            R.drawable.taaa11,
            R.drawable.thaa211,
            R.drawable.a3aaeen11,
            R.drawable.ghaeen11,
            R.drawable.faa11,
            R.drawable.qaf11,
            R.drawable.kaf11,
            R.drawable.laam11,
            R.drawable.meem11,
            R.drawable.noon11,
            R.drawable.haa11,
            R.drawable.waaw11,
            R.drawable.yaa11
    };

    /**
     * 26 entries from a to z, matching PaintABC's second sound list.
     */
    public static Integer[] mABCIcones2={
            R.drawable.aaa,
            R.drawable.bbb,
            R.drawable.ccc,
            R.drawable.ddd,
            R.drawable.eee,
            R.drawable.fff,
            R.drawable.ggg,
            R.drawable.hhh,
            R.drawable.iii,
            R.drawable.jjj,
            R.drawable.kkk,
            R.drawable.lll,
            R.drawable.mmm,
            R.drawable.nnn,
            R.drawable.ooo,
            R.drawable.ppp,
            R.drawable.qqq,
            R.drawable.rrr,
            R.drawable.sss,
            R.drawable.ttt,
            R.drawable.uuu,
            R.drawable.vvv,
            R.drawable.www,
            R.drawable.xxx,
            R.drawable.yyy,
            R.drawable.zzz
    };

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.saved_image);
        // Same selection rule as in PaintABC: 1 picks the first array and any other value the
        // second.
        if(MainMenu.sType == 1)
            mABCIcones = mABCIcones1;
        else
            mABCIcones = mABCIcones2;
        myAdView = new AdView(this);
        myAdView.setAdSize(AdSize.BANNER);
        myAdView.setAdUnitId(AD_UNIT_ID);
        LinearLayout rootView = findViewById(R.id.footer);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.addView(myAdView, 0, layoutParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        myAdView.loadAd(adRequest);
        gridView = findViewById(R.id.mSavedImages_gridView);
        gridView.setAdapter(new ImageAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                Intent intent = null;
                try {
                    // When isTimeToADD returns true, the splash screen opens with extra "t" set to
                    // 1 instead of the painting screen.
                    if(MainMenu.isTimeToADD()) {
                        intent = new Intent(PaintList.this, SplashScreenActivity.class);
                        intent.putExtra("t", 1);
                    }
                    else
                        intent = new Intent(PaintList.this, PaintABC.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The position indexes both icon arrays and becomes the sound index. These statics
                // are written before startActivityForResult so that the new screen reads the
                // current choice.
                PaintList.sImageTId=mABCIcones[position];
                PaintList.sImageId = ImageAdapter.mIcons[position];
                PaintList.sLetterIndex = position;
                startActivityForResult(intent,0);
            }
        });
    }

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdView myAdView;

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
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

    final Handler updateHandler = new Handler();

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

    public void adClicked(){
        updateHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
