package com.lanbebex.tadpolelive.entity.server.profile;

/**
 * data of recharge/findCoupon. No caller reads a field of it.
 */
public class CouponInfo {
}
