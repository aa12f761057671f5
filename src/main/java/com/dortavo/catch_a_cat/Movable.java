/*
 * Start-and-pause contract that GameModel calls on each moving target.
 */
package com.dortavo.catch_a_cat;

public interface Movable {

    void move();

    void stop();
}
