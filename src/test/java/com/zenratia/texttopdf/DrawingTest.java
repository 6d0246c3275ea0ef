package com.zenratia.texttopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import com.zenratia.texttopdf.activity.DrawingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** J11: DrawingActivity, started as TextToPdfActivity starts it (request 50), and its back button. */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {

    private DrawingActivity launch() {
        Intent in = new Intent(ApplicationProvider.getApplicationContext(), DrawingActivity.class);
        DrawingActivity a = Robolectric.buildActivity(DrawingActivity.class, in).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** A horizontal stroke from (20,y) to (120,y) on the canvas. */
    private static void stroke(View v, float y) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {20, 70, 120};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i, actions[i], xs[i], y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown popup (balloon) holding a view with this id. */
    static View popupView(int id) throws Exception {
        Object wmg = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(wmg, "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    private static boolean dark(int c) {
        return Color.red(c) < 100 && Color.green(c) < 100 && Color.blue(c) < 100;
    }

    @Test
    public void strokesThenDoneReturnThePathOfAPng() throws Exception {
        DrawingActivity activity = launch();
        View canvas = activity.findViewById(R.id.drawView);
        activity.findViewById(R.id.size).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) popupView(R.id.seekbar)).setProgress(30);
        stroke(canvas, 100);
        activity.findViewById(R.id.done).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("path");
        assertTrue(path.endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(path);
        assertEquals(canvas.getWidth(), png.getWidth());
        assertTrue(dark(png.getPixel(70, 100)));
        // 12 px off the line: inside a 30 px stroke, outside the default 8 px one.
        assertTrue(dark(png.getPixel(70, 112)));
        assertFalse(dark(png.getPixel(70, 160)));
    }

    @Test
    public void doneWithNothingDrawnSaysSoAndStays() {
        DrawingActivity activity = launch();
        activity.findViewById(R.id.done).performClick();
        assertEquals("Drawing can't be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backLeavesAtOnceWhenEmptyAndAsksOnceDrawn() {
        DrawingActivity empty = launch();
        empty.findViewById(R.id.back).performClick();
        assertTrue(empty.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        DrawingActivity drawn = launch();
        stroke(drawn.findViewById(R.id.drawView), 100);
        drawn.findViewById(R.id.back).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(drawn.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawn.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(drawn).getResultCode());
    }
}
