/*
 * Pulls the status code out of the result text with a plain character scan rather than a full
 * parse, so both of the forms named below give the same value. Only the first occurrence of the
 * key counts, and the match is case-sensitive.
 */
package com.lanbebex.tadpolelive.entity.local;

import android.text.TextUtils;

/**
 * Reads resultStatus out of the Alipay SDK's result, given as its string form
 * {@code resultStatus={9000};result={...};memo={...}} or as the result map's toString()
 * {@code {resultStatus=9000, result=..., memo=...}}. "9000" means paid.
 */
public class AliPayResult {

    private static final String KEY = "resultStatus=";

    /**
     * Stays null when the input is null or empty or has no key. Otherwise it holds the raw text up
     * to the first '}', ';' or ',', with no trimming.
     */
    private String resultStatus;

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        int start = rawResult.indexOf(KEY);
        if (start < 0) {
            return;
        }
        start += KEY.length();
        // This skips the opening brace of the string form. For resultStatus={9000}; start moves
        // from 13 to 14, the scan stops at the '}' at index 18, and the result is 9000.
        if (rawResult.startsWith("{", start)) {
            start++;
        }
        int end = start;
        // In the map form, {resultStatus=9000, ... starts the value at 14 and stops at the comma
        // at 18. If no terminator follows, the value runs to the end of the input.
        while (end < rawResult.length() && "};,".indexOf(rawResult.charAt(end)) < 0) {
            end++;
        }
        resultStatus = rawResult.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
