/*
 * Runs the painting screen for one letter: onCreate picks a sound list by MainMenu.sType, adds a
 * banner ad, shows the letter picture chosen in PaintList as the background, and lays a DrawView
 * over it. Every toolbar tap goes through onClick, which either changes the DrawView or starts
 * saving, sharing, opening saved pictures or playing the letter's sound. Saving and sharing both
 * copy the layout into mBitmap on the UI thread. run() then writes that bitmap on a worker thread
 * and sends the outcome to handler, which records the file name or shares and deletes the internal
 * copy. mIsSave and mFileName carry state across that hop, so both must be set before the thread
 * starts.
 */
package mobileApps.apps.arabicLetters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements Runnable so the activity itself is the worker-thread body for saves, and
 * OnClickListener so one method handles all twelve toolbar buttons.
 */
public class PaintABC extends AppCompatActivity implements Runnable, View.OnClickListener {
    RelativeLayout mHomeRelativeLayout;
    private LinearLayout mLinearLayout;
    private ImageView mImageLinearLayout;
    private ProgressDialog mProgressDialog;
    private ImageButton mColorsMenuImageButton, mBrush1ImageButton, mBrush2ImageButton, mBrush3ImageButton, mBrush4ImageButton, mOpenFolderImageButton,
            mEraserImageButton, mColourPickerImageButton, mEraseAllImageButton, mPlayImageButton, mSaveImageButton, mShareImageButton;


    private static final String TAG = "FingerPaint";

    private DrawView drawView;

    Bitmap mBitmap;
    private int mColor;
    /**
     * True for a save and false for a share; onClick sets it before saveImages, and handler reads
     * it once the write has finished.
     */
    private boolean mIsSave = true;
    /**
     * Set by SavePhotos on each save; BackupFile, shareImage, SaveImageNameToFile and DeleteFile
     * all build their paths from it, so each new save replaces it.
     */
    String mFileName;

