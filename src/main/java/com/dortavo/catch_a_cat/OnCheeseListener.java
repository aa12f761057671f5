/*
 * Callback a cheese uses to report its centre when it appears.
 */
package com.dortavo.catch_a_cat;

public interface OnCheeseListener {

    void onCheeseAppeared(float x, float y);
}
