/*
 * Adds nothing to BaseEvent; the implicit constructor leaves event null and stateCode zero.
 */
package com.lanbebex.tadpolelive.entity.events;

public class ReloadAccountInfoEvent extends BaseEvent {

}
