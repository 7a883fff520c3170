/*
 * Robolectric tests that drive each transition (cross-fade, fade, height, slide, text color)
 * through the same cycle: an animated forward and reverse run, instant forward and reverse jumps,
 * then a reset during a run. The choreographer is paused, so frames advance only when run() idles
 * the main looper. That lets a test stop a change half-way and check where reset leaves the state
 * and the view. Each check compares getState with a State value and reads the view property that
 * the transition drives.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.internal.ViewTransition.State;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ViewTransitionsTest {
    /**
     * The fade, height, slide and color tests idle 50 ms past this before checking the end state;
     * the cross-fade test idles exactly this long.
     */
    private static final int DURATION = 300;
    private Context context;

    /** Frames run only as the test moves the clock, so a change can be stopped half-way. */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start and resume, so setContentView later
        // attaches views to a live window.
        context = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A fade animates only a view that is on screen. */
    private View onScreen(View view) {
        ((Activity) context).setContentView(view);
        return view;
    }

    /** Moves the clock frame by frame. */
    private static void run(int millis) {
        // Steps of 16 ms, about one 60 Hz frame. For 300, t runs 0, 16, ..., 288, which is 19
        // steps or 304 ms. A request of 150 idles 160 ms and one of 350 idles 352 ms.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private View viewInLayout(View view) {
        // Adding the view to a FrameLayout gives it layout params 100 wide and 0 high, whose
        // height the height transition then changes. The parent itself is never attached.
        new FrameLayout(context).addView(view, new FrameLayout.LayoutParams(100, 0));
        return view;
    }

    private static void assertShown(View view, boolean shown) {
        // Hidden means GONE here, not INVISIBLE.
        assertEquals(shown ? View.VISIBLE : View.GONE, view.getVisibility());
    }

    @Test
    public void crossFadeSwapsTheBackgroundForwardAndBack() {
        // This view is never attached to the window, unlike the one in the fade test.
        View view = new View(context);
        Drawable start = new ColorDrawable(Color.RED);
        Drawable end = new ColorDrawable(Color.BLUE);
        CrossFadeTransition fade = new CrossFadeTransition(view, DURATION, start, end);
        // A new cross-fade starts in REVERSE_ANIMATED, the settled start state.
        assertEquals(State.REVERSE_ANIMATED, fade.getState());

        fade.animate(true, false);
        assertEquals(State.ANIMATING, fade.getState());
        // While running, the background is a TransitionDrawable. When the run ends, end itself
        // replaces it, as the assertSame checks.
        assertTrue(view.getBackground() instanceof TransitionDrawable);
        run(DURATION);
        assertEquals(State.ANIMATED, fade.getState());
        assertSame(end, view.getBackground());

        fade.animate(true, true);
        assertEquals(State.REVERSE_ANIMATING, fade.getState());
        run(DURATION);
        assertEquals(State.REVERSE_ANIMATED, fade.getState());
        assertSame(start, view.getBackground());

        // With animated false the end state is reached at once, with no clock time passing.
        fade.animate(false, false);
        assertEquals(State.ANIMATED, fade.getState());
        assertSame(end, view.getBackground());
        fade.animate(false, true);
        assertEquals(State.REVERSE_ANIMATED, fade.getState());
        assertSame(start, view.getBackground());

        // A reset forward run counts as not run, and its end no longer lands. A reset reverse run
        // counts as not run back, and a settled state stays.
        fade.animate(true, false);
        fade.reset();
        assertEquals(State.REVERSE_ANIMATED, fade.getState());
        run(DURATION);
        assertTrue(view.getBackground() instanceof TransitionDrawable);
        fade.reset();
        assertEquals(State.REVERSE_ANIMATED, fade.getState());
        fade.animate(true, true);
        fade.reset();
        assertEquals(State.ANIMATED, fade.getState());
    }

    @Test
    public void fadeChangesAlphaAndVisibility() {
        View view = onScreen(new View(context));
        // Starts GONE so the test can see the fade-in make it visible.
        view.setVisibility(View.GONE);
        FadeAnimation fade = new FadeAnimation(view, DURATION, true);

        fade.animate(true, false);
        assertEquals(State.ANIMATING, fade.getState());
        // Visible as soon as the fade-in starts, before any frame runs.
        assertShown(view, true);
        run(DURATION + 50);
        assertEquals(State.ANIMATED, fade.getState());
        // A delta of 0 requires the exact end alpha, not a value near it.
        assertEquals(1f, view.getAlpha(), 0f);

        fade.animate(true, true);
        assertEquals(State.REVERSE_ANIMATING, fade.getState());
        run(DURATION + 50);
        assertEquals(State.REVERSE_ANIMATED, fade.getState());
        assertEquals(0f, view.getAlpha(), 0f);
        // After the fade-out the view is GONE as well as transparent.
        assertShown(view, false);

        fade.animate(false, false);
        assertEquals(State.ANIMATED, fade.getState());
        assertEquals(1f, view.getAlpha(), 0f);
        fade.animate(false, true);
        assertEquals(State.REVERSE_ANIMATED, fade.getState());
        assertEquals(0f, view.getAlpha(), 0f);
        assertShown(view, false);

        // A cancelled fade-in returns to transparent and hidden, a cancelled fade-out to opaque.
        fade.animate(true, false);
        // 150 ms requested and 160 ms idled, so the fade is about half-way when reset.
        run(DURATION / 2);
        fade.reset();
        assertEquals(State.REVERSE_ANIMATED, fade.getState());
        assertEquals(0f, view.getAlpha(), 0f);
        assertShown(view, false);
        // The instant run puts the fade at ANIMATED and opaque, so the reverse run below starts
        // from there.
        fade.animate(false, false);
        fade.animate(true, true);
        run(DURATION / 2);
        fade.reset();
        assertEquals(State.ANIMATED, fade.getState());
        assertEquals(1f, view.getAlpha(), 0f);
        assertShown(view, true);
    }

    @Test
    public void heightExpandsAndCollapses() {
        View view = viewInLayout(new View(context));
        // Forward ends at height 80 and reverse at 0, as the checks below show.
        HeightAnimation height = new HeightAnimation(view, DURATION, 80, 0);

        height.animate(true, false);
        assertEquals(State.ANIMATING, height.getState());
        // Shown at the start of the expand.
        assertShown(view, true);
        run(DURATION + 50);
        assertEquals(State.ANIMATED, height.getState());
        assertEquals(80, view.getLayoutParams().height);

        height.animate(true, true);
        assertEquals(State.REVERSE_ANIMATING, height.getState());
        run(DURATION + 50);
        assertEquals(State.REVERSE_ANIMATED, height.getState());
        assertEquals(0, view.getLayoutParams().height);
        assertShown(view, false);

        height.animate(false, false);
        assertEquals(State.ANIMATED, height.getState());
        assertEquals(80, view.getLayoutParams().height);
        // The instant expand also makes the view visible.
        assertShown(view, true);
        height.animate(false, true);
        assertEquals(State.REVERSE_ANIMATED, height.getState());
        assertEquals(0, view.getLayoutParams().height);
        assertShown(view, false);

        // A reset returns the view to where the running change started.
        height.animate(true, false);
        run(DURATION / 2);
        height.reset();
        assertEquals(State.REVERSE_ANIMATED, height.getState());
        assertEquals(0, view.getLayoutParams().height);
        assertShown(view, false);
        height.animate(false, false);
        height.animate(true, true);
        run(DURATION / 2);
        height.reset();
        assertEquals(State.ANIMATED, height.getState());
        assertEquals(80, view.getLayoutParams().height);
        assertShown(view, true);
    }

    @Test
    public void slideMovesInAndOut() {
        // In this test the slide needs neither a window nor layout params.
        View view = new View(context);
        // Forward ends at translationY 0 and reverse at 200, so 200 is the hidden offset and 0 the
        // resting place.
        SlideAnimation slide = new SlideAnimation(view, DURATION, 200, 0);

        slide.animate(true, false);
        assertEquals(State.ANIMATING, slide.getState());
        assertShown(view, true);
        run(DURATION + 50);
        assertEquals(State.ANIMATED, slide.getState());
        assertEquals(0f, view.getTranslationY(), 0f);

        slide.animate(true, true);
        assertEquals(State.REVERSE_ANIMATING, slide.getState());
        run(DURATION + 50);
        assertEquals(State.REVERSE_ANIMATED, slide.getState());
        assertEquals(200f, view.getTranslationY(), 0f);
        assertShown(view, false);

        slide.animate(false, false);
        assertEquals(State.ANIMATED, slide.getState());
        assertEquals(0f, view.getTranslationY(), 0f);
        slide.animate(false, true);
        assertEquals(State.REVERSE_ANIMATED, slide.getState());
        assertEquals(200f, view.getTranslationY(), 0f);

        slide.animate(true, false);
        run(DURATION / 2);
        slide.reset();
        assertEquals(State.REVERSE_ANIMATED, slide.getState());
        // A reset during the slide-in returns to the position the run started from.
        assertEquals(200f, view.getTranslationY(), 0f);
        assertShown(view, false);
        slide.animate(false, false);
        slide.animate(true, true);
        run(DURATION / 2);
        slide.reset();
        assertEquals(State.ANIMATED, slide.getState());
        assertEquals(0f, view.getTranslationY(), 0f);
        assertShown(view, true);
    }

    @Test
    public void textColorRunsBetweenTheTwoColours() {
        TextView text = new TextView(context);
        // Forward ends on WHITE and reverse on BLACK.
        TextColorAnimation color = new TextColorAnimation(text, DURATION, Color.BLACK, Color.WHITE);

        color.animate(true, false);
        assertEquals(State.ANIMATING, color.getState());
        run(DURATION + 50);
        assertEquals(State.ANIMATED, color.getState());
        assertEquals(Color.WHITE, text.getCurrentTextColor());

        color.animate(true, true);
        assertEquals(State.REVERSE_ANIMATING, color.getState());
        run(DURATION + 50);
        assertEquals(State.REVERSE_ANIMATED, color.getState());
        assertEquals(Color.BLACK, text.getCurrentTextColor());

        color.animate(false, false);
        assertEquals(State.ANIMATED, color.getState());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        color.animate(false, true);
        assertEquals(State.REVERSE_ANIMATED, color.getState());
        assertEquals(Color.BLACK, text.getCurrentTextColor());

        color.animate(true, false);
        run(DURATION / 2);
        color.reset();
        assertEquals(State.REVERSE_ANIMATED, color.getState());
        assertEquals(Color.BLACK, text.getCurrentTextColor());

        // A run started during another one is settled by its own end alone.
        color.animate(true, false);
        run(DURATION / 2);
        // The reverse run starts while the forward run is still going, about 160 ms in.
        color.animate(true, true);
        run(DURATION + 50);
        // Both runs' end times have passed by now, and the result is the reverse run's end.
        assertEquals(State.REVERSE_ANIMATED, color.getState());
        assertEquals(Color.BLACK, text.getCurrentTextColor());
    }
}
