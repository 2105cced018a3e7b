/*
 * A one-field holder. message comes back exactly as it was set, so the receiver must parse it and
 * cope with null.
 */
package com.lanbebex.tadpolelive.entity.events;

/**
 * One raw frame from the room's chat socket, unparsed.
 */
public class LiveRoomChatEvent {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
