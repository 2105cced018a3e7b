/*
 * Carries a list of award entries and an int position. Both are set through setters after
 * construction. It does not extend BaseEvent, so it has no event name or state code.
 */
package com.lanbebex.tadpolelive.entity.events;

import com.lanbebex.tadpolelive.entity.LiveHome.AwardInfo;

import java.util.ArrayList;

public class ExploreResultShowEvent {

    private ArrayList<AwardInfo> awardInfos;
    private int position;

    public ArrayList<AwardInfo> getAwardInfos() {
        return awardInfos;
    }

    public void setAwardInfos(ArrayList<AwardInfo> awardInfos) {
        this.awardInfos = awardInfos;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
