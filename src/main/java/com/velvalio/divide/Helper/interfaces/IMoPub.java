/*
 * Contract to show or hide a banner ad, reached through Utility.
 */
package com.velvalio.divide.Helper.interfaces;

public interface IMoPub {
    void hideBannerAd();
    void showBannerAd();
}
