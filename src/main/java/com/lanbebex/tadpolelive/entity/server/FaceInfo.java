/*
 * A plain holder of a face text, start and end ints, and a resource int.
 */
package com.lanbebex.tadpolelive.entity.server;

public class FaceInfo {
    public String faceContent;
    public int start;
    public int end;
    public int resource;
}
