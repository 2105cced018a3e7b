/*
 * Carries one exchangeable goods entry: its id, name, picture, rent, running exchange count and
 * experience value. Each value sits in a private field behind a plain getter and setter, with no
 * validation or derived values.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class ExploreGiftInfo {
    private int goodsId;//商品id
    private String goodsName;//商品名字
    /**
     * An int, so it reads 0 until set; this class fixes no unit or currency for it.
     */
    private int rent;//租金
    /**
     * Held as a plain string; nothing here checks its form or loads it.
     */
    private String pic;//商品图片
    private int exchangeNum;//累计兑换个数
    private int returnExpValue;//可获得经验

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

    public int getRent() {
        return rent;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public int getReturnExpValue() {
        return returnExpValue;
    }

    public void setReturnExpValue(int returnExpValue) {
        this.returnExpValue = returnExpValue;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }
}
