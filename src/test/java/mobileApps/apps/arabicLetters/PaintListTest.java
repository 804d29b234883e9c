/*
 * Checks the letter grid reached from the main menu. The Arabic list must have 28 cells and the
 * English list 26. A tap must store the letter's index and picture ids in PaintList's statics and
 * open PaintABC with those pictures as the backgrounds of two layouts. A tap made while the
 * interlude is due must pass through SplashScreenActivity with extra t set to 1 before PaintABC
 * opens.
 */
package mobileApps.apps.arabicLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaintListTest {

    @Before
    public void setUp() {
        Screens.adDue(false);
    }

    private static int cells(PaintList list) {
        // PaintList's grid uses the same view id, mSavedImages_gridView, as the saved-paintings
        // grid.
        return ((GridView) list.findViewById(R.id.mSavedImages_gridView)).getAdapter().getCount();
    }

    private static int background(PaintABC paint, int id) {
        return shadowOf(paint.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void arabicCellOpensThePaintScreenOfThatLetter() {
        PaintList list = Screens.fromMenu(R.id.mMainMenu_PaintListImageButton, PaintList.class);
        assertEquals(28, cells(list));
        // Cell 1 is the second Arabic letter. Its drawing picture b1 and its second picture b11
        // must also become the two layout backgrounds in PaintABC.
        Screens.tap(list, 1);
        PaintABC paint = Screens.next(list, PaintABC.class);
        assertEquals(1, PaintList.sLetterIndex);
        assertEquals(R.drawable.b1, (int) PaintList.sImageId);
        assertEquals(R.drawable.b11, (int) PaintList.sImageTId);
        assertEquals(R.drawable.b1, background(paint, R.id.mPaintImage_ImagelinearLayout));
        assertEquals(R.drawable.b11, background(paint, R.id.mPaintImage_ImageViewlinearLayout));
    }

    @Test
    public void englishLastCellGivesZ() {
        PaintList list = Screens.fromMenu(R.id.mMainMenu_PaintList2ImageButton, PaintList.class);
        assertEquals(26, cells(list));
        // Position 25 is the last of the 26 English cells, which must give z.
        Screens.tap(list, 25);
        Screens.next(list, PaintABC.class);
        assertEquals(R.drawable.z, (int) PaintList.sImageId);
        assertEquals(R.drawable.zzz, (int) PaintList.sImageTId);
    }

    @Test
    public void aTapAfterTheGapShowsTheInterludeThenThePaintScreen() {
        PaintList list = Screens.fromMenu(R.id.mMainMenu_PaintListImageButton, PaintList.class);
        Screens.adDue(true);
        Screens.tap(list, 2);
        // Extra t of 1 tells the splash to start PaintABC once its delay ends. Peeking leaves the
        // intent queued for Screens.next.
        assertEquals(1, shadowOf(list).peekNextStartedActivity().getIntExtra("t", -1));
        SplashScreenActivity splash = Screens.next(list, SplashScreenActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        // The PaintABC started by the splash must show the letter stored by the tap on cell 2.
        PaintABC paint = Screens.next(splash, PaintABC.class);
        assertEquals(R.drawable.ta1, background(paint, R.id.mPaintImage_ImagelinearLayout));
    }
}
