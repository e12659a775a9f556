package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker of a pack: its 512x512 WebP file in the pack's folder and its emojis.
 */
public class Sticker {

    String imageFileName;
    List<String> emojis;

    Sticker(String imageFileName) {
        this.imageFileName = imageFileName;
        this.emojis = new ArrayList<>();
    }

    public String getImageFileName() {
        return imageFileName;
    }
}
