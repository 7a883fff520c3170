/*
 * Robolectric tests of PermissionActivity. A request is started from a plain activity or from
 * MainActivity, and the test plays Android's part by building the started PermissionActivity. It
 * then feeds answers to onRequestPermissionsResult and sets rationale flags through the shadow
 * package manager. recorder logs each callback into events, so one list shows which callbacks ran
 * and in what order.
 */
package file.music.appmanager.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import file.music.appmanager.free.activity.MainActivity;
import file.music.appmanager.free.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private Application app;
    /**
     * Callback names in call order; cleared between the scenarios within a test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * One recorder serves every request, so events must be cleared before each new scenario is
     * read.
     */
    private final PermissionActivity.PermissionCallback recorder = new PermissionActivity.PermissionCallback() {
        @Override
        public void onGranted() {
            events.add("granted");
        }

        @Override
        public void onDenied() {
            events.add("denied");
        }

        @Override
        public void onPermanentlyDenied() {
            events.add("permanently denied");
        }

        @Override
        public void onPartiallyGranted(String[] granteds) {
            events.add("partially granted " + Arrays.toString(granteds));
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.freshProcess();
    }

    /** Plays Android's part: starts the activity that was asked for. */
    private PermissionActivity startRequested() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    private PermissionActivity request(String... permissions) {
        // A bare activity is the caller, and 7 is the request code an answer must carry to reach
        // the recorder.
        PermissionActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), permissions, 7, recorder);
        return startRequested();
    }

    @Test
    public void deniedStorageShowsTheToastAndOpensThisAppsSettings() {
        // An ordinary denial (a rationale is wanted) and a permanent one take the two branches.
        for (boolean rationale : new boolean[]{true, false}) {
            // The main screen asks for storage on its own at launch, so no explicit request is
            // needed.
            Robolectric.buildActivity(MainActivity.class).setup();
            PermissionActivity prompt = startRequested();
            // Both rationale values are tried, and the same toast and settings screen are asserted
            // for each.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, rationale);
            ShadowActivity.PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
            assertArrayEquals(new String[]{STORAGE}, asked.requestedPermissions);

            prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{DENIED});

            assertEquals(app.getString(R.string.c2), ShadowToast.getTextOfLatestToast());
            Intent settings = shadowOf(app).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
            // The settings screen is opened for this app's own package.
            assertEquals(Uri.parse("package:file.music.appmanager.free"), settings.getData());
            assertTrue(prompt.isFinishing());
        }
    }

    @Test
    public void eachAnswerReachesItsCallback() {
        PermissionActivity prompt = request(STORAGE, CAMERA);
        prompt.onRequestPermissionsResult(7, new String[]{STORAGE, CAMERA}, new int[]{GRANTED, GRANTED});
        assertEquals(Arrays.asList("granted"), events);
        assertTrue(prompt.isFinishing());

        // Wanted a rationale before asking: an ordinary denial, the granted part reported first.
        events.clear();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        request(STORAGE, CAMERA).onRequestPermissionsResult(7, new String[]{STORAGE, CAMERA}, new int[]{GRANTED, DENIED});
        assertEquals(Arrays.asList("partially granted [" + STORAGE + "]", "denied"), events);

        // No rationale before or after: the user chose never to be asked again.
        events.clear();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        request(CAMERA).onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{DENIED});
        assertEquals(Arrays.asList("permanently denied"), events);

        // The answer to another request is not this one's.
        events.clear();
        prompt = request(CAMERA);
        // Code 8 does not match the 7 that was asked with, so no callback runs, yet the prompt
        // still finishes.
        prompt.onRequestPermissionsResult(8, new String[]{CAMERA}, new int[]{GRANTED});
        assertEquals(new ArrayList<String>(), events);
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void anAlreadyGrantedPermissionIsReportedWithoutAskingAgain() {
        shadowOf(app).grantPermissions(STORAGE);
        PermissionActivity prompt = request(STORAGE);
        assertEquals(Arrays.asList("granted"), events);
        // No system request is made when the permission is already held.
        assertNull(shadowOf(prompt).getLastRequestedPermission());
        assertTrue(prompt.isFinishing());
    }
}
