// Stand-in for SmartRefreshLayout 1.x (not served): handed to onInitialized; the app uses none of its members.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
