package mobileApps.apps.arabicLetters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The painting surface of PaintABC. Finger strokes go into the view's own bitmap, which onDraw
 * shows over the parent's background, so the letter picture stays under the strokes.
 */
public class DrawView extends View {

    /**
     * While true, strokes erase what was drawn instead of painting.
     */
    public boolean isClear = false;

    private final Paint mPaint = new Paint();
    private final PorterDuffXfermode mClearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private final GestureDetector mGestureDetector;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private float mX, mY;
    /**
     * Set by the colour-picker button: the next touch takes its colour instead of drawing.
     */
    private boolean mIsColourPicker = false;

    public DrawView(Context context) {
        super(context);
        setFocusable(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(10);
        // A long press lets the child pick a picture of their own as the background.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ((PaintABC) getContext()).setCustomBackground(DrawView.this);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mIsColourPicker) {
                    changeColour(colourAt((int) x, (int) y));
                } else {
                    mPaint.setXfermode(isClear ? mClearMode : null);
                    mCanvas.drawPoint(x, y, mPaint);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsColourPicker) {
                    mCanvas.drawLine(mX, mY, x, y, mPaint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsColourPicker = false;
                break;
        }
        mX = x;
        mY = y;
        invalidate();
        return true;
    }

    /**
     * The colour shown at a point of this view: the strokes, else the picture behind them.
     */
    private int colourAt(int x, int y) {
        View parent = (View) getParent();
        Bitmap shown = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(shown));
        return shown.getPixel(getLeft() + x, getTop() + y);
    }

    /**
     * The ink of the next strokes, always opaque.
     */
    public void changeColour(int colour) {
        mPaint.setColor(colour | 0xFF000000);
    }

    public void changeWidth(int width) {
        mPaint.setStrokeWidth(width);
    }

    /**
     * Erases every stroke.
     */
    public void clearPoints() {
        mBitmap.eraseColor(Color.TRANSPARENT);
        invalidate();
    }

    public void setColourPicker() {
        mIsColourPicker = true;
    }
}
