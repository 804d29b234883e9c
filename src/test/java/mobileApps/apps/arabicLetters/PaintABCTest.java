/*
 * Exercises the painting screen with native graphics, so Bitmap and Canvas really draw and pixels
 * read back are the colours DrawView produced. setUp opens PaintABC through Screens.paint(1),
 * whose clip the play test expects to be baa2, and takes its DrawView. touch sends single-pointer
 * events to the view, and pixel samples a snapshot of any view. The tests cover stroke width,
 * eraser and erase-all, the colour dialog, the colour picker, the play button's player, and a
 * picked picture becoming DrawView's background.
 */
package mobileApps.apps.arabicLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintABCTest {
    /**
     * Every stroke pixel is expected to have this colour until the ink is changed; the
     * saved-painting test expects the same value.
     */
    private static final int DARK_INK = 0xFF000005;

    private PaintABC mPaint;
    private DrawView mDrawView;

    @Before
    public void setUp() {
        Screens.adDue(false);
        mPaint = Screens.paint(1);
        mDrawView = Screens.drawView(mPaint);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event uses the same down time and event time with meta state 0. dispatchTouchEvent
        // routes it to DrawView.onTouchEvent, which also passes it to the gesture detector.
        mDrawView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A horizontal stroke along y from x 20 to 200. */
    private void drag(float y) {
        // The down draws a point at x 20, and each move draws a line from the previous point, so
        // the ink runs from x 20 to 200 along y.
        touch(MotionEvent.ACTION_DOWN, 20, y);
        touch(MotionEvent.ACTION_MOVE, 110, y);
        touch(MotionEvent.ACTION_MOVE, 200, y);
        touch(MotionEvent.ACTION_UP, 200, y);
    }

    /** The colour that the view shows at x, y. */
    private static int pixel(View view, int x, int y) {
        return Screens.shown(view).getPixel(x, y);
    }

    private void click(int button) {
        mPaint.findViewById(button).performClick();
    }

    @Test
    public void aDragPaintsInTheCurrentWidth() {
        assertTrue(mDrawView.getWidth() > 200 && mDrawView.getHeight() > 200);
        drag(50);
        // At the starting width the stroke along y 50 reaches y 53, 3 px off its centre line, but
        // not y 58, 8 px off.
        assertEquals(DARK_INK, pixel(mDrawView, 110, 53));
        assertEquals(0, pixel(mDrawView, 110, 58));
        // Brush 4 makes the stroke wide enough to ink y 108, 8 px below its line. Brush 1 then
        // narrows it so that y 153, 3 px below, stays blank.
        click(R.id.mPaint_Paintbrush4ImageButton);
        drag(100);
        assertEquals(DARK_INK, pixel(mDrawView, 110, 108));
        click(R.id.mPaint_Paintbrush1ImageButton);
        drag(150);
        assertEquals(DARK_INK, pixel(mDrawView, 110, 150));
        assertEquals(0, pixel(mDrawView, 110, 153));
    }

    @Test
    public void eraserAndEraseAllClearStrokesButKeepTheLetter() {
        // The parent draws the letter picture and then DrawView's bitmap, so its snapshot shows
        // both together.
        View letter = (View) mDrawView.getParent();
        // Reading the parent before any stroke gives the bare letter colour at 60,50, which must
        // come back once the ink there is erased.
        int before = pixel(letter, 60, 50);
        drag(50);
        assertNotEquals(before, pixel(letter, 60, 50));
        click(R.id.mPaint_EraserImageButton);
        // In CLEAR mode the eraser path from x 20 to 100 makes those bitmap pixels transparent. x
        // 60 reverts to the letter, while x 150, outside the erased part, keeps its ink.
        touch(MotionEvent.ACTION_DOWN, 20, 50);
        touch(MotionEvent.ACTION_MOVE, 100, 50);
        touch(MotionEvent.ACTION_UP, 100, 50);
        assertEquals(0, pixel(mDrawView, 60, 50));
        assertEquals(before, pixel(letter, 60, 50));
        assertEquals(DARK_INK, pixel(mDrawView, 150, 50));
        click(R.id.mPaint_EraseAllImageButton);
        // Erase all zeroes the whole bitmap, so the ink that the eraser left at x 150 is gone too.
        assertEquals(0, pixel(mDrawView, 150, 50));
    }

    @Test
    public void coloursMenuOkGivesTheColourAndCancelKeepsTheInk() {
        click(R.id.mPaint_ColorsMenuImageButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Dialog button clicks are delivered through a posted message, so the looper is idled
        // before drawing to let the choice take effect.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drag(50);
        assertEquals(DARK_INK, pixel(mDrawView, 110, 50));
        click(R.id.mPaint_ColorsMenuImageButton);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drag(100);
        // OK must switch the ink to Color.BLUE, while cancel left the earlier ink unchanged.
        assertEquals(Color.BLUE, pixel(mDrawView, 110, 100));
    }

    @Test
    public void colourPickerTakesTheColourUnderTheFingerAndDrawsNothing() {
        View letter = (View) mDrawView.getParent();
        // The colour is read from the parent, because the picker samples the parent's drawing and
        // the letter shows there.
        int picked = pixel(letter, 150, 150);
        assertNotEquals(DARK_INK, picked);
        click(R.id.mPaint_ColourPickerImageButton);
        // In picker mode the down takes the colour and the move draws no line, so both the touched
        // point and a point on the move path stay transparent. The up leaves picker mode, so the
        // later drag paints in the picked colour.
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_MOVE, 150, 200);
        touch(MotionEvent.ACTION_UP, 150, 200);
        assertEquals(0, pixel(mDrawView, 150, 150));
        assertEquals(0, pixel(mDrawView, 150, 180));
        drag(50);
        assertEquals(picked, pixel(mDrawView, 110, 50));
    }

    @Test
    public void playStartsTheClipOfTheChosenLetter() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        click(R.id.mPaint_PlayImageButton);
        MediaPlayer player = mPaint.mediaPlayer;
        assertEquals(R.raw.baa2, shadowOf(player).getSourceResId());
        assertEquals(State.STARTED, shadowOf(player).getState());
        click(R.id.mPaint_PlayImageButton);
        // A second press must reuse the same player rather than create another. onDestroy then
        // releases that player, which shows as END.
        assertSame(player, mPaint.mediaPlayer);
        mPaint.onDestroy();
        assertEquals(State.END, shadowOf(player).getState());
    }

    /** A picture provider whose URI's last segment names the one column of its empty answer. */
    public static class PictureProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor never has rows, and its only column is named by the URI's last segment. A
            // DATA URI therefore gives the DATA column with no row, and a DISPLAY_NAME URI gives
            // no DATA column at all.
            return new MatrixCursor(new String[] {uri.getLastPathSegment()});
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPictureWithNoFilePathOrNoRowLeavesNoBackground() {
        Robolectric.setupContentProvider(PictureProvider.class, "pictures");
        for (String column : new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME}) {
            mPaint.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/" + column)));
            // Both a missing row and a missing file-path column must leave DrawView without a
            // background and must not throw.
            assertNull(mDrawView.getBackground());
        }
    }

    @Test
    public void aLongPressPicksAPictureAsTheBackground() throws Exception {
        // Holding the finger down for a second lasts longer than the long-press timeout, so the
        // gesture detector fires and PaintABC opens the picture chooser.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, 100, 100);
        ShadowActivity.IntentForResult chooser = shadowOf(mPaint).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("Select Picture", chooser.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The test writes a solid green 40 by 40 PNG to the cache and returns it as the chooser's
        // result. Point 30,30 lies inside it and has no ink, so the view must show green there.
        File picture = new File(mPaint.getCacheDir(), "picture.png");
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNull(mDrawView.getBackground());
        shadowOf(mPaint).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertNotNull(mDrawView.getBackground());
        assertEquals(Color.GREEN, pixel(mDrawView, 30, 30));
    }
}
