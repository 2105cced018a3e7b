/*
 * Holds an event name and an int state code that subclasses inherit; the no-argument constructor
 * leaves event null and stateCode zero.
 */
package com.lanbebex.tadpolelive.entity.events;

public class BaseEvent {


    protected String event;
    protected int stateCode;

    public BaseEvent() {

    }

    public BaseEvent(String event) {
        this.event = event;
    }

    public BaseEvent(String event, int stateCode) {
        this.event = event;
        this.stateCode = stateCode;
    }

    public String getEvent() {
        return event;
    }

    public int getStateCode() {
        return stateCode;
    }

}
