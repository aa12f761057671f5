/*
 * Chases the cheese with the mouse view in an endless loop. When the cheese appears, it calls
 * onCheeseAppeared, which works out a heading and an end point and starts the turner. The turner's
 * end starts or resumes the ticker wobble and the mover. The mover's end pauses the wobble and
 * moves the cheese, which calls back into onCheeseAppeared. stop() hides the view and pauses the
 * sets so that they can be resumed later.
 */
package com.dortavo.catch_a_cat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class Mouse extends Target implements OnCheeseListener {

    View view;
    private static int TURN_TIME = 500;
    /**
     * The set's duration applies to each of its two swings, so one wobble cycle lasts 600 ms.
     */
    private static int TICK_TIME = 300;
    /**
     * Pixels per millisecond: a 600 px run takes 1000 ms.
     */
    private static double SPEED = 0.6;
    float width;
    float height;
    int screenWidth;
    int screenHeight;
    /**
     * Must be set through setCheese before any run ends, because the mover's end listener calls
     * it.
     */
    Cheese cheese = null;

    Mouse(View view, float width, float height, int screenWidth, int screenHeight) {
        super();
        this.view = view;
        this.width = width;
        this.height = height;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        animatorSetTicker = new AnimatorSet();

        animatorTickToRight = ObjectAnimator.ofFloat(view, "rotation", startRotation, stopRotation);
        animatorTickToLeft = ObjectAnimator.ofFloat(view, "rotation", stopRotation, startRotation);

        // after() plays the left swing first and then the right one.
        animatorSetTicker.play(animatorTickToRight).after(animatorTickToLeft);
        animatorSetTicker.setDuration(TICK_TIME).setInterpolator(new LinearInterpolator());
        animatorSetTicker.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting on end makes the wobble endless. end() or cancel() would also fire
                // this, so only pause() halts it, and the next turn's end resumes it.
                animatorSetTicker.start();
            }
        });

        animatorSetMover = new AnimatorSet();
        animatorMoveX = ObjectAnimator.ofFloat(view, "translationX", startX, stopX);
        animatorMoveY = ObjectAnimator.ofFloat(view, "translationY", startY, stopY);
        // No duration is set here; onCheeseAppeared sets one for each run.
        animatorSetMover.play(animatorMoveY).with(animatorMoveX);
        animatorSetMover.setInterpolator(new LinearInterpolator());
        animatorSetMover.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                animatorSetTicker.pause();
                animatorTurn.setFloatValues(stopTurn);
                // appear() calls onCheeseAppeared on this mouse directly, which plans the next run
                // and starts the next turn, so the chase never ends by itself.
                cheese.disappear();
                cheese.appear();
            }
        });

        animatorSetTurner = new AnimatorSet();
        animatorTurn = ObjectAnimator.ofFloat(view, "rotation", startTurn, stopTurn);
        animatorSetTurner.play(animatorTurn);
        animatorSetTurner.setDuration(TURN_TIME).setInterpolator(new LinearInterpolator());
        animatorSetTurner.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startOrResume(animatorSetTicker);
                startOrResume(animatorSetMover);
            }
        });

    }

    @Override
    public void move() {
        view.setVisibility(View.VISIBLE);
        if (animatorSetTicker.isPaused()) {
            animatorSetTicker.resume();
        }
        if (animatorSetMover.isPaused()) {
            animatorSetMover.resume();
        }
        startOrResume(animatorSetTurner);

    }

    /**
     * Sets are paused, not cancelled, because cancel would fire the end listeners and trigger the
     * next step, such as placing a new cheese.
     */
    @Override
    public void stop() {
        view.setVisibility(View.GONE);
        if (animatorSetTicker.isRunning()) {
            animatorSetTicker.pause();
        }
        if (animatorSetMover.isRunning()) {
            animatorSetMover.pause();
        }
        if (animatorSetTurner.isRunning()) {
            animatorSetTurner.pause();
        }
    }

    @Override
    public void onCheeseAppeared(float x, float y) {

        // The run starts where the mouse stands, also when stop() paused the last one midway.
        startX = view.getTranslationX();
        startY = view.getTranslationY();
        float mouseCentreX = startX + width / 2;
        float mouseCentreY = startY + height / 2;

        float catetX = x - mouseCentreX;
        float catetY = y - mouseCentreY;


        startTurn = stopTurn;

        // atan only spans -90 to 90 degrees, so the checks below add 180 when the cheese lies to
        // the left. Screen y grows downward, so the heading runs clockwise from +x, the same way
        // as View rotation. For example, catetX -100 and catetY 100 give -45, so 135; both -100
        // give 225. A cheese straight above or below divides by zero into ±Infinity, which gives
        // ±90.
        double angleRadian = Math.atan(catetY / catetX);
        float angleDegree = (float) Math.toDegrees(angleRadian);

        if (catetX >= 0 && catetY >= 0) {
            stopTurn = angleDegree;
        }
        if (catetX >= 0 && catetY < 0) {
            stopTurn = angleDegree;
        }
        if (catetX < 0 && catetY >= 0) {
            stopTurn = 180 + angleDegree;
        }
        if (catetX < 0 && catetY < 0) {
            stopTurn = 180 + angleDegree;
        }

        if (stopTurn >= 360) stopTurn -= 360;
        // Turn the short way: a start more than 180 off the new heading is moved a full turn.
        if (stopTurn - startTurn > 180) startTurn += 360;
        if (startTurn - stopTurn > 180) startTurn -= 360;

        // For example, turning from 260 to -80 moves the start to -100, so the turn is 20 degrees
        // instead of 340.
        animatorTurn.setFloatValues(startTurn, stopTurn);

        // shift the target so that the front point of the mouse ends on the cheese
        double dx = (width / 2) * Math.cos(Math.toRadians(stopTurn));
        // The front point is half the width ahead of the centre along the heading, cut to an int.
        // For example, startX 100, width 80 and heading 0 give dxInt 180 and stopX = x - 80, which
        // puts the front point at x.
        int dxInt = (int) (startX + width / 2 + dx);
        stopX = x + (startX - dxInt);

        double dy = (width / 2) * Math.sin(Math.toRadians(stopTurn));
        int dyInt = (int) (startY + height / 2 + dy);
        stopY = y + (startY - dyInt);

        animatorMoveX.setFloatValues(startX, stopX);
        animatorMoveY.setFloatValues(startY, stopY);

        // The duration uses the distance from centre to cheese, not the shifted path: 300 px gives
        // 500 ms.
        long time = (long) (Math.sqrt(catetX * catetX + catetY * catetY) / SPEED);
        animatorSetMover.setDuration(time);

        // The wobble swings between stopTurn + 10 and stopTurn; with a heading of 45 it runs 55 to
        // 45 and back.
        startRotation = stopTurn + 10;
        if (startRotation >= 360) startRotation -= 360;

        stopRotation = startRotation - 10;
        animatorTickToLeft.setFloatValues(startRotation, stopRotation);
        animatorTickToRight.setFloatValues(stopRotation, startRotation);

        view.setVisibility(View.VISIBLE);
        // Only the turner starts here; its end starts the wobble and the run.
        startOrResume(animatorSetTurner);

    }

    /**
     * A paused set is still started, and start() does nothing on it: it is resumed instead.
     */
    private static void startOrResume(AnimatorSet animatorSet) {
        if (animatorSet.isPaused()) {
            animatorSet.resume();
        } else {
            animatorSet.start();
        }
    }

    void setCheese(Cheese cheese) {
        this.cheese = cheese;
    }

    /**
     * Field initializers run before the constructor body, so the ticker is built with these ±10
     * values even though they are declared below it.
     */
    float startRotation = 10f;
    float stopRotation = -10f;

    ObjectAnimator animatorTickToRight;
    ObjectAnimator animatorTickToLeft;
    AnimatorSet animatorSetTicker;

    float startX = 0f;
    float stopX;
    float startY = 0f;
    float stopY;

    ObjectAnimator animatorMoveX;
    ObjectAnimator animatorMoveY;
    AnimatorSet animatorSetMover;

    float startTurn = 0f;
    float stopTurn = 0f;

    ObjectAnimator animatorTurn;
    AnimatorSet animatorSetTurner;

}
