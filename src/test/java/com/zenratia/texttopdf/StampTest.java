/*
 * Tests TextStickerActivity by reading the bitmap shown in stampPreview and comparing it with
 * Bitmap.sameAs after each change. Each click idles the main looper, and clickRow lays out a
 * dialog's or popup's RecyclerView when needed so a row can be tapped. Done must return the path
 * of a PNG half the preview's size and finish. Back always asks first: only the positive button
 * finishes, with RESULT_CANCELED.
 */
package com.zenratia.texttopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenratia.texttopdf.activity.TextStickerActivity;
import com.zenratia.texttopdf.utilitis.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: TextStickerActivity as TextToPdfActivity starts it (request 24), and the rules under it. */
@RunWith(RobolectricTestRunner.class)
public class StampTest {

    private TextStickerActivity launch() {
        Intent in = new Intent(ApplicationProvider.getApplicationContext(), TextStickerActivity.class);
        return Robolectric.buildActivity(TextStickerActivity.class, in).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        // Idles the main looper so the click's posted work has run before the preview is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap preview(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.stampPreview)).getDrawable()).getBitmap();
    }

    /** Taps row pos of the list (laid out first if its window has not done so). */
    private static void clickRow(RecyclerView rv, int pos) {
        // A list inside a dialog or popup may not be laid out yet, and then it has no view holder
        // for the row.
        if (rv.findViewHolderForAdapterPosition(pos) == null) {
            // Measures at exactly 1080 wide and up to 1920 high, then lays out at the measured
            // height so the visible rows get view holders.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        }
        click(rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.imageView));
    }

    private static EditText openEditDialog(Activity a) {
        click(a.findViewById(R.id.edit));
        // Returns the text field from the dialog that the edit button just opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.editText);
    }

    @Test
    public void styleColourAndTextChangeThePreviewAndDoneReturnsItsPng() {
        TextStickerActivity a = launch();
        Bitmap start = preview(a);
        click(a.findViewById(R.id.bold));
        Bitmap bold = preview(a);
        assertFalse(bold.sameAs(start));

        click(a.findViewById(R.id.text_color));
        // Picking row 15 of the colour list must change the preview.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 15);
        Bitmap coloured = preview(a);
        assertFalse(coloured.sameAs(bold));

        EditText text = openEditDialog(a);
        text.setText("Approved");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.done));
        Bitmap edited = preview(a);
        assertFalse(edited.sameAs(coloured));
        // The preview must grow wider with the new text "Approved".
        assertTrue(edited.getWidth() > coloured.getWidth());

        click(a.findViewById(R.id.done));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result intent's "path" extra names the PNG file written on done.
        Bitmap png = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra("path"));
        // The preview shows the stamp at twice its size.
        assertEquals(edited.getWidth(), png.getWidth() * 2);
        assertEquals(edited.getHeight(), png.getHeight() * 2);
        assertTrue(a.isFinishing());
    }

    @Test
    public void editTextDialogRefusesEmptyTextAndCapsItAt12() {
        TextStickerActivity a = launch();
        Bitmap start = preview(a);
        EditText text = openEditDialog(a);
        Dialog dialog = ShadowDialog.getLatestDialog();
        text.setText("");
        // Empty text is refused with a toast, the dialog stays open and the preview is unchanged.
        click(dialog.findViewById(R.id.done));
        assertEquals("Stamp text can't be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(preview(a).sameAs(start));

        text.setText("ABCDEFGHIJKLMNOP");
        // Sixteen letters are cut to the first 12, so the field holds no more than 12 characters.
        assertEquals("ABCDEFGHIJKL", text.getText().toString());
    }

    @Test
    public void aCustomBackgroundLeavesTheThemeListUnchanged() throws Exception {
        TextStickerActivity a = launch();
        Bitmap start = preview(a);
        click(a.findViewById(R.id.bgColor));
        // The background colour list is shown in a popup window and is reached through
        // DrawingTest.popupView.
        clickRow((RecyclerView) DrawingTest.popupView(R.id.recyclerView), 15);
        assertFalse(preview(a).sameAs(start));

        click(a.findViewById(R.id.theme));
        // Choosing theme row 0 after the custom colour must bring back the starting preview.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0);
        assertTrue(preview(a).sameAs(start));
    }

    @Test
    public void colourStringsReadBackAsTheSameColour() {
        // The values include transparent and partly transparent colours, such as alpha 0x80 and
        // alpha 17, so the string must keep the alpha for the round trip to match.
        for (int c : new int[]{Color.BLACK, Color.TRANSPARENT, 0x80336699, Color.argb(17, 200, 100, 0)}) {
            assertEquals(c, Color.parseColor(Util.getColorAsString(c)));
        }
    }

    @Test
    public void backAlwaysAsksAndOnlyYesLeaves() {
        TextStickerActivity a = launch();
        click(a.findViewById(R.id.back));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and leaves the activity open.
        click(first.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(first.isShowing());
        assertFalse(a.isFinishing());

        click(a.findViewById(R.id.back));
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive button finishes, and the result is RESULT_CANCELED with no PNG
        // returned.
        click(second.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
