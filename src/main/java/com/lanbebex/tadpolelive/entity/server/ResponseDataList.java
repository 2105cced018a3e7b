/*
 * Adds no members, so it behaves exactly as Data with the same type argument.
 */
package com.lanbebex.tadpolelive.entity.server;

public class ResponseDataList<T> extends Data<T> {
}
