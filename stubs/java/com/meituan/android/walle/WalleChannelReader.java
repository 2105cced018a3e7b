// Stand-in for Meituan Walle (not served): no channel is written into this package, so there is none.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
