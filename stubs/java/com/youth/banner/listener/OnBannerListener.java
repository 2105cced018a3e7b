// Stand-in for youth Banner 1.4 (not served): click on a page, by its index in the image list.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
