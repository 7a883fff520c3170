package file.music.appmanager.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.lorrivel.FileScanner;

import org.robolectric.util.ReflectionHelpers;

/**
 * Helpers for the Robolectric tests. Robolectric keeps app classes loaded from test to test but
 * gives each test new data folders, so a path cached in a static field is pointed at this test's
 * folder, as it would be in a newly started process.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void freshProcess() {
        java.util.Arrays.fill(file.music.appmanager.free.activity.MainActivity.cardSizes, "0B");
        ReflectionHelpers.setStaticField(FileScanner.class, "cacheDir", App.getInstance().getCacheDir().getPath());
    }

    /** Runs the main looper until the condition holds, while worker threads do their part. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
        }
    }

    /** Draws the activity's frames for a second, so that a sliding view settles as on a screen. */
    public static void drawFrames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Taps a toolbar's navigation button, as a user would. */
    public static void clickNavigation(android.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** Writes a file of the given size under the external storage root. */
    public static File storageFile(String relativePath, int size) throws IOException {
        return writeFile(new File(Environment.getExternalStorageDirectory(), relativePath), size);
    }

    public static File writeFile(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
