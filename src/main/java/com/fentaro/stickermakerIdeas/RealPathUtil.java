package com.fentaro.stickermakerIdeas;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class RealPathUtil {

    /**
     * A path that BitmapFactory.decodeFile can read: the path of a file Uri, or, for a content Uri
     * (gallery, document, MediaStore), a copy of its bytes in the app's cache. Null when the
     * content cannot be read.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            File copy = File.createTempFile("picked", ".img", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            Log.e("RealPathUtil", "cannot read " + uri + ": " + e.getMessage());
            return null;
        }
    }
}
