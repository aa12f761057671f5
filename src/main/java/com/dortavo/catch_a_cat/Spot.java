/*
 * Loops the spot view around a rectangle set in from the screen edges, using four AnimatorSets
 * chained by end listeners: top, descending, bottom, ascending, then top again. The top and bottom
 * sets sweep x right, left and right. Descending and ascending move y down or up while sliding x
 * left. stop() hides the view and pauses any running set; move() resumes a paused set or restarts
 * the loop at top.
 */
package com.dortavo.catch_a_cat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;

public class Spot extends Target {

    View view;

    /**
     * A twentieth of the screen is the margin on the near side, and the far end also gives up
     * spotRadius: with width 1080 and spotRadius 100, x runs from 54 to 926.
     */
    Spot(View view, float spotRadius, int screenWidth, int screenHeight) {
        super();
        this.view = view;
        stopX = screenWidth - spotRadius;
        startX = (float) screenWidth / 20;
        stopX -= startX;
        stopY = screenHeight - spotRadius;
        startY = (float) screenHeight / 20;
        stopY -= startY;

        Log.d("TAG", spotRadius + "\n" + startX + "\n" + stopX + "\n" + startY + "\n" + stopY);

        animatorSetTop = new AnimatorSet();
        animatorSetBottom = new AnimatorSet();
        animatorSetDescending = new AnimatorSet();
        animatorSetAscending = new AnimatorSet();

        // The same animator objects go into both the top and bottom sets, and animator2_toLeft
        // also goes into descending and ascending, so changing one changes every set that holds
        // it.
        animators = new ArrayList<>();

        animator1_toRight = ObjectAnimator.ofFloat(this.view, "translationX", startX, stopX);
        animator2_toLeft = ObjectAnimator.ofFloat(this.view, "translationX", stopX, startX);
        animator3_toRight = ObjectAnimator.ofFloat(this.view, "translationX", startX, stopX);
        animator4_Down = ObjectAnimator.ofFloat(this.view, "translationY", startY, stopY);
        animator5_Up = ObjectAnimator.ofFloat(this.view, "translationY", stopY, startY);

        animators.add(animator1_toRight);
        animators.add(animator2_toLeft);
        animators.add(animator3_toRight);

        animatorSetTop.playSequentially(animators);
        animatorSetTop.setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSetDescending.play(animator4_Down).with(animator2_toLeft);
        animatorSetDescending.setDuration(2000).setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSetBottom.playSequentially(animators);
        animatorSetBottom.setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSetAscending.play(animator5_Up).with(animator2_toLeft);
        animatorSetAscending.setDuration(2000).setInterpolator(new AccelerateDecelerateInterpolator());

        // Each end starts the next set, so the loop never ends by itself. Only pause() in stop()
        // halts it, because cancel() or end() would also fire these listeners.
        animatorSetTop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSetDescending.start();
            }
        });

        animatorSetDescending.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSetBottom.start();
            }
        });

        animatorSetBottom.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSetAscending.start();
            }
        });

        animatorSetAscending.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSetTop.start();
            }
        });

    }

    /**
     * Resumes the first paused set in the order top, bottom, descending, ascending; if none is
     * paused, the loop restarts at top.
     */
    @Override
    public void move() {
        view.setVisibility(View.VISIBLE);
        if (animatorSetTop.isPaused()) {
            animatorSetTop.resume();
        } else if (animatorSetBottom.isPaused()) {
            animatorSetBottom.resume();
        } else if (animatorSetDescending.isPaused()) {
            animatorSetDescending.resume();
        } else if (animatorSetAscending.isPaused()) {
            animatorSetAscending.resume();
        } else {
            animatorSetTop.start();
        }
    }

    @Override
    public void stop() {
        // Sets are paused, not cancelled, so move() can carry on from the same point.
        view.setVisibility(View.GONE);
        if (animatorSetTop.isRunning()) {
            animatorSetTop.pause();
        }
        if (animatorSetBottom.isRunning()) {
            animatorSetBottom.pause();
        }
        if (animatorSetDescending.isRunning()) {
            animatorSetDescending.pause();
        }
        if (animatorSetAscending.isRunning()) {
            animatorSetAscending.pause();
        }
    }

    /**
     * Initializers run before the constructor body, which replaces all four values, so these
     * numbers never reach the animators.
     */
    float startX = 0f;
    float stopX = 632.5f;
    float startY = 0f;
    float stopY = 1266.5f;

    ArrayList<Animator> animators;

    ObjectAnimator animator1_toRight;
    ObjectAnimator animator2_toLeft;
    ObjectAnimator animator3_toRight;
    ObjectAnimator animator4_Down;
    ObjectAnimator animator5_Up;

    AnimatorSet animatorSetTop;
    AnimatorSet animatorSetBottom;
    AnimatorSet animatorSetDescending;
    AnimatorSet animatorSetAscending;
}
