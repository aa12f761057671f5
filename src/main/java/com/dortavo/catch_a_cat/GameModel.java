package com.dortavo.catch_a_cat;

/**
 * Runs one of two modes: the spot moving on its own, or the mouse chasing the cheese.
 */
public class GameModel {


    private int mode = MODE_SPOT;

    final static int MODE_SPOT = 0;
    final static int MODE_MOUSE = 1;

    Target spot;
    Target mouse;
    Cheese cheese;

    GameModel(Target spot, Target mouse, Cheese cheese) {
        this.spot = spot;
        this.mouse = mouse;
        this.cheese = cheese;
    }

    void setMode (int mode) {
        this.mode = mode;
    }

    int getMode () {
        return mode;
    }

    /**
     * The current target is stopped before the mode flips, so only one mode is ever on screen.
     */
    void switchMode() {
        switch (mode) {
            case MODE_SPOT:
                spot.stop();
                setMode(MODE_MOUSE);
                break;
            case MODE_MOUSE:
                mouse.stop();
                cheese.disappear();
                setMode(MODE_SPOT);
                break;
        }
        startGame();
    }

    void setCheese() {

    }

    void startGame() {
        switch (mode) {
            case MODE_SPOT:
                spot.move();
                break;
            case MODE_MOUSE:
                // The mouse is not moved here; appear() notifies it as listener, which starts or
                // resumes its turn and run, wherever stop() paused them.
                cheese.appear();
                break;
        }
    }
}
