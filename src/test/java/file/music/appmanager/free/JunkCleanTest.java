/*
 * Robolectric tests of junk cleaning. Apps are installed into the shadow package manager with junk
 * files under the scanner's cache root, and the tests then drive the main screen's junk button,
 * the cleaning screen's scan, list and clean button, the result screen, the ongoing notification
 * service, and the scanner's candidate, whitelist and progress rules. The helpers build on each
 * other: userApp makes an ApplicationInfo and registers its launcher, install adds it as a
 * package, and installWithJunk writes one file per given size. setUp runs before each test, so
 * every test starts from the same reset statics.
 */
package file.music.appmanager.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import file.music.appmanager.free.activity.JunkCleanActivity;
import file.music.appmanager.free.activity.MainActivity;
import file.music.appmanager.free.activity.ResultActivity;
import file.music.appmanager.free.service.NotiService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lorrivel.AppJunkItem;
import net.lorrivel.JunkAppScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    /**
     * The test application, set again before each test; every helper registers packages and
     * activities through its shadow package manager.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Must run before any activity or scanner is built, or a path cached by an earlier test
        // would still be in use.
        AppTestSupport.freshProcess();
    }

    /** An app a user installed: under /data/app, with a launcher activity. */
    private ApplicationInfo userApp(String packageName) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        // The label is the last dotted segment, so com.example.game becomes game, which is the
        // name the cleaning rows show, as in "game 300B".
        info.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        // A resource path under /data/app is what the candidate test changes to /system/app to get
        // an excluded app, so every other info keeps this form.
        info.setResourcePath("/data/app/" + packageName + "/base.apk");
        // The launcher is registered even for infos that are never installed, so isJunkCandidate
        // can find it for them too.
        addLauncher(packageName);
        return info;
    }

    private void addLauncher(String packageName) {
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        // addActivityIfNotPresent lets userApp and install both call this for one package without
        // adding the activity twice.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // MAIN with LAUNCHER is the filter that makes the app launchable; the home case below adds
        // a second filter to the same activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private void install(ApplicationInfo info) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = info.packageName;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // Installing replaces the package's activities.
        addLauncher(info.packageName);
    }

    /** Installs a user app whose data folder holds junk files of these sizes. */
    private File installWithJunk(String packageName, int... sizes) throws Exception {
        install(userApp(packageName));
        // The junk folder is cacheRootPath followed directly by the package name; the whole folder
        // is returned so a test can check that it was removed.
        File folder = new File(JunkAppScanner.cacheRootPath + packageName);
        for (int i = 0; i < sizes.length; i++) {
            // Each size gets its own numbered folder (cache/0, cache/1 and so on), so sizes 100
            // and 200 give two files that add up to 300B for that app.
            AppTestSupport.writeFile(new File(folder, "cache/" + i + "/junk.tmp"), sizes[i]);
        }
        return folder;
    }

    /**
     * Joins each row's two text views, name then size (for example "game 300B"), in the list's
     * child order.
     */
    private static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.en)).getText() + " " + ((TextView) row.findViewById(R.id.eo)).getText());
        }
        return rows;
    }

    @Test
    public void junkButtonScansListsAndCleansOnlyTheCheckedApps() throws Exception {
        File game = installWithJunk("com.example.game", 100, 200);
        File notes = installWithJunk("com.example.notes", 50);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.e1).performClick();
        // The main screen may start other activities before this one, such as the storage prompt,
        // so started intents are skipped until the cleaning screen's intent is found.
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (!JunkCleanActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(main).getNextStartedActivity();
        }

        // The recorded intent is passed on, so the screen gets whatever the main screen put into
        // it.
        JunkCleanActivity clean = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup().get();
        ViewGroup list = clean.findViewById(R.id.ej);
        // The scan runs on worker threads; runUntil idles the main looper until both apps have
        // rows.
        AppTestSupport.runUntil(() -> list.getChildCount() == 2);
        assertEquals("Scanning 100%", ((TextView) clean.findViewById(R.id.ei)).getText().toString());
        // 350B is game's 100 + 200 plus notes' 50; it is under 1024 bytes, so it is shown in
        // bytes.
        assertEquals("Total: 350B", ((TextView) clean.findViewById(R.id.ek)).getText().toString());
        List<String> rows = rows(list);
        // Only the set of rows is asserted, not their order, so a sorted copy is compared.
        rows.sort(null);
        assertEquals(List.of("game 300B", "notes 50B"), rows);

        // The index comes from a fresh, unsorted rows call, because the sorted copy no longer
        // matches child positions.
        int notesRow = rows(list).indexOf("notes 50B");
        // Rows start checked. Tapping this view takes notes out of the clean, so below only game's
        // folder is deleted and notes' 50-byte file is left.
        list.getChildAt(notesRow).findViewById(R.id.ep).performClick();
        clean.findViewById(R.id.el).performClick();

        // The game folder itself is gone, not just its files.
        assertFalse(game.exists());
        assertEquals(50, new File(notes, "cache/0/junk.tmp").length());
        assertEquals(ResultActivity.class.getName(), shadowOf(clean).getNextStartedActivity().getComponent().getClassName());
        // After cleaning, the screen opens the result screen and closes itself.
        assertTrue(clean.isFinishing());
    }

    @Test
    public void resultScreenShowsTheResultAndAnEmptyBannerSlot() {
        // Started with no extras, the result screen still shows its result text and leaves the
        // banner container with no children.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        result.getWindow().getDecorView().findViewsWithText(shown, result.getString(R.string.d4), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
        ViewGroup banner = result.findViewById(R.id.e6);
        assertEquals(0, banner.getChildCount());
        AppTestSupport.clickNavigation((Toolbar) result.findViewById(R.id.e5));
        assertTrue(result.isFinishing());
    }

    @Test
    public void notificationShowsTheJunkTotalUntilTheServiceStops() throws Exception {
        // Two files of 1024 bytes each make 2048 bytes, which the notification shows as 2.00KB.
        installWithJunk("com.example.game", 1024, 1024);
        // By this point the notification service has been asked to start; the test builds it from
        // that recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotiService.class.getName(), started.getComponent().getClassName());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // create then startCommand stands in for the system starting the service; the notification
        // appears only after work off the main thread, hence runUntil.
        ServiceController<NotiService> service = Robolectric.buildService(NotiService.class, started).create().startCommand(0, 1);
        AppTestSupport.runUntil(() -> shadowOf(manager).getNotification(15678) != null);

        Notification notification = shadowOf(manager).getNotification(15678);
        // The ongoing flag keeps the user from swiping the notification away while the service
        // runs.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The custom layout is applied into a throwaway parent so its text view can be read.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Junk files: 2.00KB", ((TextView) content.findViewById(R.id.fr)).getText().toString());

        // Destroying the service has to remove the notification, which is checked right after.
        service.destroy();
        assertNull(shadowOf(manager).getNotification(15678));
    }

    @Test
    public void onlyUserAppsWithALauncherAndNoSpecialRoleAreJunkCandidates() throws Exception {
        JunkAppScanner scanner = JunkAppScanner.getInstance();
        assertTrue(scanner.isJunkCandidate(app, userApp("com.example.game")));

        ApplicationInfo system = userApp("com.example.sys");
        system.flags |= ApplicationInfo.FLAG_SYSTEM;
        ApplicationInfo stopped = userApp("com.example.stopped");
        stopped.flags |= ApplicationInfo.FLAG_STOPPED;
        // Built without userApp, so no launcher is registered for this package.
        ApplicationInfo noLauncher = new ApplicationInfo();
        noLauncher.packageName = "com.example.service";
        noLauncher.setResourcePath("/data/app/com.example.service/base.apk");
        ApplicationInfo onSystemImage = userApp("com.example.preloaded");
        onSystemImage.setResourcePath("/system/app/preloaded.apk");
        ApplicationInfo launcherHome = userApp("com.example.home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // A HOME filter on the same launcher activity makes the app a home screen, and that
        // excludes it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.home", "com.example.home.Main"), home);
        ApplicationInfo keyboard = userApp("com.example.keyboard");
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Listing the package as an input method excludes it as a keyboard.
        shadowOf(imm).setInputMethodInfoList(List.of(new InputMethodInfo("com.example.keyboard", "Ime", "Keyboard", null)));
        // The app under test is never its own candidate.
        ApplicationInfo self = userApp(app.getPackageName());

        // The last two have launchers and /data/app paths just like the baseline, so only their
        // package names can exclude them.
        for (ApplicationInfo excluded : List.of(system, stopped, noLauncher, onSystemImage, launcherHome, keyboard, self,
                userApp("com.example.WorldClock"), userApp("com.example.alarmy"))) {
            // The package name is the failure message, so a failure shows which case slipped
            // through.
            assertFalse(excluded.packageName, scanner.isJunkCandidate(app, excluded));
        }
    }

    @Test
    public void whitelistedPackagesReportNoJunk() throws Exception {
        // Two whitelisted packages each get 100 bytes of junk. Only the 10-byte app is listed, and
        // the total text counts only what is listed.
        installWithJunk("com.android.browser", 100);
        installWithJunk("com.google.android.apps.maps", 100);
        installWithJunk("com.example.game", 10);

        List<String> listed = new ArrayList<>();
        // Calls the scan directly; its return value is the list of apps that have junk.
        for (AppJunkItem item : JunkAppScanner.getInstance().scanJunkAppsWithProgress(new Handler(Looper.getMainLooper()))) {
            listed.add(item.getPackageName());
        }
        assertEquals(List.of("com.example.game"), listed);
        // 10B is only the listed app's junk, so the whitelisted 200 bytes are left out of the
        // total.
        assertEquals("10B", JunkAppScanner.getInstance().getTotalCacheText());
    }

    @Test
    public void progressIsSentOncePerInstalledAppUpToAHundred() throws Exception {
        // With no sizes, each app gets a launcher but no junk files, which is enough for counting
        // progress.
        installWithJunk("com.example.a");
        installWithJunk("com.example.b");
        installWithJunk("com.example.c");
        List<Object> progress = new ArrayList<>();
        // Collects each message's obj, where the progress value arrives.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                progress.add(msg.obj);
            }
        };
        // The scan only posts its messages; they reach handleMessage when the looper idles on the
        // next line. Four apps give 100 * n / 4 for n = 1 to 4.
        JunkAppScanner.getInstance().scanJunkAppsWithProgress(handler);
        shadowOf(Looper.getMainLooper()).idle();
        // This app and the three above.
        assertEquals(List.of(25, 50, 75, 100), progress);
    }
}
