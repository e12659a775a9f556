/*
 * Shows a bitmap cut along a finger-traced outline and saves the result as a PNG for a sticker
 * screen. onCreate reads the crop flag, fromWhere, name and creator extras, takes the source
 * bitmap and traced points from CropView's static fields, fills the outline on a screen-sized
 * canvas, then draws the bitmap over it with a Porter-Duff mode. OK runs save() on a background
 * thread, which writes resultingImage through storeCroppedImage. The Uri then goes to
 * StickerPackDetailsActivity.referenceImp or to StickerPackListActivity.reference, chosen by
 * fromWhere. After that the thread finishes CropActivity and this activity.
 */
package com.fentaro.stickermakerIdeas;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.StickerPackDetailsActivity;
import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.StickerPackListActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCropActivity extends Activity {
    FrameLayout BTN_OK, BTN_CANCEL;
    ImageView compositeImageView;
    /**
     * True keeps the inside of the traced outline and false keeps the outside. It is false when
     * the extra or all extras are missing.
     */
    boolean crop;
    String filePath, fromWhere, name, creator;
    /**
     * Source bitmap taken from CropView.crossedBitmap in onCreate.
     */
    Bitmap bitmapEdited;
    /**
     * Screen-sized composite that is shown and later saved. It is built once in onCreate and is
     * not rebuilt on save.
     */
    Bitmap resultingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop_activity);
        BTN_OK = findViewById(R.id.BTN_OK);
        BTN_CANCEL = findViewById(R.id.BTN_CANCEL);

        BTN_CANCEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        BTN_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bitmapEdited is only set in onCreate, so this skips saving if no source bitmap
                // was taken. OK stays disabled while a save runs, so one tap saves once.
                if (bitmapEdited != null) {
                    BTN_OK.setEnabled(false);
                    save();
                }

            }
        });


        // Without extras, crop keeps its default of false, so the outside of the outline is kept.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            crop = extras.getBoolean("crop");

        }
        filePath = getIntent().getStringExtra("filePath");
        Log.e("ttttt", "filePath -------------  |    " + filePath);

        fromWhere = getIntent().getStringExtra("fromWhere");
        Log.e("ttttt", "fromWhere -------------  |    " + fromWhere);
        name = getIntent().getStringExtra("name");
        creator = getIntent().getStringExtra("creator");

        Log.e("ttttt", "-processNext()******  fffffffffff --------------------------| " + name);
        Log.e("ttttt", "-processNext()******  ttttttttttt --------------------------| " + creator);

        // The composite is sized to the screen in pixels, not to the source. The source is drawn
        // at 0,0, so on a 1080x2340 screen any source pixels past x=1080 or y=2340 are cut off.
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception e) {
        }
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        compositeImageView = findViewById(R.id.iv);
        bitmapEdited = CropView.crossedBitmap;
        // A new bitmap starts fully transparent, so only the filled path gives the destination any
        // alpha.
        resultingImage = Bitmap.createBitmap(width, height, bitmapEdited.getConfig());
        Canvas canvas = new Canvas(resultingImage);
        Paint p = new Paint();
        p.setAntiAlias(true);
        Path path = new Path();
        // The outline starts at the first traced point. The default FILL style closes it back to
        // that point when drawn.
        if (!CropView.points.isEmpty()) path.moveTo(CropView.points.get(0).x, CropView.points.get(0).y);
        // The loop starts at index 0, so the first lineTo repeats the moveTo point as a
        // zero-length segment. Three points give a filled triangle.
        for (int i = 0; i < CropView.points.size(); i++) {
            path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        }
        // This first draw lays down the outline as the destination mask that the next draw's
        // xfermode reads.
        canvas.drawPath(path, p);
        // Keep the area inside the traced path when cropping, otherwise the area outside it
        if (crop) {
            // SRC_IN keeps source pixels only where the filled path has alpha. SRC_OUT keeps them
            // only where it is transparent. So a pixel inside the outline shows when crop is true
            // and is cleared when it is false.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        canvas.drawBitmap(bitmapEdited, 0, 0, p);
        compositeImageView.setImageBitmap(resultingImage);


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Runs on a new thread. On any exception neither activity is finished; the user is told and
     * can press OK again.
     */
    private void save() {

        // PNG compression and file writing run off the UI thread. The catch posts the toast and
        // the re-enabled button back to the UI thread.
        new Thread() {
            public void run() {

                try {
                    Log.e("ttttt", "bitmapEdited -------------  |    " + bitmapEdited);
                    // A missing fromWhere extra makes equals throw, which lands in the catch below
                    // and re-enables OK.
                    if (fromWhere.equals("StickerPackDetailsActivity")) {
                        Log.e("ttttt", "   -----------------   55555555555555555  ------------------------");
                        // With no referenceImp, no file is written, yet the code below still
                        // finishes both activities.
                        if (StickerPackDetailsActivity.referenceImp != null) {
                            Uri mainUri = storeCroppedImage(resultingImage);
                            Log.e("ttttt", "11111111    mainUri -------------  |    " + mainUri);
                            StickerPackDetailsActivity.referenceImp.executeToAddNewSticker(mainUri);

                        }
                    } else {
                        Log.e("ttttt", "   -----------------   6666666666666666  ------------------------");

                        Uri mainUri = storeCroppedImage(resultingImage);
                        Log.e("ttttt", "mainUri      -------------------------  |    " + mainUri);


                        if (StickerPackListActivity.reference != null) {
                            // The static tray Uri is set before processNext runs, so that code can
                            // read it.
                            StickerPackListActivity.trayUriMain = mainUri;

                            Log.e("ttttt", "-processNext()******  ccccccccccc --------------------------| " + name);
                            Log.e("ttttt", "-processNext()******  ddddddddddd --------------------------| " + creator);

                            StickerPackListActivity.reference.processNext(mainUri, name, creator);
                        }
                    }
                    // Both crop screens close together once the Uri has been handed on.
                    if (CropActivity.referenceCropActivity != null) {
                        CropActivity.referenceCropActivity.finish();
                    }
                    finish();
                } catch (final Exception e) {
                    Log.e("fingerCropping", "errorMainProcess ||*  -------------------  |    " + e);
                    runOnUiThread(() -> {
                        Toast.makeText(ImageCropActivity.this, "Could not save the sticker", Toast.LENGTH_SHORT).show();
                        BTN_OK.setEnabled(true);
                    });

                }

            }
        }.start();

    }

    /**
     * Writes to saved_images with a second-resolution timestamp, so two saves in the same second
     * share a name and the older file is deleted first. Write errors are only printed, and a Uri
     * is returned either way.
     */
    private Uri saveImageBitmap(Bitmap bitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fname = "Shutta_" + timeStamp + ".png";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    /**
     * Names use milliseconds, such as sketchpad<millis>.png. A write failure is logged and thrown
     * on, so no Uri of a missing file is handed on.
     */
    private Uri storeCroppedImage(Bitmap croppedImage) throws IOException {
        // The folder sits under the external storage root. If mkdirs fails, opening the stream
        // throws FileNotFoundException, which is logged and rethrown below.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhysicsSketchpad";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "sketchpad" + System.currentTimeMillis() + ".png");
        Log.e("ttttt", "file* ----------------------------| " + file.getAbsolutePath());

        try {
            FileOutputStream fOut = new FileOutputStream(file);
            croppedImage.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            Log.e("ttttt", "CC FileNotFoundException------------------| " + e.getMessage());
            throw e;
        } catch (IOException e) {
            Log.e("ttttt", "CC IOException----------------------------| " + e.getMessage());
            throw e;
        }
        Log.e("ttttt", "Uri.fromFile(file)------------------| " + Uri.fromFile(file));
        return Uri.fromFile(file);
    }


}
