package com.fentaro.stickermakerIdeas;

import android.app.Activity;
import android.content.Context;

import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.Product;

import java.io.File;
import java.util.ArrayList;

/**
 * File locations in the app's files directory, and the explored packs held for the details
 * screen.
 */
public class HelperUtils {

    /**
     * The packs of the last content JSON read by the explore screen; the details screen takes the
     * one at its "clickPosition".
     */
    private static ArrayList<Product> dataListStickers = new ArrayList<>();

    public static void setStickerDataList(ArrayList<Product> stickerDataList) {
        dataListStickers = stickerDataList;
    }

    public static ArrayList<Product> getDataListStickers() {
        return dataListStickers;
    }

    /**
     * filesDir/where/fileName, the folder that the getAssets*Path methods read. The folder is made
     * when missing.
     */
    public static String getAssetsStablePath(String where, String fileName, Activity activity) {
        File folder = new File(activity.getFilesDir(), where);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName).getAbsolutePath();
    }

    public static String getLoationForContentJson(Context context) {
        return new File(context.getFilesDir(), "contents.json").getAbsolutePath();
    }

    /**
     * The folder of a saved pack, named after the given pack name.
     */
    public static String getLoationForSavedStickers(Context context, String packName) {
        return new File(new File(context.getFilesDir(), "stickers"), packName).getAbsolutePath();
    }

    /**
     * A file in the folder of the pack with this identifier. The folder is made when missing.
     */
    public static String getLoationForStickerDownload(String identifier, String fileName, Context context) {
        File folder = new File(getLoationForSavedStickers(context, identifier));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName).getAbsolutePath();
    }
}
