package file.music.appmanager.free;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import file.music.appmanager.free.activity.MainActivity;
import file.music.appmanager.free.permission.PermissionActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app under Robolectric as Android does: App from the manifest, then the launcher
 * activity. It plays Android's part for the permission prompt, answers it as a user who grants
 * storage, waits for the media scan to reach the screen, prints what the main screen shows and
 * saves a screenshot to target/main-screen.png. Run it with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's storage figures: those of this machine's disk.
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (storage.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (storage.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent prompt = shadowOf(app).getNextStartedActivity();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, prompt).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        System.out.println("Permission asked: " + String.join(", ", asked.requestedPermissions) + " (granted)");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppTestSupport.runUntil(() -> ReflectionHelpers.getField(main, "sizeMap") != null);

        View screen = main.getWindow().getDecorView();
        System.out.println("Storage used: " + text(screen, R.id.e0) + ", " + text(screen, R.id.dz) + "%");
        System.out.println("Button: " + text(screen, R.id.e1));
        ViewGroup cards = screen.findViewById(R.id.e2);
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println("Card: " + text(cards.getChildAt(i), R.id.ea) + " " + text(cards.getChildAt(i), R.id.eb));
        }

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File shot = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
