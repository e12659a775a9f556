package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.fentaro.stickermakerIdeas.BuildConfig;
import com.fentaro.stickermakerIdeas.StickerBook;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

/**
 * Serves StickerBook's packs to WhatsApp in its sticker-provider contract: metadata of all packs or
 * one, the stickers of a pack, and the pack's tray and sticker files.
 */
public class StickerContentProvider extends ContentProvider {

    private static final String METADATA = "metadata";
    private static final String STICKERS = "stickers";
    private static final String STICKERS_ASSET = "stickers_asset";
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each * matches exactly one path segment, so an asset URI needs both an identifier and a
        // file name.
        String authority = BuildConfig.CONTENT_PROVIDER_AUTHORITY;
        MATCHER.addURI(authority, METADATA, METADATA_CODE);
        MATCHER.addURI(authority, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(authority, STICKERS + "/*", STICKERS_CODE);
        MATCHER.addURI(authority, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    @Override
    public boolean onCreate() {
        // The saved packs are loaded here too, because a provider is created when its process
        // starts, before any activity. init runs once per process, so a later call from
        // MainActivity adds nothing.
        StickerBook.init(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return packsCursor(uri, StickerBook.getAllStickerPacks());
            case METADATA_CODE_FOR_SINGLE_PACK:
                StickerPack pack = StickerBook.getStickerPackById(uri.getLastPathSegment());
                // An unknown identifier gives an empty cursor, not an error.
                return packsCursor(uri, pack == null ? Collections.<StickerPack>emptyList() : Collections.singletonList(pack));
            case STICKERS_CODE:
                return stickersCursor(uri, StickerBook.getStickerPackById(uri.getLastPathSegment()));
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor packsCursor(Uri uri, List<StickerPack> packs) {
        // addRow matches values to these columns by position, so both arrays must keep the same
        // order and the same length of 13.
        MatrixCursor cursor = new MatrixCursor(new String[]{
                "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher",
                "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
                "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"});
        for (StickerPack pack : packs) {
            // Three values are the same for every pack: image data version "1",
            // whatsapp_will_not_cache_stickers 0 and animated_sticker_pack 0.
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                    pack.androidPlayStoreLink, pack.iosAppStoreLink, pack.publisherEmail,
                    pack.publisherWebsite, pack.privacyPolicyWebsite, pack.licenseAgreementWebsite,
                    "1", 0, 0});
        }
        // Lets a ContentResolver observer registered on this URI be told when notifyChange is
        // called for it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private Cursor stickersCursor(Uri uri, StickerPack pack) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
        if (pack != null) {
            for (Sticker sticker : pack.getStickers()) {
                // Emojis are joined by commas, and a sticker without emojis gets an empty string.
                // An unknown pack gives a cursor with no rows.
                cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
            }
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        StickerPack pack = StickerBook.getStickerPackById(segments.get(1));
        if (pack == null) {
            throw new FileNotFoundException("No sticker pack " + segments.get(1));
        }
        // A name that is not in the pack's folder makes ParcelFileDescriptor.open throw
        // FileNotFoundException, the same failure as an unknown URI or pack.
        File file = pack.getFile(segments.get(2), getContext());
        // Offset 0 with UNKNOWN_LENGTH hands out the whole file.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                // The tray is tray.png, so it is served as PNG; every other file name is served as
                // WebP.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
