/*
 * A generic wrapper around one list of T. getList returns the stored list, which is null until
 * set.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class Data<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
