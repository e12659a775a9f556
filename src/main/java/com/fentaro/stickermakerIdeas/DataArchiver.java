/*
 * Saves the list of sticker packs as one JSON file in the app's files directory with Gson, reads
 * it back, and turns a shared archive or a single image into a new pack. Writing and reading are
 * both synchronized on the class, so a read and a write through these methods never overlap. An
 * import extracts the image entries into a fresh cache folder and builds a StickerPack, whose
 * constructor writes the tray from the first image. It then adds every image as a sticker and puts
 * the pack into StickerBook, but does not save the book to disk.
 */
package com.fentaro.stickermakerIdeas;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.StickerPack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Saves and reads the sticker book as JSON in the app's files, and imports a shared zip of images
 * as a new pack.
 */
public class DataArchiver {

    private static final String STICKER_BOOK_FILE = "sticker_book.json";

    public static synchronized void writeStickerBookJSON(List<StickerPack> stickerPacks, Context context) {
        // The file is overwritten from the start on each save; a failure is only logged, so
        // callers cannot tell whether the save worked.
        try (Writer writer = new OutputStreamWriter(
                new FileOutputStream(new File(context.getFilesDir(), STICKER_BOOK_FILE)), "UTF-8")) {
            new Gson().toJson(stickerPacks, writer);
        } catch (Exception e) {
            Log.e("DataArchiver", "cannot save the sticker book: " + e.getMessage());
        }
    }

    /**
     * The saved packs; an empty list when nothing was saved or the file cannot be read.
     */
    public static synchronized ArrayList<StickerPack> readStickerBookJSON(Context context) {
        File file = new File(context.getFilesDir(), STICKER_BOOK_FILE);
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                // Gson returns null for an empty file, which falls through to the empty list
                // below, as does any parse or I/O failure.
                ArrayList<StickerPack> stickerPacks = new Gson().fromJson(reader,
                        new TypeToken<ArrayList<StickerPack>>() {
                        }.getType());
                if (stickerPacks != null) {
                    return stickerPacks;
                }
            } catch (Exception e) {
                Log.e("DataArchiver", "cannot read the sticker book: " + e.getMessage());
            }
        }
        return new ArrayList<>();
    }

    /**
     * The images in the zip become a new pack in StickerBook, named after the archive; the first
     * image is also its tray. A shared image that is no archive becomes a pack of that one image.
     */
    public static void importZipFileToStickerPack(Uri uri, Context context) {
        // A new folder for each import, named by the current time, so files from different imports
        // do not mix.
        File folder = new File(context.getCacheDir(), "import_" + System.currentTimeMillis());
        folder.mkdirs();
        List<Uri> images = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(context.getContentResolver().openInputStream(uri))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Only the last path component is kept, so entries inside folders are written flat
                // into this one folder.
                String entryName = new File(entry.getName()).getName();
                // Case-insensitive match of a name with at least one character before an image
                // extension: photo.JPG passes, while .png and notes.txt are skipped.
                if (entry.isDirectory() || !entryName.matches("(?i).+\\.(png|jpe?g|webp|gif|bmp)")) {
                    continue;
                }
                // The running count prefixes the name so that equal names from different folders
                // do not overwrite each other: a/x.png and b/x.png become 0_x.png and 1_x.png.
                File image = new File(folder, images.size() + "_" + entryName);
                try (FileOutputStream out = new FileOutputStream(image)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns data of the current entry only and -1 at its end, so each file
                    // gets exactly one entry's bytes.
                    while ((read = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                images.add(Uri.fromFile(image));
            }
        } catch (Exception e) {
            // Images extracted before the failure stay in the list and still become the pack.
            Log.e("DataArchiver", "cannot read the archive " + uri + ": " + e.getMessage());
        }
        // Ends up here both for an archive with no image entries and for shared data that is not a
        // zip.
        if (images.isEmpty()) {
            // Not an archive of images: a shared file that decodes as an image is the pack alone.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // The stream is decoded only to test it; StickerPack opens the Uri again when it
                // adds the image.
                if (BitmapFactory.decodeStream(in) == null) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            images.add(uri);
        }
        // A random UUID as identifier means the import is always added as a new pack in
        // StickerBook; the four empty strings are the publisher's email and websites.
        StickerPack pack = new StickerPack(UUID.randomUUID().toString(), archiveName(uri, context),
                context.getPackageName(), images.get(0), "", "", "", "", context);
        for (Uri image : images) {
            pack.addSticker(image, context);
        }
        StickerBook.addStickerPackExisting(pack);
    }

    private static String archiveName(Uri uri, Context context) {
        String name = uri.getLastPathSegment();
        // A null cursor from query is allowed in try-with-resources, which then skips close.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e("DataArchiver", "no display name for " + uri);
        }
        // Cats.ZIP becomes Cats; a Uri with neither a display name nor a last path segment becomes
        // Imported.
        return name == null ? "Imported" : name.replaceFirst("(?i)\\.zip$", "");
    }
}
