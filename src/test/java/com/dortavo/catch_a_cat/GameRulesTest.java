/*
 * Checks the rules of Mouse, Cheese, Spot and GameModel one part at a time on a plain View,
 * outside the activity. Each test builds its part with fixed sizes and a 1080 by 2000 screen,
 * drives it directly, and reads back public fields or the view's translation, so every expected
 * number can be traced by hand.
 */
package com.dortavo.catch_a_cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** The rules that the jobs rest on, part by part. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * JUnit makes a fresh test object per test, so no translation or visibility carries over from
     * one test to the next.
     */
    private final View view = new View(RuntimeEnvironment.getApplication());

    @Test
    public void mouseHeadsForTheCheeseInEachQuadrantAndStopsWithItsFrontOnIt() {
        // Width 100, height 50 at the origin: the centre is (50, 25).
        Mouse mouse = new Mouse(view, 100, 50, 1080, 2000);
        // Each row holds cheese x, cheese y and the expected heading in degrees. From the centre
        // (50, 25), the point (150, 125) is 100 right and 100 down, so 45; the third row expects
        // 225, not -135.
        float[][] cheeseAndHeading = {{150, 125, 45}, {-50, 125, 135}, {-50, -75, 225}, {150, -75, -45}};
        for (float[] c : cheeseAndHeading) {
            mouse.onCheeseAppeared(c[0], c[1]);
            assertEquals(c[2], mouse.stopTurn, 0.01);
            assertTrue("turns the short way", Math.abs(mouse.stopTurn - mouse.startTurn) <= 180);
            double heading = Math.toRadians(c[2]);
            // The stop point plus half the size is the centre, and the front lies half the width
            // (50) ahead along the heading; at 45 degrees, stopX is about 150 - 50 - 35.4 = 64.6.
            assertEquals(c[0], mouse.stopX + 50 + 50 * Math.cos(heading), 1);
            assertEquals(c[1], mouse.stopY + 25 + 50 * Math.sin(heading), 1);
        }
    }

    @Test
    public void cheeseAppearsOneWidthFromEachEdgeAndTellsOnlyItsFirstListenerItsCentre() {
        Cheese cheese = new Cheese(view, 100, 1080, 2000);
        float[] centre = new float[2];
        cheese.setCheeseListener((x, y) -> {
            centre[0] = x;
            centre[1] = y;
        });
        // Had this listener replaced the first, the next appear would call fail.
        cheese.setCheeseListener((x, y) -> fail("a later listener is ignored"));
        float[] draw = {0f};
        cheese.random = new Random() {
            @Override
            public float nextFloat() {
                return draw[0];
            }
        };
        cheese.appear();
        // At draw 0 the corner sits one width (100) in from the left and top, and the centre
        // reported is 100 + 50 = 150.
        assertEquals(100, view.getTranslationX(), 0.01);
        assertEquals(100, view.getTranslationY(), 0.01);
        assertEquals(150, centre[0], 0.01);
        draw[0] = 1f;
        cheese.appear();
        // At draw 1 the corner is at 1080 - 100 - 100 = 880, so a full width of margin also stays
        // past the cheese's far edge.
        assertEquals(1080 - 100 - 100, view.getTranslationX(), 0.01);
        assertEquals(2000 - 100 - 100, view.getTranslationY(), 0.01);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void spotTravelsInsideARadiusAndATwentiethOfTheScreen() {
        Spot spot = new Spot(view, 50, 1080, 2000);
        // With size 50, x runs from 1080 / 20 = 54 to 1080 - 54 - 50 = 976, and y from 2000 / 20 =
        // 100 to 2000 - 100 - 50 = 1850.
        assertEquals(54, spot.startX, 0.01);
        assertEquals(976, spot.stopX, 0.01);
        assertEquals(100, spot.startY, 0.01);
        assertEquals(1850, spot.stopY, 0.01);
    }

    @Test
    public void switchStopsTheCurrentModeBeforeTheOtherStarts() {
        List<String> calls = new ArrayList<>();
        Target spot = new Target() {
            @Override
            public void move() {
                calls.add("spot moves");
            }

            @Override
            public void stop() {
                calls.add("spot stops");
            }
        };
        // The mouse logs only its stop, so its start in the first switch leaves no entry.
        Target mouse = new Target() {
            @Override
            public void stop() {
                calls.add("mouse stops");
            }
        };
        Cheese cheese = new Cheese(view, 10, 100, 100) {
            @Override
            public void appear() {
                calls.add("cheese appears");
            }

            @Override
            public void disappear() {
                calls.add("cheese goes");
            }
        };
        GameModel gameModel = new GameModel(spot, mouse, cheese);
        gameModel.switchMode();
        gameModel.switchMode();
        // In the first switch the spot stops before the cheese appears; in the second, the mouse
        // stops and the cheese goes before the spot moves again.
        assertEquals(Arrays.asList("spot stops", "cheese appears", "mouse stops", "cheese goes", "spot moves"),
                calls);
    }
}
