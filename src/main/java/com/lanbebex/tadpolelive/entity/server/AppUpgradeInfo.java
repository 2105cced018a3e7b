/*
 * Models an upgrade description as an android object holding separate pad and phone records. Each
 * record is a set of version codes, names and download urls with plain accessors. The two records
 * differ in types: pad keeps versionCode as an int, while phone keeps it as a String. Only phone
 * carries incremental-update fields, update and force flags, a detail text and a last full
 * version. Nothing here compares versions, and every field is null or zero until set.
 */
package com.lanbebex.tadpolelive.entity.server;

public class AppUpgradeInfo{


    /**
     * android is null until set, so calling getAndroid().getPhone() on an empty instance throws a
     * NullPointerException.
     */
    private AndroidBean android;

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    /**
     * Static nested classes can be created without an AppUpgradeInfo instance; AndroidBean only
     * links the pad and phone records.
     */
    public static class AndroidBean {

        /**
         * pad and phone are independent, so either may be null while the other is set.
         */
        private PadBean pad;
        private PhoneInfo phone;

        public PadBean getPad() {
            return pad;
        }

        public void setPad(PadBean pad) {
            this.pad = pad;
        }

        public PhoneInfo getPhone() {
            return phone;
        }

        public void setPhone(PhoneInfo phone) {
            this.phone = phone;
        }


    }

    /**
     * In the pad record, versionCode and minVersionCode are ints that can be compared numerically,
     * while sdkVersionCode and minSdkVersionCode are Strings.
     */
    public static class PadBean {

        private String versionName;
        private int versionCode;
        private int minVersionCode;
        private String sdkVersionCode;
        private String minSdkVersionCode;
        private String appUrl;
        /**
         * forceUpdateRegular is stored as an opaque string, and nothing in this class interprets
         * it.
         */
        private String forceUpdateRegular;

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public int getMinVersionCode() {
            return minVersionCode;
        }

        public void setMinVersionCode(int minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public String getSdkVersionCode() {
            return sdkVersionCode;
        }

        public void setSdkVersionCode(String sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
        }

        public String getMinSdkVersionCode() {
            return minSdkVersionCode;
        }

        public void setMinSdkVersionCode(String minSdkVersionCode) {
            this.minSdkVersionCode = minSdkVersionCode;
        }

        public String getForceUpdateRegular() {
            return forceUpdateRegular;
        }

        public void setForceUpdateRegular(String forceUpdateRegular) {
            this.forceUpdateRegular = forceUpdateRegular;
        }


    }

    /**
     * In the phone record, versionCode is a String but minVersionCode is an int, so comparing them
     * needs a conversion. For example, Integer.parseInt("105") gives 105, which can then be
     * checked against a minVersionCode of 100.
     */
    public static class PhoneInfo {

        private String versionCode;
        private int minVersionCode;
        private String versionName;
        private String sdkVersionCode;
        private String minSdkVersionCode;
        private String appUrl;
        /**
         * incrementUrl sits beside appUrl. The isIncrement flag, declared further down, is a
         * separate int that stays zero until set.
         */
        private String incrementUrl;
        private String forceUpdateRegular;
        /**
         * lastFullVersion is a String like versionCode, and nothing here checks one against the
         * other.
         */
        private String lastFullVersion;
        /**
         * isUpdate and isForce are int flags that read 0 when unset; the class does not restrict
         * them to 0 or 1.
         */
        private int isUpdate;
        private int isForce;
        private String upgradeDetail;

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        /**
         * Returns the String version code; null means it was never set, whereas the int codes read
         * 0 in that case.
         */
        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public int getMinVersionCode() {
            return minVersionCode;
        }

        public void setMinVersionCode(int minVersionCode) {
            this.minVersionCode = minVersionCode;
        }


        public String getSdkVersionCode() {
            return sdkVersionCode;
        }

        public void setSdkVersionCode(String sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
        }

        public String getMinSdkVersionCode() {
            return minSdkVersionCode;
        }

        public void setMinSdkVersionCode(String minSdkVersionCode) {
            this.minSdkVersionCode = minSdkVersionCode;
        }

        public String getForceUpdateRegular() {
            return forceUpdateRegular;
        }

        public void setForceUpdateRegular(String forceUpdateRegular) {
            this.forceUpdateRegular = forceUpdateRegular;
        }

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(int isUpdate) {
            this.isUpdate = isUpdate;
        }

        public String getUpgradeDetail() {
            return upgradeDetail;
        }

        public void setUpgradeDetail(String upgradeDetail) {
            this.upgradeDetail = upgradeDetail;
        }

        public String getIncrementUrl() {
            return incrementUrl;
        }

        public void setIncrementUrl(String incrementUrl) {
            this.incrementUrl = incrementUrl;
        }

        /**
         * This field is declared after methods, but Java field order does not change its default
         * of 0.
         */
        private int isIncrement;

        public int getIsIncrement() {
            return isIncrement;
        }

        public void setIsIncrement(int isIncrement) {
            this.isIncrement = isIncrement;
        }

        public String getLastFullVersion() {
            return lastFullVersion;
        }

        public void setLastFullVersion(String lastFullVersion) {
            this.lastFullVersion = lastFullVersion;
        }



    }

}
