/*
 * Holds a single long maxValue behind a getter and setter; it reads 0 until set.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class RunwayMaxInfo {
    private long maxValue;

    public long getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }
}