    MediaPlayer mediaPlayer;
    /**
     * Points at one of the two lists below and is indexed by PaintList.sLetterIndex; the 28-entry
     * and 26-entry lists follow the order of PaintList's two icon arrays.
     */
    private Integer[] mAudioLetters;
    private Integer[] mAudioLetters1 = {R.raw.alef, R.raw.baa2, R.raw.taaa2, R.raw.faaa2, R.raw.jeem, R.raw.hhaaa2, R.raw.khaaa2, R.raw.daal, R.raw.daaal, R.raw.raaa2, R.raw.zeen, R.raw.seeen, R.raw.sheeen, R.raw.saaaad, R.raw.dhaaad, R.raw.t6aaaa2, R.raw.dhaa, R.raw.ayeen, R.raw.gaaen, R.raw.faa2, R.raw.qaaaf, R.raw.kaaaf, R.raw.laaaam, R.raw.meeem, R.raw.nooon, R.raw.haaa2, R.raw.waaaaw, R.raw.yaaaa2};
    private Integer[] mAudioLetters2 = {R.raw.a, R.raw.b, R.raw.c, R.raw.d, R.raw.e, R.raw.f, R.raw.g, R.raw.h, R.raw.i, R.raw.j, R.raw.k, R.raw.l, R.raw.m, R.raw.n, R.raw.o, R.raw.p, R.raw.q, R.raw.r, R.raw.s, R.raw.t, R.raw.u, R.raw.v, R.raw.w, R.raw.x, R.raw.y, R.raw.z};

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.paint_image);
        // sType 1 picks the first list and any other value the second, which is the same rule
        // PaintList uses for its icons, so a grid position maps to the matching sound.
        if (MainMenu.sType == 1)
            mAudioLetters = mAudioLetters1;
        else
            mAudioLetters = mAudioLetters2;
        // The banner is built in code and inserted at index 0 of the footer, so it comes before
        // any children the layout already gives the footer.
        myAdView = new AdView(this);
        myAdView.setAdSize(AdSize.BANNER);
        myAdView.setAdUnitId(AD_UNIT_ID);
        LinearLayout rootView = findViewById(R.id.footer);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.addView(myAdView, 0, layoutParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        myAdView.loadAd(adRequest);
        mHomeRelativeLayout = findViewById(R.id.mPaintImage_ImageRelativeLayout);
        mLinearLayout = findViewById(R.id.mPaintImage_ImagelinearLayout);
        mImageLinearLayout = findViewById(R.id.mPaintImage_ImageViewlinearLayout);
        mColorsMenuImageButton = findViewById(R.id.mPaint_ColorsMenuImageButton);
        mBrush1ImageButton = findViewById(R.id.mPaint_Paintbrush1ImageButton);
        mBrush2ImageButton = findViewById(R.id.mPaint_Paintbrush2ImageButton);
        mBrush3ImageButton = findViewById(R.id.mPaint_Paintbrush3ImageButton);
        mBrush4ImageButton = findViewById(R.id.mPaint_Paintbrush4ImageButton);
        mEraserImageButton = findViewById(R.id.mPaint_EraserImageButton);
        mEraseAllImageButton = findViewById(R.id.mPaint_EraseAllImageButton);
        mColourPickerImageButton = findViewById(R.id.mPaint_ColourPickerImageButton);
        mSaveImageButton = findViewById(R.id.mPaint_SaveImageButton);
        mShareImageButton = findViewById(R.id.mPaint_ShareImageButton);
        mOpenFolderImageButton = findViewById(R.id.mPaint_OpenSavedFolderImageButton);
        mPlayImageButton = findViewById(R.id.mPaint_PlayImageButton);
        mColorsMenuImageButton.setOnClickListener(this);
        mBrush1ImageButton.setOnClickListener(this);
        mBrush2ImageButton.setOnClickListener(this);
        mBrush3ImageButton.setOnClickListener(this);
        mBrush4ImageButton.setOnClickListener(this);
        mEraserImageButton.setOnClickListener(this);
        mEraseAllImageButton.setOnClickListener(this);
        mColourPickerImageButton.setOnClickListener(this);
        mSaveImageButton.setOnClickListener(this);
        mShareImageButton.setOnClickListener(this);
        mOpenFolderImageButton.setOnClickListener(this);
        mPlayImageButton.setOnClickListener(this);
        // Both resource ids are static fields that PaintList's item click writes just before it
        // launches this screen.
        mLinearLayout.setBackgroundResource(PaintList.sImageId);
        mImageLinearLayout.setBackgroundResource(PaintList.sImageTId);
        // The DrawView is added as a child of the letter layout, so strokes are drawn over the
        // letter background.
        drawView = new DrawView(this);
        mLinearLayout.addView(drawView);
        drawView.requestFocus();
        drawView.isClear = false;
        drawView.changeColour(5);

    }

    @Override
    public void onClick(View view) {
        if (view == mColorsMenuImageButton) {
            drawView.isClear = false;
            colorpicker();
        } else if (view == mBrush1ImageButton) {
            // The four brush buttons pass widths of 3, 10, 15 and 20 to changeWidth.
            drawView.changeWidth(3);
        } else if (view == mBrush2ImageButton) {
            drawView.changeWidth(10);
        } else if (view == mBrush3ImageButton) {
            drawView.changeWidth(15);
        } else if (view == mBrush4ImageButton) {
            drawView.changeWidth(20);
        } else if (view == mEraserImageButton) {
            // The eraser paints with Color.TRANSPARENT and sets isClear; the colour menu and
            // picker buttons set isClear back to false.
            drawView.isClear = true;
            drawView.changeColour(Color.TRANSPARENT);
        } else if (view == mEraseAllImageButton) {
            drawView.clearPoints();
        } else if (view == mColourPickerImageButton) {
            drawView.isClear = false;
            drawView.setColourPicker();
        } else if (view == mSaveImageButton) {
            // mIsSave must be assigned before saveImages, because handler reads it after the
            // worker thread reports back.
            mIsSave = true;
            saveImages();
        } else if (view == mShareImageButton) {
            mIsSave = false;
            saveImages();
        } else if (view == mOpenFolderImageButton) {
            Intent intent = new Intent(this, SavedPaintImages.class);
            startActivityForResult(intent, 0);
        } else if (view == mPlayImageButton) {
            // The player is built on the first tap and kept, so repeated taps do not stack clips.
            // The index assumes sLetterIndex is within the array chosen in onCreate.
            if (mediaPlayer == null)
                mediaPlayer = MediaPlayer.create(this, mAudioLetters[PaintList.sLetterIndex]);
            StartAudio();
        }
    }

    /**
     * If the player is already playing, the tap is ignored; after a clip ends, start() plays it
     * again from the beginning. MediaPlayer.create returns null when it fails, and the exception
     * that follows is caught here, so the tap then does nothing.
     */
    private void StartAudio() {
        try {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception err) {
        }
    }

    /**
     * Shares the external copy that BackupFile wrote, with the MIME type taken from the file
     * extension, and lets the user choose the target app.
     */
    private void shareImage() {
        try {
            // This path must match the one BackupFile writes to.
            String outFileName = Environment.getExternalStorageDirectory() + "/arabicLetters/" + mFileName;
            File myFile = new File(outFileName);
            // BackupFile swallows its errors, so a failed copy leaves nothing to share.
            if (!myFile.exists())
                return;
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // For "123.png" the text after the last dot is "png", which maps to an image MIME
            // type.
            String ext = myFile.getName().substring(myFile.getName().lastIndexOf(".") + 1);
            String type = mime.getMimeTypeFromExtension(ext);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType(type);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(myFile));
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        } catch (Exception err) {
        }
    }

    /**
     * Shows a dialog with an empty title, the given message and one button whose handler only
     * returns, so tapping it just closes the dialog.
     */
    private void Alert(String msg) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("");
        alertDialog.setMessage(msg);
        alertDialog.setButton("موافق", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        alertDialog.show();
    }

    /**
     * A null bitmap returns true without writing anything. Otherwise the result is true only when
     * the PNG is written, the stream is closed and BackupFile returns; any exception leaves it
     * false.
     */
    private boolean SavePhotos(Bitmap bitmap) {
        boolean result;
        if (bitmap != null) {
            result = false;
        } else {
            return true;
        }
        try {
            // The name comes from the current time in milliseconds, for example 123 becomes
            // "123.png".
            mFileName = String.valueOf(System.currentTimeMillis()) + ".png";
            FileOutputStream out = new FileOutputStream(getFilesDir().getAbsolutePath() + "/" + mFileName);
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // BackupFile reads the file named by mFileName, so it has to run after the name is set
            // and the stream is closed, so that it copies the complete PNG.
            BackupFile();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Copies the internal PNG into an arabicLetters folder on external storage and creates the
     * folder if it is missing. If mkdir fails, nothing is copied. Every exception is caught
     * inside, so the declared IOException never reaches the caller.
     */
    public void BackupFile() throws IOException {
        String inFileName;
        String outFileName = "";
        try {
            /***** start copy file ******/
            File file = new File(Environment.getExternalStorageDirectory() + "/arabicLetters");
            boolean success;
            if (file.exists())
                success = true;
            else
                success = file.mkdir();
            if (success) {
                inFileName = getFilesDir().getAbsolutePath() + "/" + mFileName;
                File dbFile = new File(inFileName);
                outFileName = Environment.getExternalStorageDirectory() + "/arabicLetters/" + mFileName;
                // Both streams are closed on the way out, also when the copy fails.
                try (FileInputStream fis = new FileInputStream(dbFile);
                     OutputStream output = new FileOutputStream(outFileName)) {
                    // Copies in 1 KB chunks until read returns -1 at the end of the file.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = fis.read(buffer)) > 0){
                        output.write(buffer, 0, length);
                    }

                    output.flush();
                }
                /*****copy file ends ******/

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns true only if the internal file opens and has bytes available; an empty file counts
     * as missing.
     */
    private boolean IsFileExist(String fileName) {
        boolean result;
        try {
            FileInputStream fileInputStream = this.openFileInput(fileName);
            if (fileInputStream.available() == 0) {
                result = false;
            } else {
                result = true;
            }
            fileInputStream.close();
        } catch (FileNotFoundException e) {
            result = false;
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    /**
     * Deletes the internal copy only when IsFileExist reports it, so an empty file is left in
     * place.
     */
    private void DeleteFile(String fileName) {
        try {
            if (IsFileExist(fileName)) {
                File dir = this.getFilesDir();
                File file = new File(dir, fileName);
                file.delete();
            }
        } catch (Exception err) {
        }
    }

    /**
     * Appends the current file name and a CRLF to the internal "filesNames" file, one line per
     * saved painting; MODE_APPEND keeps earlier lines. Returns false if the write or the close
     * fails.
     */
    private boolean SaveImageNameToFile() {
        boolean saved = false;
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = openFileOutput("filesNames", Context.MODE_APPEND);
            fileOutputStream.write(mFileName.getBytes());
            fileOutputStream.write("\r\n".getBytes());
            saved = true;
        }
        catch (Exception e) {
        }
        finally {

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (IOException ioe) {
                    saved = false;
                }
            }
        }
        return saved;
    }

    /**
     * Opens the colour dialog starting at blue; OK stores the colour in mColor and applies it to
     * the brush, and Cancel leaves the brush unchanged.
     */
    public void colorpicker() {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onOk(AmbilWarnaDialog dialog, int color) {
                mColor = color;
                drawView.changeColour(mColor);
            }

            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Opens a chooser for any openable image with request code 1; the chosen image comes back
     * through onActivityResult.
     */
    void setCustomBackground(DrawView v) {

        Intent fileChooserIntent = new Intent();

        fileChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);

        fileChooserIntent.setType("image/*");

        fileChooserIntent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(fileChooserIntent,"Select Picture"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            Uri resultUri = data.getData();
            String drawString = resultUri.getPath();
            // The MediaStore file path is used when the query finds one. Otherwise the Uri path is
            // cut at its last "//", so "/x//sdcard/p.png" becomes "//sdcard/p.png".
            String galleryString = getGalleryPath(resultUri);
            if(galleryString != null) {
                Log.d(TAG, galleryString);
                drawString = galleryString;
            }
            else {
                Log.d(TAG, drawString);
                if(drawString.contains("//"))
                    drawString = drawString.substring(drawString.lastIndexOf("//"));
            }
            // An empty path is skipped. createFromPath returns null when decoding fails, and that
            // null then clears the DrawView background.
            if(drawString.length() > 0){
                Drawable drawBackground = Drawable.createFromPath(drawString);
                drawView.setBackgroundDrawable(drawBackground);
            }
        }
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor, no such
     * column or no row.
     */
    public String getGalleryPath(Uri uri) {
        String strImagePath = null;
        String[] projection = { MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.moveToFirst())
                strImagePath = cursor.getString(column_index); }
        return strImagePath;
    }

    /**
     * Banner unit id that onCreate passes to setAdUnitId.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdView myAdView;

    @Override
    public void onDestroy() {
        // The banner and the player are released before the activity's own teardown.
        myAdView.destroy();
        // The player exists only after the first Play tap, hence the null check.
        if (mediaPlayer != null)
            mediaPlayer.release();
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

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there.
     */
    final Handler updateHandler = new Handler();

    /**
     * This and the next two callbacks post empty runnables, so calling them changes nothing on
     * screen.
     */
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

    public void adClicked() {
        updateHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Copies the screen into mBitmap and shows a progress dialog, then starts the worker thread
     * that runs run().
     */
    private void saveImages() {
        View view = findViewById(R.id.mPaintImage_ImageRelativeLayout);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // The cache is copied because turning the drawing cache off on the next line destroys the
        // cached bitmap.
        mBitmap = Bitmap.createBitmap(view.getDrawingCache());
        mHomeRelativeLayout.setDrawingCacheEnabled(false);
        // The dialog is indeterminate and cannot be cancelled, so only handler's dismiss closes
        // it.
        mProgressDialog = ProgressDialog.show(this, "", "", true, false);
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        // what is 1 only when the painting was written.
        handler.sendEmptyMessage(SavePhotos(mBitmap) ? 1 : 0);
    }

    /**
     * Runs on the main thread and always dismisses the progress dialog first. A save records the
     * name; a share sends the external copy and then removes the internal one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgressDialog.dismiss();
            if (mIsSave) {
                // A painting that failed to write is not listed.
                if (msg.what == 1)
                    SaveImageNameToFile();
            } else {
                // The share reads the external copy, so deleting the internal file right
                // afterwards does not affect it.
                shareImage();
                DeleteFile(mFileName);
            }
        }
    };
}
