/*
 * Holds one goods offer: id and name, prettyNum, opening day text and a day count, prices, scale
 * and rebate coin amounts, an activity flag, remaining days, an error message, and a nested
 * CustomerServiceBean with contact fields for two messaging services. Every field is plain state
 * with no checks or derived values. Unset numbers read as 0 and unset references as null.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

public class GreenCardInfo {

    private int goodsId;
    private String goodsName;
    private String prettyNum;
    /**
     * openDay is text while days is an int; the two are stored separately and never checked
     * against each other.
     */
    private String openDay;
    private int days;
    /**
     * price and curPrice are ints while scale is a double, and nothing here relates them, so any
     * price computed from scale must be worked out and rounded by the caller.
     */
    private int price;
    /**
     * errMsg stays null until set; its presence is not tied to any other field here.
     */
    private String errMsg;


    private int curPrice;
    private double scale;
    /**
     * Coin amounts use long, so they are not limited to int range; halfRebateCoin is stored on its
     * own and is not computed from rebateCoin here.
     */
    private long rebateCoin;
    private long halfRebateCoin;

    /**
     * By JavaBeans naming, isActivity() and setActivity describe a property called activity, while
     * the field is named isActivity. Tools that map by field name and tools that map by accessor
     * therefore see different names for the same value.
     */
    private boolean isActivity;
    private CustomerServiceBean customerService;
    private String monthPresent;
    private int surplusDays;

    public CustomerServiceBean getCustomerService() {
        return customerService;
    }

    public void setCustomerService(CustomerServiceBean customerService) {
        this.customerService = customerService;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }


    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(int curPrice) {
        this.curPrice = curPrice;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }


    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public long getRebateCoin() {
        return rebateCoin;
    }

    public void setRebateCoin(long rebateCoin) {
        this.rebateCoin = rebateCoin;
    }

    public long getHalfRebateCoin() {
        return halfRebateCoin;
    }

    public void setHalfRebateCoin(long halfRebateCoin) {
        this.halfRebateCoin = halfRebateCoin;
    }

    public String getMonthPresent() {
        return monthPresent;
    }

    public void setMonthPresent(String monthPresent) {
        this.monthPresent = monthPresent;
    }

    public int getSurplusDays() {
        return surplusDays;
    }

    public void setSurplusDays(int surplusDays) {
        this.surplusDays = surplusDays;
    }

    public String getPrettyNum() {
        return prettyNum;
    }

    public void setPrettyNum(String prettyNum) {
        this.prettyNum = prettyNum;
    }

    public String getOpenDay() {
        return openDay;
    }

    public void setOpenDay(String openDay) {
        this.openDay = openDay;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public static class CustomerServiceBean {

        private String qqNo;
        private String qqName;
        private String weChatNo;
        private String weChatName;
        private String weChatQrCode;

        public String getQqNo() {
            return qqNo;
        }

        public void setQqNo(String qqNo) {
            this.qqNo = qqNo;
        }

        public String getQqName() {
            return qqName;
        }

        public void setQqName(String qqName) {
            this.qqName = qqName;
        }

        public String getWeChatNo() {
            return weChatNo;
        }

        public void setWeChatNo(String weChatNo) {
            this.weChatNo = weChatNo;
        }

        public String getWeChatName() {
            return weChatName;
        }

        public void setWeChatName(String weChatName) {
            this.weChatName = weChatName;
        }

        public String getWeChatQrCode() {
            return weChatQrCode;
        }

        public void setWeChatQrCode(String weChatQrCode) {
            this.weChatQrCode = weChatQrCode;
        }
    }
}
