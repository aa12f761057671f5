package com.dortavo.catch_a_cat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.Random;

/**
 * Shown at a random spot at least one width from every screen edge, then scaled up from nothing to
 * full size.
 */
public class Cheese extends Target {

    View view;
    float width;
    OnCheeseListener onCheeseListener;
    Random random = new Random();
    float cheesePivotX;
    float cheesePivotY;

    float minX;
    float maxX;
    float minY;
    float maxY;

    Cheese(View view, float width, int screenWidth, int screenHeight) {
        this.view = view;
        this.width = width;
        // The bounds assume a square view whose side is width, measured from the top-left
        // translation, so the far bounds leave room for the view and a width beyond it.
        minX = width;
        maxX = screenWidth - 2 * width;
        minY = width;
        maxY = screenHeight - 2 * width;

        animatorSizerX = ObjectAnimator.ofFloat(view, "scaleX", startScale, stopScale);
        animatorSizerY = ObjectAnimator.ofFloat(view, "scaleY", startScale, stopScale);

        animatorSetSizer = new AnimatorSet();
        animatorSetSizer.play(animatorSizerX).with(animatorSizerY);
        animatorSetSizer.setDuration(300).setInterpolator(new AccelerateInterpolator());

    }

    public void appear() {
        // Uniform in [minX, maxX); with a 1080 px screen and width 100 this gives x in [100, 880).
        float startX = random.nextFloat() * (maxX - minX) + minX;
        float startY = random.nextFloat() * (maxY - minY) + minY;
        view.setTranslationX(startX);
        view.setTranslationY(startY);

        // The centre is reported, not the corner, so a listener can aim at the middle of the
        // cheese.
        cheesePivotX = startX + width / 2;
        cheesePivotY = startY + width / 2;

        // A listener must be set before appear(), since it is called without a null check.
        onCheeseListener.onCheeseAppeared(cheesePivotX, cheesePivotY);

        view.setVisibility(View.VISIBLE);
        animatorSetSizer.start();
    }


    public void disappear() {
        view.setVisibility(View.INVISIBLE);
    }

    public void setCheeseListener(OnCheeseListener onCheeseListener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.onCheeseListener == null) {
            this.onCheeseListener = onCheeseListener;
        }
    }

    /**
     * Field initializers run before the constructor body, so these scales are set when the
     * animators are built.
     */
    float startScale = 0f;
    float stopScale = 1f;

    ObjectAnimator animatorSizerX;
    ObjectAnimator animatorSizerY;
    AnimatorSet animatorSetSizer;


}
