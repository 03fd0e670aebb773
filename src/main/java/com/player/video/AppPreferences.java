/*
 * Wraps two private SharedPreferences files. "demo" holds ad unit ids, an ads status number and
 * boolean flags under the public key constants, and "Count" holds a running interstitial counter.
 * Each instance opens both files and keeps one editor per file. Every setter finishes with apply,
 * so later reads in this process see the new value at once while the disk write happens in the
 * background.
 */
package com.player.video;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String prefName = "demo";
    public static String gAppIdKey = "g_app_id";
    public static String bannerKey = "banner";
    public static String interstitialKey = "interstrial";
    public static String glNativeKey = "gl_native_key";
    public static String fbBannerKey = "fb_banner";
    public static String fbInterstitialKey = "fb_interstrial";
    public static String nativeKey = "native";
    public static String moreAppIdKey = "more_app_id";
    public static String adsStatusKey = "ads_status";
    String countPrefName = "Count";
    SharedPreferences countPrefs;
    SharedPreferences.Editor countEditor;
    public static String interstitialCountKey = "interstitalAdCount";

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();

        countPrefs = context.getSharedPreferences(countPrefName, Context.MODE_PRIVATE);
        countEditor = countPrefs.edit();
    }


    public boolean getFlag(String key) {
        // A missing key reads as false, and setFlag can only store true, so through this class a
        // flag once set stays set.
        return prefs.getBoolean(key, false);
    }
    public int getAdsStatus() {
        // Reads 0 when no status has been saved; VideoAdapter reads this value.
        return prefs.getInt(adsStatusKey, 0);
    }
    public int getInterstitialCount() {
        return countPrefs.getInt(interstitialCountKey, 0);
    }

    /**
     * Each argument goes to its own key and all eight go out in one apply. For example, interstial
     * is stored under interstitialKey, which the AdMob classes use as their unit id, and
     * fbInterstitial under fbInterstitialKey, read by the Facebook classes.
     */
    public void saveAdIds(String gAppId, String banner, String interstial,String native_ads, String fbbanner, String fbInterstitial,String native_ads_new, String moreAppId) {
        editor.putString(gAppIdKey, gAppId);
        editor.putString(bannerKey, banner);
        editor.putString(interstitialKey, interstial);
        editor.putString(glNativeKey, native_ads);
        editor.putString(fbBannerKey, fbbanner);
        editor.putString(fbInterstitialKey, fbInterstitial);
        editor.putString(nativeKey, native_ads_new);
        editor.putString(moreAppIdKey, moreAppId);
        editor.apply();
    }

    public void incrementInterstitialCount() {
        // The counter is read, raised by one and written back: a stored 3 becomes 4. Because every
        // instance opens the same "Count" file, the value is shared across the app, and
        // AppnextInterstitialManager uses its parity.
        int tempCount = countPrefs.getInt(interstitialCountKey, 0);
        tempCount++;
        countEditor.putInt(interstitialCountKey, tempCount);
        countEditor.apply();
    }



    public void setAdsStatus(int status) {
        editor.putInt(adsStatusKey, status);
        editor.apply();
    }

    public String getString(String key){
        // Returns null for an absent key, and callers pass that straight on as an ad or placement
        // id.
        return prefs.getString(key, null);
    }

    public void setFlag(String key) {
        editor.putBoolean(key, true);
        editor.apply();
    }
}
