/*
 * Robolectric tests of the storage scan. Files are written under the external storage root,
 * storage permission is granted through the app's own prompt, and the tests check the per-type
 * totals that reach MainActivity.cardSizes and the cards, as well as the per-type file list. They
 * also cover the record file reader, folders that cannot be listed, size formatting and the used
 * percent. The scan runs on worker threads, so tests wait with runUntil before they assert.
 */
package file.music.appmanager.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import file.music.appmanager.free.activity.ListItemActivity;
import file.music.appmanager.free.activity.MainActivity;
import file.music.appmanager.free.permission.PermissionActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lorrivel.FileRecord;
import net.lorrivel.FileScanner;
import net.lorrivel.SizeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MediaScanTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.freshProcess();
    }

    /** Starts the main screen as the program does and grants storage at the prompt. */
    private MainActivity startMainAndGrantStorage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launching the main screen starts the permission prompt, which is built here from that
        // intent.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, prompt).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        // The permission is granted in the shadow app before the result arrives, so later checks
        // by the app see it as held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Drains every started intent, so later getNextStartedActivity calls see only what the
        // test itself causes.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the prompt's own request, answered above
        }
        return main;
    }

    /**
     * Reads the given text view of each row, in child order.
     */
    private static List<String> texts(ViewGroup list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void grantedStorageIsScannedAndTheSizesPerTypeReachTheCards() throws Exception {
        AppTestSupport.storageFile("a.JPG", 10); // the extension's case does not matter
        AppTestSupport.storageFile("b.mp3", 20);
        AppTestSupport.storageFile("c.mp4", 30);
        AppTestSupport.storageFile("d.zip", 40);
        AppTestSupport.storageFile("e.apk", 50);
        AppTestSupport.storageFile("f.txt", 60); // no type: other
        AppTestSupport.storageFile(".g.png", 70); // hidden
        AppTestSupport.storageFile(".thumbs/h.png", 80); // in a hidden folder
        AppTestSupport.storageFile("DCIM/x/i.png", 90); // nested
        AppTestSupport.storageFile("DCIM/j.bin", 100);

        MainActivity main = startMainAndGrantStorage();
        // cardSizes[0] moving away from 0B shows that the scan results have reached the static
        // array.
        AppTestSupport.runUntil(() -> !"0B".equals(MainActivity.cardSizes[0]));

        // Images are 10 + 90 = 100, with the hidden file and the file in the hidden folder left
        // out. Other is 60 + 100 = 160, and each remaining type has one file.
        List<String> expected = Arrays.asList("100B", "20B", "30B", "40B", "50B", "160B");
        assertEquals(expected, Arrays.asList(MainActivity.cardSizes));
        // The cards update after the array, on the main thread, so the test waits a second time.
        AppTestSupport.runUntil(() -> expected.equals(texts(main.findViewById(R.id.e2), R.id.eb)));
    }

    @Test
    public void tappingACardListsTheFilesOfItsTypeAndOtherOpensNothing() throws Exception {
        File photo = AppTestSupport.storageFile("a.JPG", 10);
        File nested = AppTestSupport.storageFile("DCIM/x/i.png", 90);
        AppTestSupport.storageFile(".g.png", 70);
        AppTestSupport.storageFile("b.mp3", 20);
        MainActivity main = startMainAndGrantStorage();
        // 100B is 10 + 90, which shows the hidden .g.png was not counted.
        AppTestSupport.runUntil(() -> "100B".equals(MainActivity.cardSizes[0]));

        ViewGroup cards = main.findViewById(R.id.e2);
        // The sixth card, Other, starts nothing, as the null below asserts.
        cards.getChildAt(5).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        cards.getChildAt(0).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ListItemActivity.class.getName(), intent.getComponent().getClassName());
        // The card passes its label as the tag extra, and the list screen uses that tag as its
        // title too.
        assertEquals("Images", intent.getStringExtra("tag"));
        ListItemActivity list = Robolectric.buildActivity(ListItemActivity.class, intent).setup().get();
        Toolbar toolbar = list.findViewById(R.id.ec);
        assertEquals("Images", toolbar.getTitle().toString());
        ViewGroup files = list.findViewById(R.id.ed);
        List<String> names = texts(files, R.id.ee);
        names.sort(null);
        // Rows show bare file names without folders, and the hidden file is absent.
        assertEquals(Arrays.asList("a.JPG", "i.png"), names);
        // The index comes from an unsorted read, so it matches child positions for the size and
        // path columns.
        int photoRow = texts(files, R.id.ee).indexOf("a.JPG");
        assertEquals("10B", texts(files, R.id.ef).get(photoRow));
        assertEquals(photo.getAbsolutePath(), texts(files, R.id.eg).get(photoRow));
        assertTrue(texts(files, R.id.eg).contains(nested.getAbsolutePath()));

        AppTestSupport.clickNavigation(toolbar);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aTypeWithNoFilesListsNothing() {
        // No type was scanned in this test, so the APK list gets no rows.
        Intent intent = new Intent(app, ListItemActivity.class).putExtra("tag", "APK");
        ListItemActivity list = Robolectric.buildActivity(ListItemActivity.class, intent).setup().get();
        assertEquals(0, ((ViewGroup) list.findViewById(R.id.ed)).getChildCount());
    }

    @Test
    public void readRecordsDropsRepeatedAndMalformedLinesAndKeepsCommasInNames() throws Exception {
        // Records for the music type are read from a file of that name in the cache folder that
        // freshProcess pointed FileScanner to.
        File records = new File(app.getCacheDir(), "music");
        try (FileWriter out = new FileWriter(records)) {
            // Five lines: a record, its exact duplicate, a line with no commas, one with two
            // fields, and one with commas inside both name and path. Only the first and last come
            // back, and the last keeps its commas.
            out.write("b.mp3,20B,/s/b.mp3\nb.mp3,20B,/s/b.mp3\nnot a record\nx,1B\na,b.mp3,5B,/s/c,d/a,b.mp3\n");
        }
        List<String> read = new ArrayList<>();
        for (FileRecord record : FileScanner.readRecords("music")) {
            read.add(record.getName() + " " + record.getSize() + " " + record.getPath());
        }
        assertEquals(Arrays.asList("b.mp3 20B /s/b.mp3", "a,b.mp3 5B /s/c,d/a,b.mp3"), read);
    }

    @Test
    public void aFolderThatCannotBeListedIsSkipped() {
        // /dev/null exists, is no plain file and cannot be listed, as an unreadable folder is for
        // a user without root.
        File unlisted = new File("/dev/null");
        // A folder that cannot be listed counts as size zero.
        assertEquals(0, FileScanner.getDirTotalSize(unlisted));
        new FileScanner.ScanBuilder(new Handler(Looper.getMainLooper())).setPath(unlisted.getPath())
                .setTypes(Map.of("other", Set.of())).build().scanDirectory();
        // Scanning it posts nothing to the handler, so the looper stays idle.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void formatSizeUsesTheLargestUnitUpToGigabytes() {
        assertEquals("0B", SizeFormatter.formatSize(0));
        assertEquals("1023B", SizeFormatter.formatSize(1023));
        // From 1024 bytes on, values get two decimals: 1536 / 1024 = 1.50KB.
        assertEquals("1.50KB", SizeFormatter.formatSize(1536));
        assertEquals("2.00MB", SizeFormatter.formatSize(2L << 20));
        assertEquals("3.25GB", SizeFormatter.formatSize(13L << 28));
        // 13 << 28 is 3.25 × 2^30, which gives 3.25GB. GB is the largest unit, so 2 << 40 bytes
        // stays in GB as 2048.00.
        assertEquals("2048.00GB", SizeFormatter.formatSize(2L << 40));
    }

    @Test
    public void usedPercentIsZeroWhenTheStorageReportsNoSize() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 0, 0, 0);
        // A zero total gives 0, with no division by zero.
        assertEquals("0", SizeFormatter.getUsedPercent());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3, 1, 1);
        // With 3 total and 1 available, 2 of 3 is used, which is 66.67%. It is cut to 66, not
        // rounded.
        assertEquals("66", SizeFormatter.getUsedPercent());
    }
}
