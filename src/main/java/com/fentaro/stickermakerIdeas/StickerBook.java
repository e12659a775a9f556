package com.fentaro.stickermakerIdeas;

import android.content.Context;

import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.StickerPack;

import java.util.ArrayList;

/**
 * The user's sticker packs, held for the whole process and saved as JSON by DataArchiver.
 */
public class StickerBook {

    private static final ArrayList<StickerPack> allStickerPacks = new ArrayList<>();
    private static boolean loaded;

    /**
     * Loads the saved packs, once per process.
     */
    public static synchronized void init(Context context) {
        if (!loaded) {
            allStickerPacks.addAll(DataArchiver.readStickerBookJSON(context));
            loaded = true;
        }
    }

    public static ArrayList<StickerPack> getAllStickerPacks() {
        return allStickerPacks;
    }

    /**
     * Adds the pack, or puts it in the place of the pack that the book holds under its identifier.
     */
    public static synchronized void addStickerPackExisting(StickerPack stickerPack) {
        int index = allStickerPacks.indexOf(getStickerPackById(stickerPack.getIdentifier()));
        if (index < 0) {
            allStickerPacks.add(stickerPack);
        } else {
            allStickerPacks.set(index, stickerPack);
        }
    }

    /**
     * The pack with this identifier, or null.
     */
    public static synchronized StickerPack getStickerPackById(String identifier) {
        for (StickerPack stickerPack : allStickerPacks) {
            if (stickerPack.getIdentifier().equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }
}
