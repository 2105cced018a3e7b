package com.lanbebex.tadpolelive.entity.events;

/**
 * data of room/loveTeamDaySign. The caller reads nothing from it.
 */
public class LoveTeamDaySignInfo {
}
