/*
 * Reads the default display's metrics into static fields and returns one of them from each getter.
 * Every getter reads all of the fields again first, so they hold the results of the latest call.
 * The height it reports leaves out the status bar.
 */
package com.dortavo.catch_a_cat;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;

public class ScreenUtils {

    static int sScreenHeight;
    static int sScreenWidth;
    static float sScreenDensity;
    static int sStatusBarHeight;

    private static void getScreenParameters(Display display, Context context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        sScreenHeight = displayMetrics.heightPixels;
        sScreenDensity = displayMetrics.density;
        sScreenWidth = displayMetrics.widthPixels;


        Log.d("TAG", "screen height " + sScreenHeight + "\nscreen width " + sScreenWidth + "\nscreen scale " + sScreenDensity);

        // The status bar height comes from the platform's own dimension resource, looked up by
        // name.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        sStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);

        int toolbarHeight = 0;
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // The action bar height is only logged; no getter returns it.
            toolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }

        Log.d("TAG", "status bar h=" + sStatusBarHeight + "\ntool bar h=" + toolbarHeight);

    }

    static int getScreenWidth(Display display, Context context) {
        getScreenParameters(display, context);
        return sScreenWidth;
    }

    static int getScreenHeight(Display display, Context context) {
        getScreenParameters(display, context);
        // For example, 1920 px with a 63 px status bar gives 1857.
        return (sScreenHeight - sStatusBarHeight);
    }

    static float getScreenDensity(Display display, Context context) {
        getScreenParameters(display, context);
        return sScreenDensity;
    }


}
