/*
 * Extends BaseEvent with an optional position string. The two-argument constructor leaves position
 * null, and no setter can fill it later.
 */
package com.lanbebex.tadpolelive.entity.events;

public class ShareResultEvent extends BaseEvent {


    private String position;

    public ShareResultEvent(String event, int stateCode) {
        super(event, stateCode);
    }

    public ShareResultEvent(String event, int stateCode, String position) {
        super(event, stateCode);
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

}
