// Stand-in for the flask colorpicker library, which no registry here serves: a colour wheel of
// `density` rings, hue by angle and saturation by distance from the centre, at full brightness.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * Only CIRCLE exists here, while the library also offers a FLOWER wheel.
     */
    public enum WHEEL_TYPE {
        CIRCLE
    }

    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize((int) (240 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float cell() {
        return getWidth() / 2f / density;
    }

    private int hueSteps() {
        return density * 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 2f;
        float cell = cell();
        paint.setStyle(Paint.Style.FILL);
        for (int ring = 0; ring < density; ring++) {
            int steps = ring == 0 ? 1 : hueSteps();
            for (int i = 0; i < steps; i++) {
                float hue = 360f * i / steps;
                paint.setColor(Color.HSVToColor(new float[]{hue, ring / (density - 1f), 1f}));
                double angle = Math.toRadians(hue);
                float r = ring * cell;
                canvas.drawCircle(c + (float) (r * Math.cos(angle)), c + (float) (r * Math.sin(angle)), cell * 0.45f, paint);
            }
        }
        // The selected colour is marked where it sits on the wheel.
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        double angle = Math.toRadians(hsv[0]);
        float r = hsv[1] * (density - 1) * cell;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(cell * 0.15f);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(c + (float) (r * Math.cos(angle)), c + (float) (r * Math.sin(angle)), cell * 0.5f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getWidth() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / cell()));
        double degrees = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        float hue = 360f * (Math.round(degrees * hueSteps() / 360) % hueSteps()) / hueSteps();
        selectedColor = Color.HSVToColor(new float[]{hue, ring / (density - 1f), 1f});
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onColorSelected(selectedColor);
        }
        invalidate();
        return true;
    }
}
