// Stand-in for the crop view of com.isseiaoki:simplecropview, which no registry here serves:
// a plain ImageView showing the image fitted, with a fixed centred crop frame of the chosen
// ratio (the largest that fits the image), 90-degree rotation and cropping to that frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows a bitmap with a centred crop frame of a fixed ratio and crops to it. */
public class CropImageView extends ImageView {

    /** Crop frame ratios (width:height); FIT_IMAGE and FREE take the whole image. */
    public enum CropMode { FIT_IMAGE, FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    /** Clockwise 90 degrees and counter-clockwise 90 degrees. */
    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int ratioW;
    private int ratioH;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        switch (mode) {
            case SQUARE: setRatio(1, 1); break;
            case RATIO_3_4: setRatio(3, 4); break;
            case RATIO_4_3: setRatio(4, 3); break;
            case RATIO_9_16: setRatio(9, 16); break;
            case RATIO_16_9: setRatio(16, 9); break;
            default: setRatio(0, 0); break;
        }
    }

    /** Sets a crop frame of ratio w:h. */
    public void setCustomRatio(int w, int h) {
        setRatio(w, h);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    /** The pixels inside the crop frame, or null when there is no bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Rect r = cropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (bitmap == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Bitmap pixels -> drawable units -> view.
        Matrix m = new Matrix(getImageMatrix());
        m.preScale((float) d.getIntrinsicWidth() / bitmap.getWidth(),
                (float) d.getIntrinsicHeight() / bitmap.getHeight());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        RectF frame = new RectF(cropRect());
        m.mapRect(frame);
        canvas.drawRect(frame, framePaint);
    }

    private void setRatio(int w, int h) {
        ratioW = w;
        ratioH = h;
        invalidate();
    }

    /** The largest centred rectangle of the ratio within the bitmap (whole bitmap if none). */
    private Rect cropRect() {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int w = bw;
        int h = bh;
        if (ratioW > 0 && ratioH > 0) {
            if ((long) bw * ratioH > (long) bh * ratioW) {
                w = (int) Math.max(1, (long) bh * ratioW / ratioH);
            } else {
                h = (int) Math.max(1, (long) bw * ratioH / ratioW);
            }
        }
        int left = (bw - w) / 2;
        int top = (bh - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }
}
