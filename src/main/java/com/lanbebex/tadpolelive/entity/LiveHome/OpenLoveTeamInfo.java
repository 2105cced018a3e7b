/*
 * Pairs a long intimacy value with an int level as a plain mutable bean; both read 0 until set.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class OpenLoveTeamInfo {
    private long intimacy;
    private int level;

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
