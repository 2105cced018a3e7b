/*
 * Wraps one list of AnchorItem entries; getList returns null until setList has been called.
 */
package com.lanbebex.tadpolelive.entity.server;

import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;
import java.util.List;

public class MyAnchorData {

    private List<AnchorItem> list;

    public List<AnchorItem> getList() {
        return list;
    }

    public void setList(List<AnchorItem> list) {
        this.list = list;
    }
}
