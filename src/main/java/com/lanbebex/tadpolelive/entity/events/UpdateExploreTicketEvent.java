/*
 * Carries one flag, update, which stays false unless setUpdate(true) is called.
 */
package com.lanbebex.tadpolelive.entity.events;

public class UpdateExploreTicketEvent {

    private boolean update;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
