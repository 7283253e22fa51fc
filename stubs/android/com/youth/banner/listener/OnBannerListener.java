// Small stand-in for the Banner 1.4 click listener (not served for the support library).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
