/*
 * Covers saving, sharing and reopening paintings from PaintABC with native graphics, so saved PNG
 * pixels can be compared with the screen. saveWith clicks Save or Share and pumps the main looper
 * until the progress dialog closes, because the file is written on a worker thread. paintings
 * lists the .png files in the app's files directory. Save must write a PNG that matches the shown
 * letter layout and record its name in filesNames. Share must send an external copy and leave no
 * internal file or name list. The saved folder must list the saved files and return one as
 * DrawView's background.
 */
package mobileApps.apps.arabicLetters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPaintingsTest {

    private PaintABC mPaint;

    @Before
    public void setUp() {
        Screens.adDue(false);
        mPaint = Screens.paint(0);
    }

    /** Clicks Save or Share and waits until the worker thread has written and the handler has run. */
    private void saveWith(int button) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        mPaint.findViewById(button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The loop polls up to 500 times every 10 ms, about five seconds in all. Each round idles
        // the looper so the handler posted by the worker can dismiss the dialog; if it never
        // closes, the assert below fails.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }

    private File[] paintings() {
        return mPaint.getFilesDir().listFiles((dir, name) -> name.endsWith(".png"));
    }

    @Test
    public void saveWritesThePaintingAndItsName() throws Exception {
        View drawView = Screens.drawView(mPaint);
        long now = SystemClock.uptimeMillis();
        // A down followed by an up at 40,40 draws a single point with no line, and the saved PNG
        // must hold ink at that pixel.
        drawView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        drawView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 40, 40, 0));
        View letter = mPaint.findViewById(R.id.mPaintImage_ImageRelativeLayout);
        // The snapshot is taken before saving, so the PNG can be compared with what the layout
        // showed, letter included.
        Bitmap shown = Screens.shown(letter);

        saveWith(R.id.mPaint_SaveImageButton);
        File[] saved = paintings();
        assertEquals(1, saved.length);
        assertEquals(mPaint.mFileName, saved[0].getName());
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(0xFF000005, png.getPixel(40, 40));
        // The centre and a point near the top-right corner must match the snapshot, showing that
        // the letter behind the strokes is saved as well.
        assertEquals(shown.getPixel(150, 150), png.getPixel(150, 150));
        assertEquals(shown.getPixel(letter.getWidth() - 10, 10), png.getPixel(letter.getWidth() - 10, 10));

        saveWith(R.id.mPaint_SaveImageButton);
        assertEquals(2, paintings().length);
        // Each name is followed by \r\n in save order, which is the form SavedPaintImages reads
        // back line by line.
        String names = new String(Files.readAllBytes(new File(mPaint.getFilesDir(), "filesNames").toPath()));
        assertEquals(saved[0].getName() + "\r\n" + mPaint.mFileName + "\r\n", names);
    }

    @Test
    public void shareSendsTheExternalCopyAndDeletesTheInternalFile() throws Exception {
        saveWith(R.id.mPaint_ShareImageButton);
        Intent chooser = shadowOf(mPaint).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The shared copy must sit in an arabicLetters folder on external storage under the same
        // file name, and be non-empty.
        File external = new File(Environment.getExternalStorageDirectory(), "arabicLetters/" + mPaint.mFileName);
        assertEquals(Uri.fromFile(external), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(external.length() > 0);
        // After sharing, no .png is left in the files directory and filesNames does not exist.
        assertEquals(0, paintings().length);
        assertFalse(new File(mPaint.getFilesDir(), "filesNames").exists());
    }

    @Test
    public void savedPaintingsOpenAndOneReturnsAsTheBackground() throws Exception {
        saveWith(R.id.mPaint_SaveImageButton);
        saveWith(R.id.mPaint_SaveImageButton);
        mPaint.findViewById(R.id.mPaint_OpenSavedFolderImageButton).performClick();
        // Peeking leaves the intent for Screens.next. Request code 0 and this intent are what
        // receiveResult later hands back to PaintABC.
        ShadowActivity.IntentForResult open = shadowOf(mPaint).peekNextStartedActivityForResult();
        assertEquals(0, open.requestCode);
        SavedPaintImages folder = Screens.next(mPaint, SavedPaintImages.class);
        GridView grid = (GridView) folder.findViewById(R.id.mSavedImages_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is built straight from the adapter and must end up with a drawable from the
        // image fetcher.
        ImageView thumbnail = (ImageView) grid.getAdapter().getView(1, null, grid);
        assertNotNull(thumbnail.getDrawable());

        grid.performItemClick(thumbnail, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(folder).getResultCode());
        Intent result = shadowOf(folder).getResultIntent();
        File[] saved = paintings();
        // The test expects sorted name order to match the order in filesNames, so the second
        // sorted file is the one at grid position 1.
        Arrays.sort(saved);
        assertEquals(Uri.fromFile(saved[1]), result.getData());
        // Feeding the folder's result back as the answer to the open request must set DrawView's
        // background.
        shadowOf(mPaint).receiveResult(open.intent, Activity.RESULT_OK, result);
        assertNotNull(Screens.drawView(mPaint).getBackground());
    }

    @Test
    public void withNothingSavedTheFolderIsEmpty() {
        // With no save made, filesNames is absent, so the folder's grid must have no cells.
        mPaint.findViewById(R.id.mPaint_OpenSavedFolderImageButton).performClick();
        SavedPaintImages folder = Screens.next(mPaint, SavedPaintImages.class);
        assertEquals(0, ((GridView) folder.findViewById(R.id.mSavedImages_gridView)).getAdapter().getCount());
    }
}
