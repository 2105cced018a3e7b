/*
 * Carries a single int, position, to the handler. An event that was never given a position carries
 * 0.
 */
package com.lanbebex.tadpolelive.entity.events;

/**
 * Asks the explore page at position to start again.
 */
public class ExploreAgainEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
