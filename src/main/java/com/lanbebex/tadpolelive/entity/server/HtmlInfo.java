/*
 * Bundles a set of page addresses and related strings. Each is a private String with a plain
 * getter and setter and no validation or default, so every value is null until set. Names ending
 * in Url hold addresses. privacy, aboutUs, commonProblems, loveTeamRule and serviceQQ are strings
 * whose format the code does not fix.
 */
package com.lanbebex.tadpolelive.entity.server;

public class HtmlInfo {

    /**
     * hostUrl is stored as given. Nothing here joins it with the other fields, so each url is used
     * exactly as set.
     */
    private String hostUrl;
    private String royalUrl;
    private String rankUrl;
    private String activityUrl;
    private String suggestUrl;
    private String userProtocolUrl;
    /**
     * privacy, aboutUs and commonProblems lack the Url suffix but sit among the url fields; the
     * code gives them no particular format.
     */
    private String privacy;
    private String staticUrl;
    private String weekRuleUrl;
    private String activityTransferUrl;
    private String welfareUrl; // 领取福利
    private String aboutUs;
    private String commonProblems;
    private String serviceQQ; // qq服务
    private String redPackedUrl; // 领取红包规则
    private String pkRankRuleUrl; // pk排行榜规则
    /**
     * transferUrl is separate from activityTransferUrl, and neither setter affects the other.
     */
    private String transferUrl;
    private String loveTeamRule;

    public String getTransferUrl() {
        return transferUrl;
    }

    public void setTransferUrl(String transferUrl) {
        this.transferUrl = transferUrl;
    }

    /**
     * Returns the stored value unchanged, including null; no fallback address is supplied.
     */
    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getRoyalUrl() {
        return royalUrl;
    }

    public void setRoyalUrl(String royalUrl) {
        this.royalUrl = royalUrl;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getSuggestUrl() {
        return suggestUrl;
    }

    public void setSuggestUrl(String suggestUrl) {
        this.suggestUrl = suggestUrl;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    /**
     * Returns whatever was set, including null; no fallback page is supplied.
     */
    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public String getWeekRuleUrl() {
        return weekRuleUrl;
    }

    public void setWeekRuleUrl(String weekRuleUrl) {
        this.weekRuleUrl = weekRuleUrl;
    }

    public String getActivityTransferUrl() {
        return activityTransferUrl;
    }

    public void setActivityTransferUrl(String activityTransferUrl) {
        this.activityTransferUrl = activityTransferUrl;
    }

    public String getWelfareUrl() {
        return welfareUrl;
    }

    public void setWelfareUrl(String welfareUrl) {
        this.welfareUrl = welfareUrl;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getCommonProblems() {
        return commonProblems;
    }

    public void setCommonProblems(String commonProblems) {
        this.commonProblems = commonProblems;
    }

    /**
     * Returns the stored string unchanged; nothing here checks its content or format.
     */
    public String getServiceQQ() {
        return serviceQQ;
    }

    public void setServiceQQ(String serviceQQ) {
        this.serviceQQ = serviceQQ;
    }

    public String getRedPackedUrl() {
        return redPackedUrl;
    }

    public void setRedPackedUrl(String redPackedUrl) {
        this.redPackedUrl = redPackedUrl;
    }

    public String getPkRankRuleUrl() {
        return pkRankRuleUrl;
    }

    public void setPkRankRuleUrl(String pkRankRuleUrl) {
        this.pkRankRuleUrl = pkRankRuleUrl;
    }

    /**
     * getLoveTeamRule drops the Url suffix used by similar rule fields such as pkRankRuleUrl, but
     * behaves the same way.
     */
    public String getLoveTeamRule() {
        return loveTeamRule;
    }

    public void setLoveTeamRule(String loveTeamRule) {
        this.loveTeamRule = loveTeamRule;
    }
}
