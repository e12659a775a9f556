/*
 * Describes one pack and writes its image files. The constructor writes the tray and addSticker
 * writes each sticker, both into filesDir/stickers/<identifier>, where getFile finds them for
 * StickerContentProvider. Every image passes through fit, which scales it into a transparent
 * square: 96 px for the tray PNG and 512 px for the WebP stickers. DataArchiver saves these fields
 * with Gson; isWhitelisted is transient, so it is not saved and reads back as false.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import com.fentaro.stickermakerIdeas.HelperUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack in WhatsApp's formats: its files (a 96x96 PNG tray and 512x512 WebP stickers)
 * live in the pack's own folder, from where StickerContentProvider serves them.
 */
public class StickerPack {

    static final String TRAY_FILE_NAME = "tray.png";
    private static final int TRAY_SIZE = 96;
    private static final int STICKER_SIZE = 512;
    /**
     * 100 KB, the size addSticker tries to stay under by lowering the WebP quality.
     */
    private static final int STICKER_MAX_BYTES = 100 * 1024;

    String identifier;
    String name;
    String publisher;
    String trayImageFile;
    String publisherEmail;
    String publisherWebsite;
    String privacyPolicyWebsite;
    String licenseAgreementWebsite;
    String iosAppStoreLink = "";
    String androidPlayStoreLink = "";
    /**
     * Holds only each sticker's file name and emojis; the images themselves are on disk.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Saved with the pack, so numbering continues after a reload instead of starting again at
     * sticker_1.
     */
    private int nextStickerNumber;
    private transient boolean isWhitelisted;

    public StickerPack(String identifier, String name, String publisher, Uri trayImageUri,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                       String licenseAgreementWebsite, Context context) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        // Set even when the tray image cannot be decoded or written, in which case no tray.png
        // exists.
        this.trayImageFile = TRAY_FILE_NAME;
        Bitmap tray = decode(trayImageUri, context);
        if (tray != null) {
            // file() creates the pack's folder when it is missing.
            try (FileOutputStream out = new FileOutputStream(file(TRAY_FILE_NAME, context))) {
                fit(tray, TRAY_SIZE).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                Log.e("StickerPack", "cannot write the tray: " + e.getMessage());
            }
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPublisher() {
        return publisher;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public boolean getIsWhitelisted() {
        return isWhitelisted;
    }

    public void setIsWhitelisted(boolean isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    /**
     * The pack's file with this name.
     */
    public File getFile(String fileName, Context context) {
        // Builds the same path as file() but does not create the folder.
        return new File(HelperUtils.getLoationForSavedStickers(context, identifier), fileName);
    }

    /**
     * Adds the image as a 512x512 WebP sticker of at most 100 KB. An image that cannot be read
     * adds nothing.
     */
    public synchronized void addSticker(Uri imageUri, Context context) {
        Bitmap image = decode(imageUri, context);
        if (image == null) {
            return;
        }
        Bitmap sticker = fit(image, STICKER_SIZE);
        byte[] bytes = null;
        // Tries qualities 90, 70, 50, 30 and 10 and stops at the first result of at most 100 KB;
        // when none fits, the quality-10 bytes are written anyway.
        for (int quality = 90; quality > 0; quality -= 20) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            sticker.compress(Bitmap.CompressFormat.WEBP, quality, out);
            bytes = out.toByteArray();
            if (bytes.length <= STICKER_MAX_BYTES) {
                break;
            }
        }
        // Numbers start at 1 (sticker_1.webp), and a failed write below still uses up its number.
        String fileName = "sticker_" + (++nextStickerNumber) + ".webp";
        try (FileOutputStream out = new FileOutputStream(file(fileName, context))) {
            out.write(bytes);
            // Added to the list only after the bytes are written, so a failed write leaves no
            // entry.
            stickers.add(new Sticker(fileName));
        } catch (Exception e) {
            Log.e("StickerPack", "cannot write " + fileName + ": " + e.getMessage());
        }
    }

    private File file(String fileName, Context context) {
        return new File(HelperUtils.getLoationForStickerDownload(identifier, fileName, context));
    }

    /**
     * Null when the Uri cannot be opened or BitmapFactory cannot decode the data; content and file
     * Uris both open through the ContentResolver.
     */
    private static Bitmap decode(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("StickerPack", "cannot read " + uri + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The image scaled to fit a transparent square of the given side, centred.
     */
    private static Bitmap fit(Bitmap image, int side) {
        // A new ARGB_8888 bitmap starts fully transparent, so the margins around the image stay
        // see-through.
        Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // The smaller ratio keeps the aspect ratio: 1000x500 into 96 gives scale 0.096 and 96x48,
        // while 200x100 into 512 gives 2.56 and 512x256, so small images are enlarged.
        float scale = Math.min((float) side / image.getWidth(), (float) side / image.getHeight());
        int width = Math.round(image.getWidth() * scale);
        int height = Math.round(image.getHeight() * scale);
        // Integer halves centre the image: for 96x48 in a side of 96, left is 0 and top is 24.
        int left = (side - width) / 2;
        int top = (side - height) / 2;
        // A null source rect draws the whole image, and FILTER_BITMAP_FLAG smooths the scaling.
        new Canvas(square).drawBitmap(image, null, new Rect(left, top, left + width, top + height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return square;
    }
}
