package com.valtaza.imgocr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with a crop frame over it. The frame starts around the whole image; dragging moves the
 * edge nearest to the touch. getCroppedImage() gives the part of the bitmap inside the frame.
 */
public class CropImageView extends AppCompatImageView {
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The frame in bitmap coordinates. */
    private final RectF mCrop = new RectF();
    private Bitmap mBitmap;
    private int mDragEdge = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4f);
        mFramePaint.setColor(0xFFFF8A3D);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        if (bm != null) {
            mCrop.set(0, 0, bm.getWidth(), bm.getHeight());
        }
    }

    /** The crop frame in bitmap coordinates (a copy). */
    public RectF getCropRect() {
        return new RectF(mCrop);
    }

    public void setCropRect(RectF rect) {
        mCrop.set(rect);
        clampCrop();
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        int left = Math.round(mCrop.left);
        int top = Math.round(mCrop.top);
        int width = Math.max(1, Math.round(mCrop.width()));
        int height = Math.max(1, Math.round(mCrop.height()));
        return Bitmap.createBitmap(mBitmap, left, top, Math.min(width, mBitmap.getWidth() - left), Math.min(height, mBitmap.getHeight() - top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            RectF frame = new RectF(mCrop);
            getImageMatrix().mapRect(frame);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, mFramePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] d = {Math.abs(p[0] - mCrop.left), Math.abs(p[1] - mCrop.top), Math.abs(p[0] - mCrop.right), Math.abs(p[1] - mCrop.bottom)};
                mDragEdge = 0;
                for (int i = 1; i < d.length; i++) {
                    if (d[i] < d[mDragEdge]) {
                        mDragEdge = i;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEdge == 0) {
                    mCrop.left = Math.min(p[0], mCrop.right - 1);
                } else if (mDragEdge == 1) {
                    mCrop.top = Math.min(p[1], mCrop.bottom - 1);
                } else if (mDragEdge == 2) {
                    mCrop.right = Math.max(p[0], mCrop.left + 1);
                } else if (mDragEdge == 3) {
                    mCrop.bottom = Math.max(p[1], mCrop.top + 1);
                }
                clampCrop();
                invalidate();
                return true;
            default:
                mDragEdge = -1;
                return true;
        }
    }

    private void clampCrop() {
        if (mBitmap != null) {
            mCrop.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
    }
}
