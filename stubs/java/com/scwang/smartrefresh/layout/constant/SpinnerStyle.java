// Stand-in for SmartRefreshLayout 1.x (not served).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
