// Stand-in for the mycroper image cropping library, which no registry here serves: shows a bitmap
// with a crop frame, starting at the whole image; dragging a corner moves that corner, dragging
// inside moves the frame.
package img.combine.mycroper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    public enum Guidelines {
        ON
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Guidelines guidelines;
    // The frame in bitmap pixels.
    private final RectF frame = new RectF();
    private final Matrix toView = new Matrix();
    private int corner = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    public Bitmap getCroppedImage() {
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        return Bitmap.createBitmap(bitmap, left, top,
                Math.max(1, Math.round(frame.right) - left), Math.max(1, Math.round(frame.bottom) - top));
    }

    // The bitmap is shown whole and centred in the view.
    private void fitMatrix() {
        toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fitMatrix();
        canvas.drawBitmap(bitmap, toView, null);
        RectF f = new RectF();
        toView.mapRect(f, frame);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
        canvas.drawRect(f, paint);
        if (guidelines == Guidelines.ON) {
            paint.setStrokeWidth(2);
            for (int i = 1; i < 3; i++) {
                float x = f.left + f.width() * i / 3;
                float y = f.top + f.height() * i / 3;
                canvas.drawLine(x, f.top, x, f.bottom, paint);
                canvas.drawLine(f.left, y, f.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Touches are taken back into bitmap pixels.
        fitMatrix();
        Matrix toBitmap = new Matrix();
        toView.invert(toBitmap);
        float[] p = {event.getX(), event.getY()};
        toBitmap.mapPoints(p);
        float x = p[0], y = p[1];
        float reach = toBitmap.mapRadius(48 * getResources().getDisplayMetrics().density);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] xs = {frame.left, frame.right, frame.left, frame.right};
                float[] ys = {frame.top, frame.top, frame.bottom, frame.bottom};
                corner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - xs[i], y - ys[i]) < reach) {
                        corner = i;
                    }
                }
                if (corner == -1 && !frame.contains(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float min = reach / 2;
                if (corner == -1) {
                    float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, x - lastX));
                    float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else {
                    if (corner % 2 == 0) {
                        frame.left = Math.max(0, Math.min(x, frame.right - min));
                    } else {
                        frame.right = Math.min(bitmap.getWidth(), Math.max(x, frame.left + min));
                    }
                    if (corner < 2) {
                        frame.top = Math.max(0, Math.min(y, frame.bottom - min));
                    } else {
                        frame.bottom = Math.min(bitmap.getHeight(), Math.max(y, frame.top + min));
                    }
                }
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
