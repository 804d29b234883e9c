/*
 * Shows one letter at a time from one of two alphabets, with an image, a small and a capital text
 * form and a sound clip, plus a banner ad in the footer. onCreate reads MainMenu.sType to point
 * four active array fields at one of two sets of parallel arrays, then shows entry 0. Next and
 * back move index and call SetLetter, which refreshes the views, swaps the MediaPlayer for the new
 * clip and plays it; taps on the play button or the image replay the current clip. After each
 * click MainMenu.isTimeToADD is checked, and when it returns true SplashScreenActivity is started.
 */
package mobileApps.apps.arabicLetters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class EnglishLetters extends AppCompatActivity implements View.OnClickListener {

    ImageButton mNextImageButton;
    ImageButton mBackImageButton;
    ImageView mLetterImageView;
    TextView mSmallTextView;
    TextView mCapitalTextView;
    ImageButton mPlayImageButton;
    /**
     * Holds the player for the current letter only; SetLetter releases it and replaces it on every
     * letter change, and it is null if MediaPlayer.create could not open the clip.
     */
    MediaPlayer mediaPlayer;

    private AdView myAdView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    final Handler updateHandler = new Handler();

    /**
     * Position shared by all four active arrays; it starts at 0 for each new activity instance and
     * onClick keeps it in 0..mImageLetters.length-1.
     */
    private int index = 0;
    /**
     * Active audio set, pointed at mAudioLetters1 or mAudioLetters2 in onCreate; the other active
     * arrays are chosen the same way, so all four always come from the same set.
     */
    private Integer[] mAudioLetters;
    /**
     * First set, 28 clips, matched by position with mImageLetters1, mSmallLetters1 and
     * mCapitalLetters1; adding or removing an entry in one array means doing the same in the other
     * three.
     */
    private Integer[] mAudioLetters1 = {
            R.raw.alef,
            R.raw.baa2,
            R.raw.taaa2,
            R.raw.faa2,
            R.raw.jeem,
            R.raw.hhaaa2,
            R.raw.khaaa2,
            R.raw.daal,
            R.raw.daaal,
            R.raw.raaa2,
            R.raw.zeen,
            R.raw.seeen,
            R.raw.sheeen,
            R.raw.saaaad,
            R.raw.dhaaad,
            R.raw.t6aaaa2,
            R.raw.dhaa,
            R.raw.ayeen,
            R.raw.gaaen,
            R.raw.faaa2,
            R.raw.qaaaf,
            R.raw.kaaaf,
            R.raw.laaaam,
            R.raw.meeem,
            R.raw.nooon,
            R.raw.haaa2,
            R.raw.waaaaw,
            R.raw.yaaaa2

    };
    private Integer[] mImageLetters;
    /**
     * Static, so it exists before any instance is created; it has 28 entries, the same as the
     * other arrays of the first set.
     */
    static Integer[] mImageLetters1 = {
            R.drawable.a1,
            R.drawable.b1,
            R.drawable.ta1,
            R.drawable.tha1,
            R.drawable.jem1,
            R.drawable.ha1,
            R.drawable.kha1,
            R.drawable.dal1,
            R.drawable.thal1,
            R.drawable.raa1,
            R.drawable.zaen1,
            R.drawable.seen1,
            R.drawable.shen1,
            R.drawable.saad1,
            R.drawable.daaad1,
            R.drawable.taaa1,
            R.drawable.thaa21,
            R.drawable.a3aaeen1,
            R.drawable.ghaeen1,
            R.drawable.faa1,
            R.drawable.qaf1,
            R.drawable.kaf1,
            R.drawable.laam1,
            R.drawable.meem1,
            R.drawable.noon1,
            R.drawable.haa1,
            R.drawable.waaw1,
            R.drawable.yaa1
    };
    /**
     * Text for mSmallTextView in the first set, 28 entries in the same order as the first set's
     * images and clips.
     */
    private String[] mSmallLetters1 = {
            "\u0640\u0640\u0623  \u0640\u0640\u0649",
            "\u0628\u0640\u0640  \u0640\u0640\u0628\u0640\u0640  \u0640\u0640\u0628",
            "\u062a\u0640\u0640  \u0640\u0640\u062a\u0640\u0640  \u0640\u0640\u062a  \u0640\u0640\u0629",
            "\u062b\u0640\u0640  \u0640\u0640\u062b\u0640\u0640  \u0640\u0640\u062b",
            "\u062c\u0640\u0640  \u0640\u0640\u062c\u0640\u0640  \u0640\u0640\u062c",
            "\u062d\u0640\u0640  \u0640\u0640\u062d\u0640\u0640   \u0640\u0640\u062d",
            "\u062e\u0640\u0640 \u0640\u0640\u062e\u0640\u0640  \u0640\u0640\u062e",
            "\u0640\u0640\u062f",
            "\u0640\u0640\u0630",
            "\u0640\u0640\u0631",
            "\u0640\u0640\u0632",
            "\u0633\u0640\u0640  \u0640\u0640\u0633\u0640\u0640   \u0640\u0640\u0633",
            "\u0634\u0640\u0640  \u0640\u0640\u0634\u0640\u0640  \u0640\u0640\u0634",
            "\u0635\u0640\u0640  \u0640\u0640\u0635\u0640\u0640   \u0640\u0640\u0635",
            "\u0636\u0640\u0640  \u0640\u0640\u0636\u0640\u0640  \u0640\u0640\u0636",
            "\u0637\u0640\u0640  \u0640\u0640\u0637\u0640\u0640  \u0640\u0640\u0637",
            "\u0638\u0640\u0640  \u0640\u0640\u0638\u0640\u0640  \u0640\u0640\u0638",
            "\u0639\u0640\u0640   \u0640\u0640\u0639\u0640\u0640  \u0640\u0640\u0639",
            "\u063a\u0640\u0640  \u0640\u0640\u063a\u0640\u0640  \u0640\u0640\u063a",
            "\u0641\u0640\u0640  \u0640\u0640\u0641\u0640\u0640  \u0640\u0640\u0641",
            "\u0642\u0640\u0640  \u0640\u0640\u0642\u0640\u0640  \u0640\u0640\u0642",
            "\u0643\u0640\u0640  \u0640\u0640\u0643\u0640\u0640  \u0640\u0640\u0643",
            "\u0644\u0640\u0640  \u0640\u0640\u0644\u0640\u0640  \u0640\u0640\u0644",
            "\u0645\u0640\u0640  \u0640\u0640\u0645\u0640\u0640  \u0640\u0640\u0645",
            "\u0646\u0640\u0640  \u0640\u0640\u0646\u0640\u0640  \u0640\u0640\u0646",
            "\u0647\u0640\u0640  \u0640\u0640\u0647\u0640\u0640  \u0647  \u0640\u0640\u0647",
            "\u0640\u0640\u0648",
            "\u064a\u0640\u0640  \u0640\u0640\u064a\u0640\u0640  \u0640\u0640\u064a"

    };
    /**
     * Text for mCapitalTextView in the first set, 28 entries in the same order as mSmallLetters1.
     */
    private String[] mCapitalLetters1 = {"\u0623", "\u0628", "\u062a", "\u062b", "\u062c", "\u062d", "\u062e", "\u062f", "\u0630", "\u0631", "\u0632", "\u0633", "\u0634", "\u0635", "\u0636", "\u0637", "\u0638", "\u0639", "\u063a", "\u0641", "\u0642", "\u0643", "\u0644", "\u0645", "\u0646", "\u0647\u0640\u0640", "\u0648", "\u064a"};
    private String[] mCapitalLetters;
    /**
     * Second set, 26 clips, matched by position with mImageLetters2, mSmallLetters2 and
     * mCapitalLetters2.
     */
    private Integer[] mAudioLetters2 = {
            R.raw.a,
            R.raw.b,
            R.raw.c,
            R.raw.d,
            R.raw.e,
            R.raw.f,
            R.raw.g,
            R.raw.h,
            R.raw.i,
            R.raw.j,
            R.raw.k,
            R.raw.l,
            R.raw.m,
            R.raw.n,
            R.raw.o,
            R.raw.p,
            R.raw.q,
            R.raw.r,
            R.raw.s,
            R.raw.t,
            R.raw.u,
            R.raw.v,
            R.raw.w,
            R.raw.x,
            R.raw.y,
            R.raw.z
    };

    /**
     * 26 images for the second set; its length is the upper bound for index while this set is
     * active.
     */
    static Integer[] mImageLetters2 = {
            R.drawable.a,
            R.drawable.b,
            R.drawable.c,
            R.drawable.d,
            R.drawable.e,
            R.drawable.f,
            R.drawable.g,
            R.drawable.h,
            R.drawable.i,
            R.drawable.j,
            R.drawable.k,
            R.drawable.l,
            R.drawable.m,
            R.drawable.n,
            R.drawable.o,
            R.drawable.p,
            R.drawable.q,
            R.drawable.r,
            R.drawable.s,
            R.drawable.t,
            R.drawable.u,
            R.drawable.v,
            R.drawable.w,
            R.drawable.x,
            R.drawable.y,
            R.drawable.z

    };

    private String[] mSmallLetters;

    private String[] mSmallLetters2 = {
            "a", "b", "c", "d", "e", "f", "g", "h",
            "i", "j", "k", "l", "m", "n", "o", "p",
            "q", "r", "s", "t", "u", "v", "w", "x",
            "y", "z"
    };

    private String[] mCapitalLetters2 = {
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"
    };


    private List<HashMap<String, String>> mEnglishLettersArrayList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arabic_letters);
        mLetterImageView = findViewById(R.id.mEnglishLetters_LetterImageView);
        mNextImageButton = findViewById(R.id.mEnglishLetter_NextImageButton);
        mBackImageButton = findViewById(R.id.mEnglishLetter_BackImageButton);
        mSmallTextView = findViewById(R.id.mEnglishLetter_SmallTextView);
        mCapitalTextView = findViewById(R.id.mEnglishLetter_CapitalTextView);
        mPlayImageButton = findViewById(R.id.mEnglishLetter_PlayImageButton);

        mNextImageButton.setOnClickListener(this);
        mBackImageButton.setOnClickListener(this);
        mPlayImageButton.setOnClickListener(this);
        mLetterImageView.setOnClickListener(this);

        // sType must already be set when this activity starts, because it is read only here; any
        // value other than 1 selects the second set.
        if (MainMenu.sType == 1) {
            mAudioLetters = mAudioLetters1;
            mCapitalLetters = mCapitalLetters1;
            mSmallLetters = mSmallLetters1;
            mImageLetters = mImageLetters1;
        } else {
            mAudioLetters = mAudioLetters2;
            mCapitalLetters = mCapitalLetters2;
            mSmallLetters = mSmallLetters2;
            mImageLetters = mImageLetters2;
        }
        // Must follow the array selection above, since SetLetter indexes the active arrays and
        // they are null until assigned; it also plays the first clip right away.
        SetLetter();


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

        // Index 0 puts the banner before any views already in the footer layout.
        rootView.addView(myAdView, 0, layoutParams);

        // Initiate a generic request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load banner ad
        myAdView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // Destroy banner ad
        myAdView.destroy();
        if (mediaPlayer != null)
            mediaPlayer.release();
        // The banner and the player are released before the activity itself is torn down.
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


    @Override
    public void onClick(View v) {
        if (mNextImageButton == v) {
            // At the last entry the click does nothing to index, for example index 25 with 26
            // images stays 25, but the ad check below still runs.
            if (index != mImageLetters.length - 1) {
                index++;
                SetLetter();
            }
        } else if (mBackImageButton == v) {
            // At entry 0 back is ignored in the same way, so index never goes negative.
            if (index != 0) {
                index--;
                SetLetter();
            }
        } else if (mPlayImageButton == v || mLetterImageView == v) {
            StartAudio();
        }
        // Runs after every click, including ignored next or back clicks, so any tap can move on to
        // SplashScreenActivity once the shared timer allows it.
        try {
            if (MainMenu.isTimeToADD()) {
                Intent myIntent = new Intent(EnglishLetters.this, SplashScreenActivity.class);
                // Passes 0 under the key "t" to the started activity.
                myIntent.putExtra("t", 0);
                startActivity(myIntent);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void ErrorMessage() {
        Alert("Check internet connection!");
    }

    private void Alert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(EnglishLetters.this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    private void StartAudio() {
        try {
            // Skipping start while playing means repeated taps do not restart a clip that is still
            // playing; once it has finished, start plays it again from the beginning.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
        }
    }


    private void SetLetter() {
        // The same index reads all four arrays, so each array in the active set must have at least
        // mImageLetters.length entries.
        mLetterImageView.setBackgroundResource(mImageLetters[index]);
        mSmallTextView.setText(mSmallLetters[index]);
        mCapitalTextView.setText(mCapitalLetters[index]);
        // MediaPlayer.create returns an already prepared player, or null if the resource cannot be
        // opened. The previous letter's player is released first, so clips do not pile up.
        if (mediaPlayer != null)
            mediaPlayer.release();
        // The clip for the new index becomes the current player, and StartAudio then plays it at
        // once, so every letter change is heard without a tap.
        mediaPlayer = MediaPlayer.create(EnglishLetters.this, mAudioLetters[index]);
        StartAudio();
    }

    public void adClicked() {
        updateHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

}
