/*
 * Drives TextToPdfActivity under Robolectric through its format panels, stickers, gallery images,
 * hyperlinks, saving and back navigation, then checks view visibility, dialogs, toasts, started
 * intents and written files. The helpers build on each other. launch fires onPageFinished, joins
 * the threads started meanwhile and idles the main looper, so the editor's queued scripts have
 * run. click and type click something and then idle. answerHtml answers the pending getEncodedHtml
 * call, and openSaveDialog and save build on it. Several helpers read ShadowDialog.getLatestDialog
 * or the last evaluated script, so each must run right after the action that produces what it
 * reads.
 */
package com.zenratia.texttopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenratia.texttopdf.activity.ExitActivity;
import com.zenratia.texttopdf.activity.MyPdfFiles;
import com.zenratia.texttopdf.activity.TextToPdfActivity;
import com.zenratia.texttopdf.activity.TxtFileSelectionActivity;
import com.zenratia.texttopdf.utilitis.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Set;

import img.combine.mycroper.CropImageActivity;

/**
 * J8-J10, J15 and the rules of TextToPdfActivity. The editor's script does not run here: the
 * WebView is told its page loaded, and getCurrentHtmlAsync is answered as the script would answer.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteToPdfTest {

    /**
     * Runs every task already posted to the main looper; without it, posted click handlers and
     * script callbacks would not have run before the asserts that follow.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Started as MyPdfFiles starts it; then the WebView reports the editor page loaded. The editor
     * hands the scripts queued until then to new threads, which post them to the main thread.
     */
    private static TextToPdfActivity launch() throws InterruptedException {
        TextToPdfActivity activity = Robolectric.buildActivity(TextToPdfActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TextToPdfActivity.class)).setup().get();
        // Snapshot of live threads before the page-finished callback, so the threads it starts can
        // be told apart from the ones already running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        WebView editor = activity.findViewById(R.id.editor);
        // Fires the WebViewClient's onPageFinished by hand with the last URL loaded, since the
        // shadow WebView never finishes loading a page by itself.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, shadowOf(editor).getLastLoadedUrl());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                // Waits up to 2 seconds for each new thread, so its post to the main looper is
                // queued before idle runs it; a thread still alive after that is not waited for
                // again.
                thread.join(2000);
            }
        }
        // Runs the scripts those threads posted, so each test starts with the editor's queued
        // calls already made.
        idle();
        return activity;
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.editor));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Answers the editor's getEncodedHtml() the way its script does: a JSON string, URL-encoded. */
    private static void answerHtml(Activity activity, String html) throws Exception {
        // Checks that the pending evaluation is the HTML request, so the callback answered below
        // is the one registered for it and not one from another script.
        assertEquals("editor.getEncodedHtml()", web(activity).getLastEvaluatedJavascript());
        // Encodes the HTML and wraps it in double quotes as a JSON string literal; for example
        // "<p>Hello PDF</p>" becomes "\"%3Cp%3EHello+PDF%3C%2Fp%3E\"", with URLEncoder turning the
        // space into a plus sign.
        web(activity).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + URLEncoder.encode(html, "UTF-8") + "\"");
        idle();
    }

    private static Dialog openSaveDialog(TextToPdfActivity activity) throws Exception {
        // No idle between the click and answerHtml, so the getEncodedHtml request must already be
        // the last evaluated script when the click returns.
        activity.findViewById(R.id.done).performClick();
        answerHtml(activity, "<p>Hello PDF</p>");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The save sheet is expected only after the HTML answer has been handled, and must be a
        // BottomSheetDialog that is showing.
        assertTrue(dialog instanceof BottomSheetDialog && dialog.isShowing());
        assertEquals("Enter file name", ((EditText) dialog.findViewById(R.id.edit)).getHint().toString());
        return dialog;
    }

    private static void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edit)).setText(text);
        // Looks up done inside the dialog, because the activity has its own view with the same id.
        dialog.findViewById(R.id.done).performClick();
        idle();
    }

    private static Intent save(TextToPdfActivity activity, String name) throws Exception {
        type(openSaveDialog(activity), name);
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only activities started after this one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPdfFiles.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next;
    }

    private static String latestMessage() {
        // android.R.id.message is the message text view of a framework alert dialog, read here
        // from whichever dialog was created last.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private static void assertShown(Activity activity, int... ids) {
        for (int id : ids) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    private static void assertSheet(String title) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Dismisses the sheet after checking its title, so the next step starts with no sheet
        // showing.
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        assertEquals(title, ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        sheet.dismiss();
    }

    @Test
    public void noteIsFormattedAndSavedAsPdf() throws Exception {
        TextToPdfActivity activity = launch();
        // Opening the format options hides main_option; each tab below shows its own section and
        // hides the sibling section checked after it.
        click(activity, R.id.ll_format);
        assertShown(activity, R.id.allOptions);
        assertEquals(View.GONE, activity.findViewById(R.id.main_option).getVisibility());
        click(activity, R.id.text_format_first_option);
        assertShown(activity, R.id.sub_option, R.id.ll_text_format_option_first);
        click(activity, R.id.list_option);
        assertShown(activity, R.id.ll_list_option);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_text_format_option_first).getVisibility());
        click(activity, R.id.font_option);
        assertShown(activity, R.id.ll_font_option);
        click(activity, R.id.text_align_option);
        assertShown(activity, R.id.ll_text_align_option);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_font_option).getVisibility());
        // Clicking keyboard and then touchInterceptor must leave the format tab unselected.
        click(activity, R.id.keyboard);
        click(activity, R.id.touchInterceptor);
        assertFalse(activity.findViewById(R.id.ll_format).isSelected());

        click(activity, R.id.heading);
        assertSheet("Heading");
        click(activity, R.id.font_size);
        assertSheet("Font Size");

        // Saving as "my note" must start MyPdfFiles with the boolean extra "from" set to true and
        // finish this activity.
        Intent next = save(activity, "my note");
        assertTrue(next.getBooleanExtra("from", false));
        File pdf = new File(Util.getNotesPath(activity), "my note.pdf");
        // A PDF file begins with the ASCII bytes "%PDF", so the first 4 bytes of the saved file
        // are read and compared.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(pdf)) {
            // Reading exactly 4 bytes also shows the file exists under the notes path and holds at
            // least that much.
            assertEquals(4, in.read(head));
        }
        assertEquals("%PDF", new String(head, "US-ASCII"));
    }

    @Test
    public void stickerIsWrittenAsPngAndInserted() throws Exception {
        TextToPdfActivity activity = launch();
        click(activity, R.id.ll_select_sticker);
        click(activity, R.id.ll_sticker);
        RecyclerView grid = activity.findViewById(R.id.recyclerView_sticker);
        // The grid must have one item for each file in the assets folder "sticker".
        assertEquals(activity.getAssets().list("sticker").length, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_press_sticker).performClick();
        idle();

        // Exactly one PNG is expected in the files directory, so none may be left there before the
        // sticker is pressed.
        File[] pngs = activity.getFilesDir().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without decoding any pixels; the sticker
        // must be 300 by 300.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pngs[0].getPath(), options);
        assertEquals(300, options.outWidth);
        assertEquals(300, options.outHeight);
        // The script sent to the editor must carry the PNG's absolute path.
        assertTrue(web(activity).getLastEvaluatedJavascript().contains(pngs[0].getAbsolutePath()));
        assertEquals("You can resize image sticker by dragging right bottom side border!", latestMessage());
    }

    @Test
    public void pickedPictureIsCroppedAndInserted() throws Exception {
        TextToPdfActivity activity = launch();
        click(activity, R.id.ll_image_gallery);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(TextToPdfActivity.SELECT_GALLERY_IMAGE_CODE, pick.requestCode);
        click(activity, R.id.gallery);
        pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(TextToPdfActivity.SELECT_GALLERY_IMAGE_CODE, pick.requestCode);

        File png = new File(activity.getCacheDir(), "picked.png");
        // Writes a 40 by 30 green PNG to the cache directory, whose file URI is returned as the
        // picker's result.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult finds the request code through the intent that was started for result, so
        // the pick intent itself is passed back.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropper must be started with request code 203.
        assertEquals(203, crop.requestCode);

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropper's content view has one child, the root layout; clicking that root's second
        // child must set RESULT_OK.
        ViewGroup screen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();

        // Feeds the cropper's result intent back to the note screen under the crop request.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        idle();
        // The insertImage script must begin with the cropped file's path as its first argument.
        assertTrue(web(activity).getLastEvaluatedJavascript().startsWith("editor.insertImage('" + cropped.getData().getPath() + "'"));
        assertEquals("You can resize image sticker by dragging right bottom side border!", latestMessage());
    }

    @Test
    public void adsStayEmptyAndScreensStillWork() throws Exception {
        // Makes AsyncTask work run inline on the calling thread, so the screens below finish their
        // background work during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewGroup banner = Robolectric.buildActivity(TxtFileSelectionActivity.class).setup().get()
                .findViewById(R.id.ad_view_container);
        // The banner container must hold an AdManagerAdView that has no child views.
        assertTrue(banner.getChildAt(0) instanceof AdManagerAdView);
        assertEquals(0, ((ViewGroup) banner.getChildAt(0)).getChildCount());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        idle();
        ViewGroup template = exit.findViewById(R.id.my_template);
        // The exit screen's template view must have no children and no background.
        assertEquals(0, template.getChildCount());
        assertNull(template.getBackground());

        TextToPdfActivity activity = launch();
        save(activity, "ad free");
        // save has already taken the MyPdfFiles intent, so null means nothing else was started
        // after saving.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveDialogRefusesEmptyAndExistingNames() throws Exception {
        TextToPdfActivity activity = launch();
        // Creates a one-byte taken.pdf in the notes folder, so "taken" clashes with an existing
        // file.
        Files.write(new File(Util.getNotesPath(activity), "taken.pdf").toPath(), new byte[]{1});
        Dialog dialog = openSaveDialog(activity);
        // An empty name and an existing name are each refused with a toast, and the sheet stays
        // open with nothing started.
        type(dialog, "");
        assertEquals("Name can't be empty", ShadowToast.getTextOfLatestToast());
        type(dialog, "taken");
        assertEquals("File already exists!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hyperlinkNeedsLinkAndTitleFallsBackToIt() throws Exception {
        TextToPdfActivity activity = launch();
        click(activity, R.id.hyperlink);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty link is refused with a toast and the dialog stays open.
        type(dialog, "");
        assertEquals("Link can't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        type(dialog, "https://example.com");
        assertFalse(dialog.isShowing());
        // With only the link given, the title argument repeats the link.
        assertEquals("editor.insertLink('https://example.com', 'https://example.com')",
                web(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void backClosesPanelsThenAsksBeforeDiscarding() throws Exception {
        TextToPdfActivity activity = launch();
        click(activity, R.id.ll_format);
        // Back with the format panel open closes it and shows main_option instead of leaving the
        // screen.
        activity.onBackPressed();
        assertShown(activity, R.id.main_option);
        assertEquals(View.GONE, activity.findViewById(R.id.allOptions).getVisibility());

        click(activity, R.id.ll_select_sticker);
        click(activity, R.id.ll_sticker);
        // Back with the sticker panel open hides both the sticker options and anchor_panel without
        // finishing.
        activity.onBackPressed();
        assertShown(activity, R.id.main_option);
        assertEquals(View.GONE, activity.findViewById(R.id.sticker_main_option).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.anchor_panel).getVisibility());
        assertFalse(activity.isFinishing());

        // With no panel open, back asks the editor for its HTML; text like "<p>kept</p>" brings up
        // the discard question and the activity stays open.
        activity.onBackPressed();
        answerHtml(activity, "<p>kept</p>");
        assertEquals("Notes data will be lost, are you sure to discard?", latestMessage());
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        activity.onBackPressed();
        // A paragraph holding only a zero-width space counts as empty, so the activity finishes
        // without asking.
        answerHtml(activity, "<p>\u200b</p>");
        assertTrue(activity.isFinishing());
    }
}
