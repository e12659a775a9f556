/*
 * Reports whether a pack is whitelisted by querying each WhatsApp package in turn, skipping any
 * that is missing or disabled, and stopping at the first that answers yes. Each query names this
 * app's provider authority and the pack identifier. A missing app, a null or empty cursor, a
 * result other than 1 or any exception counts as not whitelisted, so the method returns false
 * rather than throwing.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.fentaro.stickermakerIdeas.BuildConfig;

/**
 * Asks an installed WhatsApp, consumer or business, through its whitelist provider whether a pack
 * has been added to it.
 */
public class WhitelistCheck {

    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    public static boolean isWhitelisted(Context context, String identifier) {
        // com.whatsapp is asked before com.whatsapp.w4b; a yes from the first skips the second.
        for (String whatsAppPackage : WHATSAPP_PACKAGES) {
            if (isInstalled(context, whatsAppPackage) && isWhitelistedIn(context, whatsAppPackage, identifier)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // An installed but disabled app counts as not installed.
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isWhitelistedIn(Context context, String whatsAppPackage, String identifier) {
        // The provider authority is the package name plus ".provider.sticker_whitelist_check", so
        // each app is asked through its own provider.
        Uri uri = new Uri.Builder().scheme("content")
                .authority(whatsAppPackage + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        // try-with-resources closes the cursor; a null cursor is allowed and reads as false below.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // Only an int 1 in the first row's "result" column means yes; a missing column throws
            // and ends up as false.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } catch (Exception e) {
            // Any failure of the query, such as a SecurityException from the provider, reads as
            // not whitelisted.
            return false;
        }
    }
}
