/*
 * Gives Movable empty move and stop methods, which Spot and Mouse override.
 */
package com.dortavo.catch_a_cat;

public abstract class Target implements Movable {

    @Override
    public void move() {

    }

    @Override
    public void stop() {

    }

}
