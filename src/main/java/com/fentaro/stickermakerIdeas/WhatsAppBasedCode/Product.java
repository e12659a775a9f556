/*
 * Holds the data of one online sticker pack: package-private fields with getters and setters, and
 * no logic of its own. ProductAdapter shows its name, sticker count and tray, and HelperUtils
 * keeps a list of these for the details screen.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An online sticker pack as read from the content JSON.
 */
public class Product {

    String identifiers;
    String packName;
    boolean downloaded;
    String downloadPath;
    /**
     * A string that Glide loads as the pack's tray image in ProductAdapter.
     */
    String trayString;
    String playStoreLink;
    /**
     * Kept as a String because ProductAdapter passes it straight to setText; an int there would be
     * read as a string resource id.
     */
    String totalStickers;
    ArrayList<String> stickersUrls;
    HashMap<String, String> stickerNamesHashmap;
    HashMap<String, ArrayList<String>> stickersByIdentifiers;

    public String getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(String identifiers) {
        this.identifiers = identifiers;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getTrayString() {
        return trayString;
    }

    public void setTrayString(String trayString) {
        this.trayString = trayString;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public String getTotalStickers() {
        return totalStickers;
    }

    public void setTotalStickers(String totalStickers) {
        this.totalStickers = totalStickers;
    }

    public ArrayList<String> getStickersUrls() {
        return stickersUrls;
    }

    public void setStickersUrls(ArrayList<String> stickersUrls) {
        this.stickersUrls = stickersUrls;
    }

    public HashMap<String, String> getStickerNamesHashmap() {
        return stickerNamesHashmap;
    }

    public void setStickerNamesHashmap(HashMap<String, String> stickerNamesHashmap) {
        this.stickerNamesHashmap = stickerNamesHashmap;
    }

    public HashMap<String, ArrayList<String>> getStickersByIdentifiers() {
        return stickersByIdentifiers;
    }
}
