/*
 * Reads and writes values in one private SharedPreferences file. Strings are passed through
 * DesUtils hex encryption on write and decryption on read.
 */
package com.lanbebex.tadpolelive.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbebex.tadpolelive.MainApplication;

public class PreferenceUtils {

	/**
	 * Created when the class first loads, so MainApplication.getInstance() must already return the
	 * application by then.
	 */
	private final static SharedPreferences preferences = MainApplication.getInstance().getSharedPreferences("kedou_preferences", Context.MODE_PRIVATE);

	public static boolean getBoolean(final String key, final boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public static String getEncryptedString(final String key, final String defValue) {
		String r = preferences.getString(key, defValue);
		// A missing value, or one equal to defValue, returns defValue without decrypting. If
		// decryption throws, the raw stored text is returned.
		if(r != null && !r.equals(defValue)) {
			try {
				r = DesUtils.decryptFromHex(r);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else {
			return defValue;
		}
		return r;
	}

	public static boolean putBoolean2(final String key, final boolean value) {
		return preferences.edit().putBoolean(key, value).commit();
	}

	public static boolean putEncryptedString(final String key, final String value) {
		String r = value;
		try {
			// If encryption throws, the plain value is stored instead. commit writes synchronously
			// and returns whether the write succeeded.
			r = DesUtils.encryptToHex(r);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return preferences.edit().putString(key, r).commit();

	}

}
