/*
 * Launches MainActivity under Robolectric with the frame clock paused, then drives it with long
 * presses, lifecycle calls and run. The run helper moves the main looper on in 10 ms steps, so the
 * endless animations advance frame by frame. The tests read the activity's fields directly: the
 * mode, view visibility and translation, whether each AnimatorSet is going, and the container's
 * system UI flags.
 */
package com.dortavo.catch_a_cat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Random;

/** One test a job of ../shared/JOBS.md, on MainActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * assertEquals compares the whole mask, so one extra or missing flag fails.
     */
    private static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /** Fixed cheese places, none so near the mouse that its run ends within a frame or two. */
    private static final long SEED = 1;

    /**
     * Kept so that tests can drive the lifecycle after launch, which setup() has already taken
     * through create, start and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // The animations never end: the clock is moved on by hand, a frame at a time.
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Only whole 10 ms frames are run, so a length that is not a multiple of 10 rounds up: run(25)
     * idles for 30 ms.
     */
    private void run(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * isRunning stays true for a paused set, so a set paused by a mode switch does not count as
     * going.
     */
    private static boolean going(AnimatorSet animatorSet) {
        return animatorSet.isRunning() && !animatorSet.isPaused();
    }

    @Test
    public void launchStartsSpotModeFullScreenWithCheeseAndMouseLinked() {
        assertEquals(GameModel.MODE_SPOT, activity.gameModel.getMode());
        assertEquals(View.VISIBLE, activity.imageSpot.getVisibility());
        assertTrue(going(((Spot) activity.spot).animatorSetTop));
        assertEquals(FULL_SCREEN, activity.container.getSystemUiVisibility());
        // Each cheese appearance reaches the mouse, which also holds the cheese.
        assertSame(activity.mouse, activity.cheese.onCheeseListener);
        assertSame(activity.cheese, ((Mouse) activity.mouse).cheese);
    }

    @Test
    public void spotLoopsTopDownBottomUpAndTopAgain() {
        Spot spot = (Spot) activity.spot;
        // After 700 ms the top run has ended at the right edge, within 5 px, and the descending
        // set has begun.
        run(700);
        assertTrue(going(spot.animatorSetDescending));
        assertEquals(spot.stopX, activity.imageSpot.getTranslationX(), 5);
        run(2000);
        assertTrue(going(spot.animatorSetBottom));
        assertEquals(spot.stopY, activity.imageSpot.getTranslationY(), 0.5);
        run(600);
        assertTrue(going(spot.animatorSetAscending));
        run(2000);
        assertTrue(going(spot.animatorSetTop));
        assertEquals(spot.startY, activity.imageSpot.getTranslationY(), 0.5);
    }

    @Test
    public void longPressSwitchesToMouseThatTurnsToTheCheeseRunsThereWobblingAndChasesOn() {
        Mouse mouse = (Mouse) activity.mouse;
        View cheese = activity.imageCheese;
        View mouseView = activity.imageMouse;
        activity.cheese.random = new Random(SEED);
        run(20); // the first frame lays the views out
        activity.switcher.performLongClick();
        assertEquals(GameModel.MODE_MOUSE, activity.gameModel.getMode());
        assertEquals(View.GONE, activity.imageSpot.getVisibility());
        assertTrue(((Spot) activity.spot).animatorSetTop.isPaused());
        for (int arrival = 1; arrival <= 2; arrival++) {
            assertEquals(View.VISIBLE, cheese.getVisibility());
            // The centre uses the cheese's width on both axes.
            float cheeseX = cheese.getTranslationX() + cheese.getWidth() / 2f;
            float cheeseY = cheese.getTranslationY() + cheese.getWidth() / 2f;
            run(550);
            assertTrue("runs wobbling, arrival " + arrival,
                    going(mouse.animatorSetMover) && going(mouse.animatorSetTicker));
            double toCheeseX = cheeseX - mouseView.getTranslationX() - mouseView.getWidth() / 2f;
            double toCheeseY = cheeseY - mouseView.getTranslationY() - mouseView.getHeight() / 2f;
            double facing = Math.toRadians(mouseView.getRotation());
            // The facing unit vector's dot product with the way to the cheese must exceed 0.95 of
            // its length, which keeps the heading within about 18 degrees.
            assertTrue("faces the cheese", Math.cos(facing) * toCheeseX + Math.sin(facing) * toCheeseY
                    > 0.95 * Math.hypot(toCheeseX, toCheeseY));
            // The mover's full duration plus two frames lets the run end and the next cheese
            // appear.
            run(mouse.animatorSetMover.getDuration() + 20);
            // Arrived: its front is on the cheese it ran to, and the cheese has appeared elsewhere.
            double heading = Math.toRadians(mouse.startTurn);
            // startTurn is read as the heading held on arrival. The front is the view's left edge
            // plus half the width times (1 + cos), and on y the centre plus half the width times
            // sin.
            assertEquals(cheeseX, mouseView.getTranslationX() + mouse.width / 2 * (1 + Math.cos(heading)), 2);
            assertEquals(cheeseY,
                    mouseView.getTranslationY() + mouse.height / 2 + mouse.width / 2 * Math.sin(heading), 2);
            assertNotEquals(cheeseX, cheese.getTranslationX() + cheese.getWidth() / 2f, 1);
        }
    }

    @Test
    public void longPressesBackToSpotResumeItWhereItPausedAndMouseModeChasesAgain() {
        Spot spot = (Spot) activity.spot;
        activity.cheese.random = new Random(SEED);
        run(1000);
        activity.switcher.performLongClick();
        // Read after the press, so this is where the spot paused.
        float spotX = activity.imageSpot.getTranslationX();
        run(800);
        activity.switcher.performLongClick();
        assertEquals(GameModel.MODE_SPOT, activity.gameModel.getMode());
        assertEquals(View.GONE, activity.imageMouse.getVisibility());
        // The cheese is left INVISIBLE, while the mouse uses GONE.
        assertEquals(View.INVISIBLE, activity.imageCheese.getVisibility());
        assertEquals(View.VISIBLE, activity.imageSpot.getVisibility());
        run(20);
        assertTrue(going(spot.animatorSetDescending));
        // One frame on, the same descending set resumes from the paused x, within 3 px.
        assertEquals(spotX, activity.imageSpot.getTranslationX(), 3);

        activity.switcher.performLongClick();
        float cheeseY = activity.imageCheese.getTranslationY();
        run(2000);
        assertNotEquals("the mouse got to the cheese", cheeseY, activity.imageCheese.getTranslationY());
    }

    @Test
    public void fullScreenFlagsAreSetAgainOnResumeAndRestart() {
        // The flags are cleared before each lifecycle step, so the check passes only if that step
        // sets them again.
        activity.container.setSystemUiVisibility(0);
        controller.pause().resume();
        assertEquals(FULL_SCREEN, activity.container.getSystemUiVisibility());
        activity.container.setSystemUiVisibility(0);
        controller.pause().stop().restart();
        assertEquals(FULL_SCREEN, activity.container.getSystemUiVisibility());
    }
}
