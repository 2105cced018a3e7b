/*
 * Pairs one batch of ProgramInfo entries with totalCount, so a caller can tell how many exist
 * beyond the returned list.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import java.util.List;

public class AttentionData {

    private List<ProgramInfo> list;
    /**
     * totalCount is stored on its own and is never derived from list.size().
     */
    private int totalCount;

    public List<ProgramInfo> getList() {
        return list;
    }

    public void setList(List<ProgramInfo> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
