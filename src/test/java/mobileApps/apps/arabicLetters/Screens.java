package mobileApps.apps.arabicLetters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.robolectric.Robolectric;

/**
 * Walks the app's screens the way a child does: through the real buttons and grid taps.
 */
final class Screens {

    /** Sets the interlude clock so that the next click shows an ad (due) or not. */
    static void adDue(boolean due) {
        MainMenu.mDefference = 60000;
        MainMenu.mCurrentTime = System.currentTimeMillis() - (due ? 60001 : 0);
    }

    /** Opens the activity that the last click of from started, which must be of class screen. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks a main menu button and opens the screen that it starts. */
    static <T extends Activity> T fromMenu(int button, Class<T> screen) {
        MainMenu menu = Robolectric.setupActivity(MainMenu.class);
        menu.findViewById(button).performClick();
        return next(menu, screen);
    }

    /** Taps a cell of the paint list. */
    static void tap(PaintList list, int position) {
        GridView grid = (GridView) list.findViewById(R.id.mSavedImages_gridView);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Opens the paint screen of the Arabic letter at position, through the menu and the list. */
    static PaintABC paint(int position) {
        PaintList list = fromMenu(R.id.mMainMenu_PaintListImageButton, PaintList.class);
        tap(list, position);
        return next(list, PaintABC.class);
    }

    /** The drawing surface that PaintABC put over the letter picture. */
    static DrawView drawView(PaintABC paint) {
        return (DrawView) ((ViewGroup) paint.findViewById(R.id.mPaintImage_ImagelinearLayout)).getChildAt(0);
    }

    /** What the view shows, as a bitmap. */
    static Bitmap shown(View view) {
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown;
    }
}
