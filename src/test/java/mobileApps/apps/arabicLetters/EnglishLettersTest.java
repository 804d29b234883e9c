/*
 * Drives the letters screen under Robolectric. It opens the screen from the main menu's Arabic or
 * English button and steps through letters with the next and back buttons. setUp stops the
 * interlude from being due and gives every clip a known length. assertLetter then checks the
 * background picture, both text views, the clip's resource, and that the clip is playing. The last
 * test makes the interlude due after the screen opens, then follows SplashScreenActivity until it
 * finishes.
 */
package mobileApps.apps.arabicLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EnglishLettersTest {

    @Before
    public void setUp() {
        Screens.adDue(false);
        // Every data source reports a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare and start whichever clip the screen loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
    }

    private static void assertLetter(EnglishLetters screen, int picture, String small, String capital, int clip) {
        assertEquals(picture, shadowOf(screen.mLetterImageView.getBackground()).getCreatedFromResId());
        assertEquals(small, screen.mSmallTextView.getText().toString());
        assertEquals(capital, screen.mCapitalTextView.getText().toString());
        assertEquals(clip, shadowOf(screen.mediaPlayer).getSourceResId());
        assertEquals(State.STARTED, shadowOf(screen.mediaPlayer).getState());
    }

    private static void click(EnglishLetters screen, int times) {
        for (int i = 0; i < times; i++) {
            screen.mNextImageButton.performClick();
        }
    }

    @Test
    public void arabicLettersStepWithPictureTextAndSound() {
        EnglishLetters screen = Screens.fromMenu(R.id.mMainMenu_LettersImageButton, EnglishLetters.class);
        assertLetter(screen, R.drawable.a1, "\u0640\u0640\u0623  \u0640\u0640\u0649", "\u0623", R.raw.alef);
        // Pressing back on the first letter leaves that letter showing, so the same checks pass
        // again.
        screen.mBackImageButton.performClick();
        assertLetter(screen, R.drawable.a1, "\u0640\u0640\u0623  \u0640\u0640\u0649", "\u0623", R.raw.alef);
        // The first letter's player is kept so the test can show that stepping on releases it; END
        // is the shadow state after release().
        MediaPlayer alef = screen.mediaPlayer;
        click(screen, 1);
        assertEquals(State.END, shadowOf(alef).getState());
        assertEquals(R.drawable.b1, shadowOf(screen.mLetterImageView.getBackground()).getCreatedFromResId());
        assertEquals("\u0628", screen.mCapitalTextView.getText().toString());
        assertEquals(R.raw.baa2, shadowOf(screen.mediaPlayer).getSourceResId());
        // Going back from the second letter loads alef's clip again.
        screen.mBackImageButton.performClick();
        assertEquals(R.raw.alef, shadowOf(screen.mediaPlayer).getSourceResId());

        // Each clip is paused first, so the STARTED check proves that the play button, and then a
        // tap on the picture, restarted it.
        screen.mediaPlayer.pause();
        screen.mPlayImageButton.performClick();
        assertEquals(State.STARTED, shadowOf(screen.mediaPlayer).getState());
        screen.mediaPlayer.pause();
        screen.mLetterImageView.performClick();
        assertEquals(State.STARTED, shadowOf(screen.mediaPlayer).getState());

        // Starting from alef, 28 next clicks must end on yaa, with its clip and its three-form
        // text.
        click(screen, 28);
        assertLetter(screen, R.drawable.yaa1,
                "\u064a\u0640\u0640  \u0640\u0640\u064a\u0640\u0640  \u0640\u0640\u064a", "\u064a", R.raw.yaaaa2);
    }

    @Test
    public void englishLettersRunFromAToZ() {
        EnglishLetters screen = Screens.fromMenu(R.id.mMainMenu_Letters2ImageButton, EnglishLetters.class);
        assertLetter(screen, R.drawable.a, "a", "A", R.raw.a);
        // 26 clicks is one more than the 25 steps from a to z, and the screen must still show z.
        click(screen, 26);
        assertLetter(screen, R.drawable.z, "z", "Z", R.raw.z);
    }

    @Test
    public void aClickAfterTheGapShowsTheInterludeOnce() {
        EnglishLetters screen = Screens.fromMenu(R.id.mMainMenu_Letters2ImageButton, EnglishLetters.class);
        Screens.adDue(true);
        screen.mNextImageButton.performClick();
        // Peeking leaves the intent queued for Screens.next, which builds the splash from it.
        // Extra t of 0 means the splash only finishes and opens nothing.
        Intent started = shadowOf(screen).peekNextStartedActivity();
        assertEquals(0, started.getIntExtra("t", -1));
        SplashScreenActivity splash = Screens.next(screen, SplashScreenActivity.class);
        // Three seconds of idle time passes the splash's 2000 ms delay, so its posted runnable has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // After an interlude the gap becomes 150000 ms. The next click therefore starts nothing,
        // so the interlude shows only once.
        assertEquals(150000, MainMenu.mDefference);
        screen.mNextImageButton.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
