// Stand-in for the divyanshu draw library, which no registry here serves: a white canvas that
// draws the user's touch strokes, with eraser, opacity, undo and redo.
package com.divyanshu.draw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawView extends View {
    private final ArrayList<Path> paths = new ArrayList<>();
    private final ArrayList<Paint> paints = new ArrayList<>();
    private final ArrayList<Path> undonePaths = new ArrayList<>();
    private final ArrayList<Paint> undonePaints = new ArrayList<>();
    private int color = Color.BLACK;
    private float strokeWidth = 8f;
    private int opacity = 100;
    private boolean eraser = false;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Stroke opacity in percent, 0-100. The view's own alpha is left alone.
     */
    public void setAlpha(int opacity) {
        this.opacity = opacity;
    }

    public void Eraseon() {
        eraser = true;
    }

    public void Eraseof() {
        eraser = false;
    }

    public boolean isEraserOn() {
        return eraser;
    }

    public boolean canUndo() {
        return !paths.isEmpty();
    }

    public void undo() {
        undonePaths.add(paths.remove(paths.size() - 1));
        undonePaints.add(paints.remove(paints.size() - 1));
        invalidate();
    }

    public boolean canRedo() {
        return !undonePaths.isEmpty();
    }

    public void redo() {
        paths.add(undonePaths.remove(undonePaths.size() - 1));
        paints.add(undonePaints.remove(undonePaints.size() - 1));
        invalidate();
    }

    /**
     * True when at least one stroke is drawn: its callers read it as "something is drawn".
     */
    public boolean isEmpty() {
        return !paths.isEmpty();
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(strokeWidth);
                // The eraser paints the canvas white at full opacity.
                paint.setColor(eraser ? Color.WHITE : color);
                paint.setAlpha(eraser ? 255 : opacity * 255 / 100);
                Path path = new Path();
                path.moveTo(x, y);
                // A tap alone leaves a dot.
                path.lineTo(x, y);
                paths.add(path);
                paints.add(paint);
                undonePaths.clear();
                undonePaints.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                paths.get(paths.size() - 1).lineTo(x, y);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
