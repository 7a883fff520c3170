/*
 * Robolectric tests of the rating dialog that MainActivity shows on a first run. They check it
 * through its star images, whether it is showing, the store intent it starts, its toast and the
 * analytics events. Events are read back from the lines the TCAgent stub logs, so their exact
 * order is asserted. One test clicks stars and close, then starts MainActivity again to see that
 * no second dialog appears. Another submits at once, which opens the Play Store page, then submits
 * two stars on a new RatingDialog. The last checks that StartupFlag gives out the first run only
 * once.
 */
package file.music.appmanager.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import file.music.appmanager.free.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import net.lorrivel.RatingDialog;
import net.lorrivel.StartupFlag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    /**
     * Ids of the five star views in order; starImages reads them in this order, so image i lines
     * up with entry i of stars(full).
     */
    private static final int[] STARS = {R.id.gj, R.id.gk, R.id.gl, R.id.gm, R.id.gn};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.freshProcess();
    }

    /** The events that reached the analytics stand-in, in order. */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) {
            // The stub logs "onEvent <id> <label> <params>", so the second space-separated word is
            // the event id: "onEvent RATE_LOW  {value=3}" gives RATE_LOW.
            events.add(item.msg.split(" ")[1]);
        }
        return events;
    }

    private static List<Integer> starImages(Dialog dialog) {
        List<Integer> images = new ArrayList<>();
        for (int id : STARS) {
            // getCreatedFromResId gives the resource id each drawable was loaded from, so images
            // are compared as ids rather than as pixels.
            images.add(shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        return images;
    }

    private static List<Integer> stars(int full) {
        List<Integer> images = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            // For full = 3 this gives a8, a8, a8, ab, ab.
            images.add(i <= full ? R.mipmap.a8 : R.mipmap.ab);
        }
        return images;
    }

    @Test
    public void theDialogShowsOnceAfterTheFirstRunAndLogsEachStep() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("RATE_SHOW"), events());

        // gl is STARS[2], so the first three images must then be a8.
        dialog.findViewById(R.id.gl).performClick();
        assertEquals(stars(3), starImages(dialog));
        dialog.findViewById(R.id.gn).performClick();
        assertEquals(stars(5), starImages(dialog));
        dialog.findViewById(R.id.gq).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("RATE_SHOW", "RATE_STAR_PARTIAL", "RATE_STAR_FULL", "RATE_CLOSE"), events());

        Robolectric.buildActivity(MainActivity.class).setup();
        // A second start of MainActivity must not show another dialog, so the count of shown
        // dialogs stays at one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void submitSendsFiveStarsToTheStoreAndThanksForFewer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Drains every activity started so far, so the next getNextStartedActivity returns the
        // intent that the submit click starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the permission prompt
        }
        dialog.findViewById(R.id.gp).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=file.music.appmanager.free"), store.getData());
        assertFalse(dialog.isShowing());
        assertEquals(List.of("RATE_SHOW", "RATE_SUBMIT", "RATE_TO_MARKET", "RATE_CLOSE"), events());

        ShadowLog.clear();
        RatingDialog rating = new RatingDialog(main);
        rating.showDialog();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.gk).performClick();
        dialog.findViewById(R.id.gp).performClick();
        assertEquals(app.getString(R.string.by), ShadowToast.getTextOfLatestToast());
        assertEquals(stars(0), starImages(dialog));
        assertEquals(List.of("RATE_SHOW", "RATE_STAR_PARTIAL", "RATE_SUBMIT", "RATE_LOW", "RATE_CLOSE"), events());
        // Index 3 is the RATE_LOW line; gk is STARS[1], so the rating it carries is 2.
        assertTrue(ShadowLog.getLogsForTag("TCAgent").get(3).msg.contains("value=2"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFirstRunIsConsumedOnlyOnce() {
        assertTrue(StartupFlag.consumeFirstRun());
        assertFalse(StartupFlag.consumeFirstRun());
        // A later start sets the flag again; it has been consumed already.
        StartupFlag.setFirstRunFlag(true);
        assertFalse(StartupFlag.consumeFirstRun());
    }
}
