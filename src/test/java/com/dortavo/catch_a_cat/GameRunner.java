package com.dortavo.catch_a_cat;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The start: Robolectric stands in for the phone and launches MainActivity as Android would. The
 * clock runs for -Dseconds, the switcher is long-pressed at each of -Dpresses (seconds, comma
 * separated), the game is printed once a second, and the screen is saved under target/ as each
 * press comes and at the end. Not a test: README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRunner {

    @Test
    public void run() throws IOException {
        int seconds = Integer.getInteger("seconds", 10);
        List<String> presses = Arrays.asList(System.getProperty("presses", "3,6,8").split(","));
        // The animations never end: the clock is moved on by hand, a frame at a time.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int second = 0; second <= seconds; second++) {
            if (presses.contains(String.valueOf(second))) {
                screenshot(activity, "press-" + second + "s.png");
                activity.switcher.performLongClick();
            }
            System.out.printf("%2ds %s  spot %s  mouse %s  cheese %s%n", second,
                    activity.gameModel.getMode() == GameModel.MODE_SPOT ? "spot " : "mouse",
                    where(activity.imageSpot), where(activity.imageMouse), where(activity.imageCheese));
            for (int frame = 0; second < seconds && frame < 100; frame++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        }
        screenshot(activity, "end.png");
    }

    private static String where(View view) {
        return String.format("(%4.0f,%4.0f) %4.0f° %-6s", view.getTranslationX(), view.getTranslationY(),
                view.getRotation(), view.getVisibility() == View.VISIBLE ? "shown" : "hidden");
    }

    private static void screenshot(MainActivity activity, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file.getAbsolutePath());
    }
}
