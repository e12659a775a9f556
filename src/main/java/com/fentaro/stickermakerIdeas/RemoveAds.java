/*
 * Keeps the no-ads purchase flag in the default SharedPreferences through static fields shared by
 * every caller. The constructor, or the first isStatusInAppPurchaseNoAds call, fills them in.
 * setStatusInAppPurchase uses editor directly, so one of those must have run first.
 */
package com.fentaro.stickermakerIdeas;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RemoveAds {

    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;

    public RemoveAds(Context context) {

        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedpreferences.edit();
    }


    /**
     * commit writes synchronously, so the flag is stored before this returns.
     */
    public static void setStatusInAppPurchase(boolean statusInAppPurchase) {
        editor.putBoolean(AdsUtils.KEY_PURCHASE_NO_ADS_STATUS, statusInAppPurchase);
        editor.commit();
    }

    public static boolean isStatusInAppPurchaseNoAds(Context context) {
        if (sharedpreferences == null) {
            sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = sharedpreferences.edit();
        }
        // Reads false when no purchase status was ever stored.
        return sharedpreferences.getBoolean(AdsUtils.KEY_PURCHASE_NO_ADS_STATUS, false);
    }

}
