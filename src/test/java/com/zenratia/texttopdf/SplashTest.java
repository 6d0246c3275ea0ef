/*
 * Launches MainActivity with the package's launch intent and checks where the splash leads by
 * advancing the paused main looper's clock. Nothing may start by 2.9 s, but MyPdfFiles must start,
 * with MainActivity finishing, once 3.1 s have passed. With both storage permissions granted,
 * tapping my_pdfs at 2 s opens the list at once.
 */
package com.zenratia.texttopdf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zenratia.texttopdf.activity.MainActivity;
import com.zenratia.texttopdf.activity.MyPdfFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J1: the splash opens the PDF list when its 3 s end, or at once through my_pdfs. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private MainActivity launch() {
        Application app = ApplicationProvider.getApplicationContext();
        // Uses the package's launch intent, the same intent a home-screen launcher would send.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher);
        return controller.setup().get();
    }

    @Test
    public void opensMyPdfFilesWhenTheSplashEnds() {
        MainActivity activity = launch();
        // idleFor moves the clock forward and runs only the tasks due by then; at 2900 ms the
        // splash delay has not yet run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // 200 ms more brings the total to 3100 ms, past the 3000 ms delay, so the next activity
        // must now be queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPdfFiles.class.getName(), next.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void myPdfsOpensTheListOnceStorageIsGranted() {
        // Granted before the activity is built, so any check made at creation or on the tap
        // already sees both permissions.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        // The tap comes at 2 s, before the splash timer ends, so the list must open because of
        // my_pdfs itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.my_pdfs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPdfFiles.class.getName(), next.getComponent().getClassName());
    }
}
