/*
 * Checks under Robolectric that the text-file selection screen passes a chosen .txt file's path to
 * the editor screen, and that the editor shows the file as escaped HTML paragraphs. One test fakes
 * the system picker's result, one lists files from a fake MediaStore provider whose rows come from
 * the static rows array, and one leaves the screen while its scan is still pending. By default
 * AsyncTask background work runs inline, and idle() then drains the main looper so results posted
 * back to the UI thread have landed before the assertions run. Each editor screen is built from
 * the intent that the selection screen started, so the two activities are checked as one flow.
 */
package com.zenratia.texttopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenratia.texttopdf.activity.TextToPdfActivity;
import com.zenratia.texttopdf.activity.TxtFileSelectionActivity;

import net.dankito.richtexteditor.android.RichTextEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J13: a text file, picked or listed from MediaStore, opens in the editor as paragraphs. */
@RunWith(RobolectricTestRunner.class)
public class TextFileTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /** The rows MediaStore answers for the .txt query. */
    private static String[] rows = {};

    /**
     * Answers every query with one row per entry in rows and ignores the selection and sort. Each
     * row is filled in a fixed order: id from 1, full path, file name, then "text/plain". That
     * order only lines up if the projection the activity asks for has four columns in the same
     * order.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes its column names from the caller's projection, so whatever the
            // activity reads by column name finds these values.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < rows.length; i++) {
                cursor.addRow(new Object[]{i + 1, rows[i], new File(rows[i]).getName(), "text/plain"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void runTasksInline() {
        // The file list and the file reading are AsyncTasks: run their background part at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Runs the tasks queued on the main looper, such as an AsyncTask's result handling and
     * activity starts that it posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File write(String name, String text) throws Exception {
        // Files go in the app's external files dir, so the activity can read them by absolute path
        // without any permission setup.
        File file = new File(context.getExternalFilesDir(null), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private TxtFileSelectionActivity launch() {
        TxtFileSelectionActivity activity = Robolectric.buildActivity(TxtFileSelectionActivity.class,
                new Intent(context, TxtFileSelectionActivity.class)).setup().get();
        idle();
        return activity;
    }

    private static Intent nextTextToPdf(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextToPdfActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void pickedFileOpensInTheEditorAsEscapedParagraphs() throws Exception {
        // The "<" and "&" check HTML escaping. The trailing newline checks that it yields no empty
        // third paragraph, as the expected HTML has only two.
        File txt = write("picked.txt", "a<b & c\nsecond line\n");
        TxtFileSelectionActivity activity = launch();
        activity.findViewById(R.id.fab_txt_select).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("text/plain", pick.intent.getType());
        // 101 is the request code the activity uses for its picker. receiveResult below only
        // reaches the right branch if the code matches.
        assertEquals(101, pick.requestCode);

        // A file: URI is returned, and the activity is expected to turn it back into the absolute
        // path it hands on as "txt_path".
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
        idle();
        Intent open = nextTextToPdf(activity);
        assertEquals(txt.getAbsolutePath(), open.getStringExtra("txt_path"));

        TextToPdfActivity editorScreen = Robolectric.buildActivity(TextToPdfActivity.class, open).setup().get();
        idle();
        RichTextEditor editor = editorScreen.findViewById(R.id.editor);
        assertEquals("<p>a&lt;b &amp; c</p><p>second line</p>", editor.getCachedHtml());
    }

    @Test
    public void mediaStoreRowsOfExistingTextFilesAreListed() throws Exception {
        File kept = write("kept.txt", "more than ten bytes");
        File tiny = write("tiny.txt", "short");
        // Three rows: kept (19 bytes), tiny (5 bytes), and gone.txt, which is never written.
        // Expecting a count of 1 below means both the short file and the missing file have to be
        // left out of the list.
        rows = new String[]{kept.getAbsolutePath(), tiny.getAbsolutePath(), new File(kept.getParent(), "gone.txt").getAbsolutePath()};
        // Registering under MediaStore.AUTHORITY sends the activity's MediaStore queries to
        // MediaProvider for the rest of this test.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);

        TxtFileSelectionActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.txt_files_recycle);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_no_item_found).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // The view holder exists only because setup() and idle() have already laid out the list;
        // before layout this lookup would give null.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("kept.txt", ((TextView) row.findViewById(R.id.txt_file_name)).getText().toString());

        row.findViewById(R.id.ll_main).performClick();
        assertEquals(kept.getAbsolutePath(), nextTextToPdf(activity).getStringExtra("txt_path"));
    }

    @Test
    public void leavingDuringTheScanClosesItsDialog() {
        // A paused executor holds the background part of the scan, so the loading dialog is still
        // showing when the checks run.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<TxtFileSelectionActivity> controller = Robolectric.buildActivity(
                TxtFileSelectionActivity.class, new Intent(context, TxtFileSelectionActivity.class)).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // Destroying the activity while the scan is pending has to dismiss the dialog it opened.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // The scan is finished only after destroy, so the test fails if its result handling throws
        // on a destroyed activity.
        background.runAll();
        idle();
    }
}
