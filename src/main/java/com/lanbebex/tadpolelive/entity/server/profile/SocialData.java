/*
 * Holds follow and fan counts for a profile, plus three flags for whether raffle tickets, debris
 * or coupons will expire.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

public class SocialData {

    /**
     * Both counts are ints that default to 0 when not set.
     */
    private int focusNumber;
    private int fansNumber;

    private boolean hasRaffleTicketWillExp;
    private boolean hasDebrisWillExp;
    private boolean hasCouponWillExp;

    public int getFocusNumber() {
        return focusNumber;
    }

    public void setFocusNumber(int focusNumber) {
        this.focusNumber = focusNumber;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    /**
     * By JavaBeans naming, isHasRaffleTicketWillExp and its setter describe a property named
     * hasRaffleTicketWillExp, which matches the field; the other two flags follow the same
     * pattern.
     */
    public boolean isHasRaffleTicketWillExp() {
        return hasRaffleTicketWillExp;
    }

    public void setHasRaffleTicketWillExp(boolean hasRaffleTicketWillExp) {
        this.hasRaffleTicketWillExp = hasRaffleTicketWillExp;
    }

    public boolean isHasDebrisWillExp() {
        return hasDebrisWillExp;
    }

    public void setHasDebrisWillExp(boolean hasDebrisWillExp) {
        this.hasDebrisWillExp = hasDebrisWillExp;
    }

    public boolean isHasCouponWillExp() {
        return hasCouponWillExp;
    }

    public void setHasCouponWillExp(boolean hasCouponWillExp) {
        this.hasCouponWillExp = hasCouponWillExp;
    }
}
