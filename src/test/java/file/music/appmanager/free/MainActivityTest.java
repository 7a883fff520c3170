/*
 * Robolectric tests of the main screen. startMain registers block counts for the external storage
 * root with ShadowStatFs before building the activity, so the used/total text, the percent, its
 * colour and the status icon can be checked against chosen numbers. Other tests drive the toolbar,
 * the drawer, the back button, the drawer's policy item and the junk entries, and read which
 * activity was started next. Those tests first drop the intent the screen starts at launch, so the
 * next intent read comes from the action under test.
 */
package file.music.appmanager.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import file.music.appmanager.free.activity.ExitActivity;
import file.music.appmanager.free.activity.JunkCleanActivity;
import file.music.appmanager.free.activity.MainActivity;
import file.music.appmanager.free.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Bytes per block in the shadow file system; expected sizes are block counts times this.
     */
    private static final int BLOCK = ShadowStatFs.BLOCK_SIZE;

    private MainActivity startMain(int totalBlocks, int availableBlocks) {
        // Takes total, available and free blocks, with available and free set alike. It has to be
        // registered before setup, because the screen reads storage while it is being built.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), totalBlocks, availableBlocks, availableBlocks);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void mainScreenShowsStorageUseAndSixCards() {
        MainActivity main = startMain(1000, 550);

        // Used space is total minus available: 1000 - 550 = 450 blocks, which is also why the
        // percent reads 45.
        String used = net.lorrivel.SizeFormatter.formatSize(450L * BLOCK);
        String total = net.lorrivel.SizeFormatter.formatSize(1000L * BLOCK);
        assertEquals(used + "/" + total, ((TextView) main.findViewById(R.id.e0)).getText().toString());
        TextView percent = main.findViewById(R.id.dz);
        assertEquals("45", percent.getText().toString());
        // 45 falls in the middle band of the threshold test below, so it gets that band's colour
        // and icon.
        assertEquals(main.getColor(R.color.cf), percent.getCurrentTextColor());
        assertEquals(R.mipmap.a, shadowOf(((ImageView) main.findViewById(R.id.dy)).getDrawable()).getCreatedFromResId());

        ViewGroup cards = main.findViewById(R.id.e2);
        assertEquals(6, cards.getChildCount());
        // Labels are checked by position, so each type has a fixed card index; the later tests
        // rely on this, with index 0 for Images and 5 for Other.
        String[] labels = {"Images", "Music", "Video", "Archives", "APK", "Other"};
        for (int i = 0; i < 6; i++) {
            assertEquals(labels[i], ((TextView) cards.getChildAt(i).findViewById(R.id.ea)).getText().toString());
            assertEquals("0B", ((TextView) cards.getChildAt(i).findViewById(R.id.eb)).getText().toString());
        }
    }

    @Test
    public void returningToTheMainScreenKeepsOneDividerOnTheCards() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 50);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Two pause/resume cycles; if each resume added a decoration, the count would go above
        // one.
        main.pause().resume().pause().resume();

        RecyclerView cards = main.get().findViewById(R.id.e2);
        assertEquals(1, cards.getItemDecorationCount());
    }

    @Test
    public void percentColourAndIconFollowTheFortyAndSeventyThresholds() {
        // With 100 blocks, used percent is 100 minus available. Used 39 gets the first pair, 40
        // and 69 the middle pair, and 70 the last, so 40 and 70 each start a new band.
        int[][] cases = {
                // available blocks of 100, colour, icon
                {61, R.color.ci, R.mipmap.x},
                {60, R.color.cf, R.mipmap.a},
                {31, R.color.cf, R.mipmap.a},
                {30, R.color.ch, R.mipmap.n},
        };
        for (int[] c : cases) {
            MainActivity main = startMain(100, c[0]);
            TextView percent = main.findViewById(R.id.dz);
            // The message carries the used percent, so a failing case shows which row it was.
            assertEquals("used " + percent.getText(), main.getColor(c[1]), percent.getCurrentTextColor());
            assertEquals(c[2], shadowOf(((ImageView) main.findViewById(R.id.dy)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void toolbarButtonOpensTheDrawerAndBackClosesIt() {
        MainActivity main = startMain(100, 50);
        DrawerLayout drawer = main.findViewById(R.id.dv);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        Toolbar toolbar = main.findViewById(R.id.dx);
        AppTestSupport.clickNavigation(toolbar);
        // The drawer slides in over several frames, so isDrawerOpen becomes true only after they
        // are drawn.
        AppTestSupport.drawFrames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The policy item is inside the drawer, so it counts as shown only once the drawer is
        // open.
        assertTrue(main.findViewById(R.id.e4).isShown());

        // Back with the drawer open closes the drawer, and the activity keeps running.
        main.onBackPressed();
        AppTestSupport.drawFrames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void backWithTheDrawerClosedExitsThroughExitActivity() {
        MainActivity main = startMain(100, 50);
        // Drops the intent the screen started at launch.
        nextStarted();

        main.onBackPressed();

        Intent exit = nextStarted();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The exit screen finishes itself as soon as it is set up.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void policyItemOpensThePolicyPageWhichItsToolbarCloses() {
        MainActivity main = startMain(100, 50);
        nextStarted();

        main.findViewById(R.id.e4).performClick();

        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page loads its fixed policy address into the web view.
        assertEquals("https://app.example/privacy", shadowOf((WebView) page.findViewById(R.id.e8)).getLastLoadedUrl());
        AppTestSupport.clickNavigation((Toolbar) page.findViewById(R.id.e7));
        assertTrue(page.isFinishing());
    }

    @Test
    public void junkButtonAndStatusIconOpenJunkCleaning() {
        MainActivity main = startMain(100, 50);
        nextStarted();

        // Both views open the same cleaning screen, each with exactly one start, and the final
        // null shows nothing else was started.
        main.findViewById(R.id.e1).performClick();
        assertEquals(JunkCleanActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.dy).performClick();
        assertEquals(JunkCleanActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }
}
