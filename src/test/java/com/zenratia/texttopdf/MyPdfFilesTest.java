package com.zenratia.texttopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.zenratia.texttopdf.activity.ExitActivity;
import com.zenratia.texttopdf.activity.MyPdfFiles;
import com.zenratia.texttopdf.activity.TextToPdfActivity;
import com.zenratia.texttopdf.activity.TxtFileSelectionActivity;
import com.zenratia.texttopdf.adapter.PDFCreationAdapter;
import com.zenratia.texttopdf.model.PdfData;
import com.zenratia.texttopdf.utilitis.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/** J2-J7, J14: the PDF list, its search, open, share/delete, selection, create sheet and exit. */
@RunWith(RobolectricTestRunner.class)
public class MyPdfFilesTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    /** The thumbnails' AsyncTasks wait here until a test runs them. */
    private final PausedExecutorService background = new PausedExecutorService();
    private ActivityController<MyPdfFiles> controller;
    private MyPdfFiles activity;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        // FileProvider caches its roots statically, and each test has its own external files dir.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** A one-page 100 x 140 pt PDF whose middle is a black square. */
    private File pdf(String name, long modified) throws Exception {
        PDFBoxResourceLoader.init(app);
        File file = new File(Util.getNotesPath(app), name);
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(new PDRectangle(100, 140));
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.setNonStrokingColor(0f, 0f, 0f);
                cs.addRect(20, 40, 60, 60);
                cs.fill();
            }
            doc.save(file);
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private void launch() {
        controller = Robolectric.buildActivity(MyPdfFiles.class, new Intent(app, MyPdfFiles.class)).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The search filter runs on its own thread and posts back the given number of rows. */
    private void search(String query, int rows) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search)).setText(query);
        for (int i = 0; i < 500 && list().getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((TextView) list().getChildAt(i).findViewById(R.id.pdf_name)).getText().toString());
        }
        return names;
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String selectCount() {
        return ((TextView) activity.findViewById(R.id.select_count)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    /** The sheet the last click showed; clicks its view and returns what the activity started. */
    private Intent choose(int id) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheet.isShowing());
        click(sheet.findViewById(id));
        assertFalse(sheet.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A content Uri of the app's FileProvider that reads the given file. */
    private void assertServes(File file, Uri uri) throws Exception {
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        assertEquals(file.length(), app.getContentResolver().openFileDescriptor(uri, "r").getStatSize());
    }

    @Test
    public void listsThePdfsNewestFirstWithPageOneThumbnailsOrTheEmptyView() throws Exception {
        launch();
        assertEquals(View.VISIBLE, visibility(R.id.empty_view));
        assertEquals(0, list().getAdapter().getItemCount());

        long older = 1700000000000L;
        long newer = older + 86_400_000L;
        pdf("older.pdf", older);
        File newest = pdf("newer.pdf", newer);
        new File(Util.getNotesPath(app), "notes.txt").createNewFile();
        controller.pause().resume();
        idle();

        assertEquals(View.GONE, visibility(R.id.empty_view));
        assertEquals(2, list().getChildCount());
        assertEquals("[newer.pdf, older.pdf]", names().toString());
        View first = row(0);
        assertEquals(Formatter.formatShortFileSize(activity, newest.length()), text(first, R.id.pdf_size));
        assertEquals(new SimpleDateFormat("MMM dd, yy hh:mm aaa").format(new Date(newer)), text(first, R.id.pdf_date));
        assertEquals(View.VISIBLE, first.findViewById(R.id.progressBar).getVisibility());

        assertTrue(background.runAll() >= 2);
        idle();
        View thumbnail = first.findViewById(R.id.pdf_thumbnail);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.progressBar).getVisibility());
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) thumbnail).getDrawable()).getBitmap();
        assertEquals(100, bitmap.getWidth());
        assertEquals(140, bitmap.getHeight());
        assertEquals(Color.BLACK, bitmap.getPixel(50, 70));
    }

    @Test
    public void searchKeepsMatchingRowsCaseInsensitivelyAndAnEmptyQueryBringsAllBack() throws Exception {
        pdf("Report.pdf", 1700000000000L);
        pdf("notes.pdf", 1700000100000L);
        launch();

        search("EPO", 1);
        assertEquals("[Report.pdf]", names().toString());
        assertEquals(View.GONE, visibility(R.id.empty_view));
        search("zzz", 0);
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, visibility(R.id.empty_view));
        search("", 2);
        assertEquals("[notes.pdf, Report.pdf]", names().toString());
        assertEquals(View.GONE, visibility(R.id.empty_view));
    }

    @Test
    public void tappingARowOffersTheDefaultViewerOrAChooser() throws Exception {
        File file = pdf("a.pdf", 1700000000000L);
        launch();

        click(row(0));
        Intent view = choose(R.id.Default);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertServes(file, view.getData());

        click(row(0));
        Intent chooser = choose(R.id.other);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, inner.getAction());
        assertEquals("application/pdf", inner.getType());
        assertServes(file, inner.getData());
    }

    @Test
    public void moreOptionSharesOrDeletesOneFile() throws Exception {
        File a = pdf("a.pdf", 1700000000000L);
        File b = pdf("b.pdf", 1700000100000L);
        launch();

        click(row(1).findViewById(R.id.more_option));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Share", menu.getMenu().getItem(0).getTitle().toString());
        assertTrue(menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0));
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertServes(a, (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(row(0).findViewById(R.id.more_option));
        menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Delete", menu.getMenu().getItem(1).getTitle().toString());
        assertTrue(menu.getMenu().performIdentifierAction(menu.getMenu().getItem(1).getItemId(), 0));
        idle();
        assertFalse(b.exists());
        assertTrue(a.exists());
        assertEquals("[a.pdf]", names().toString());
    }

    @Test
    public void longPressThenTapSelectsTwoWhichTheBarDeletes() throws Exception {
        File a = pdf("a.pdf", 1700000000000L);
        File b = pdf("b.pdf", 1700000100000L);
        File c = pdf("c.pdf", 1700000200000L);
        launch();

        row(0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.select_bar));
        assertEquals("1 selected", selectCount());
        click(row(2));
        assertEquals("2 selected", selectCount());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.ll_select).getVisibility());

        click(activity.findViewById(R.id.select_delete));
        assertFalse(c.exists());
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals("[b.pdf]", names().toString());
        assertEquals(View.GONE, visibility(R.id.select_bar));

        row(0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.select_bar));
        click(activity.findViewById(R.id.select_close));
        assertEquals(View.GONE, visibility(R.id.select_bar));
        assertEquals(View.GONE, row(0).findViewById(R.id.ll_select).getVisibility());
    }

    @Test
    public void aHeldPressSelectsTheRowOnceAndItsReleaseIsNoTap() throws Exception {
        pdf("a.pdf", 1700000000000L);
        launch();

        View row = row(0).findViewById(R.id.main_layout);
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals("1 selected", selectCount());

        row(0).performLongClick();
        idle();
        assertEquals("1 selected", selectCount());
        click(row(0));
        assertEquals(View.GONE, visibility(R.id.select_bar));
    }

    @Test
    public void aRowReboundToACachedThumbnailKeepsItWhenTheEarlierRenderEnds() throws Exception {
        launch();
        ArrayList<PdfData> items = new ArrayList<>();
        for (String name : new String[]{"a.pdf", "b.pdf"}) {
            PdfData item = new PdfData();
            item.setPdfPath(pdf(name, 1700000000000L).getPath());
            item.setPdfName(name);
            item.setDate(new Date());
            items.add(item);
        }
        Bitmap cached = Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888);
        items.get(1).setBitmap(cached);
        PDFCreationAdapter adapter = new PDFCreationAdapter(activity, items);
        PDFCreationAdapter.MyViewHolder holder = adapter.onCreateViewHolder(list(), 0);

        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        background.runAll();
        idle();
        ImageView thumbnail = holder.itemView.findViewById(R.id.pdf_thumbnail);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.progressBar).getVisibility());
        assertSame(cached, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
    }

    @Test
    public void unselectingTheLastRowLeavesTheModeAndLongPressIsIgnoredWhileSearching() throws Exception {
        pdf("a.pdf", 1700000000000L);
        pdf("b.pdf", 1700000100000L);
        launch();

        row(0).performLongClick();
        idle();
        click(row(0));
        assertEquals(View.GONE, visibility(R.id.select_bar));
        assertEquals("0 selected", selectCount());
        click(row(0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        search("B", 1);
        row(0).performLongClick();
        idle();
        assertEquals(View.GONE, visibility(R.id.select_bar));
        assertEquals(View.GONE, row(0).findViewById(R.id.ll_select).getVisibility());
    }

    @Test
    public void createSheetStartsTheNoteEditorOrTheTextFileList() {
        launch();

        click(activity.findViewById(R.id.create));
        assertEquals(TextToPdfActivity.class.getName(), choose(R.id.create_new_pdf).getComponent().getClassName());
        click(activity.findViewById(R.id.create));
        assertEquals(TxtFileSelectionActivity.class.getName(), choose(R.id.text_to_pdf).getComponent().getClassName());
    }

    /** Clicks the view showing the given text, as the layout wires yes/no through android:onClick. */
    private static void press(Activity exit, String label) {
        ArrayList<View> found = new ArrayList<>();
        exit.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        idle();
    }

    @Test
    public void backOpensExitWhoseYesAndNoFinishIt() {
        launch();
        activity.onBackPressed();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        press(yes, "Yes");
        assertTrue(yes.isFinishing());

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        press(no, "No");
        assertTrue(no.isFinishing());
    }
}
