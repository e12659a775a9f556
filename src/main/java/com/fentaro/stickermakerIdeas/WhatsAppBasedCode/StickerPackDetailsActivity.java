/*
 * Shows the pack whose identifier arrives in the "sticker_pack" extra and lets the user grow it
 * and send it to WhatsApp. The add button opens the system image picker, and onActivityResult
 * forwards the picked image's real path, with the pack's name and publisher, to CropActivity. A
 * finished sticker comes back through the static referenceImp into executeToAddNewSticker, which
 * adds it on the calling thread and rebuilds the grid on the UI thread. Every pause writes all
 * packs through DataArchiver, so additions made here are saved as soon as the screen is left.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentaro.stickermakerIdeas.BuildConfig;
import com.fentaro.stickermakerIdeas.CropActivity;
import com.fentaro.stickermakerIdeas.DataArchiver;
import com.fentaro.stickermakerIdeas.R;
import com.fentaro.stickermakerIdeas.RealPathUtil;
import com.fentaro.stickermakerIdeas.StickerBook;

import java.util.ArrayList;

/**
 * One of the user's packs: its name, tray and stickers. New stickers come from an image that is
 * picked and cropped; the pack can be added to WhatsApp once it has 3 stickers.
 */
public class StickerPackDetailsActivity extends BaseActivity {

    /**
     * Request code that lets onActivityResult tell the picker's result apart from the WhatsApp
     * request sent with StickerDetailsActivity.ADD_PACK.
     */
    private static final int PICK_STICKER_IMAGE = 2320;

    /**
     * The running screen, to which ImageCropActivity hands a cropped sticker; cleared when it is
     * destroyed.
     */
    public static StickerPackDetailsActivity referenceImp;

    private StickerPack stickerPack;
    private GridView stickerGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack_details);
        // Set before any view work so a crop finished while this screen exists can reach it;
        // onDestroy clears it only while it still points at this instance, so a newer screen is
        // not unset when an older one is destroyed.
        referenceImp = this;
        // The identifier is the one StickerPackListAdapter puts in the row's intent.
        stickerPack = StickerBook.getStickerPackById(getIntent().getStringExtra("sticker_pack"));

        ((TextView) findViewById(R.id.pack_name)).setText(stickerPack.getName());
        ((ImageView) findViewById(R.id.tray_image)).setImageURI(
                Uri.fromFile(stickerPack.getFile(stickerPack.trayImageFile, this)));
        stickerGrid = findViewById(R.id.sticker_grid);
        findViewById(R.id.add_sticker_button).setOnClickListener(v -> {
            // ACTION_OPEN_DOCUMENT with an image MIME filter; the chosen document comes back in
            // onActivityResult under PICK_STICKER_IMAGE.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_STICKER_IMAGE);
        });
        findViewById(R.id.add_to_whatsapp_button).setOnClickListener(v -> addStickerPackToWhatsApp());
        showStickers();
    }

    private void showStickers() {
        // Rebuilds the grid from scratch: each sticker's file name is resolved to a path in the
        // pack's storage, and a new ImageAdapter replaces the old one, so it must run on the UI
        // thread.
        ArrayList<String> paths = new ArrayList<>();
        for (Sticker sticker : stickerPack.getStickers()) {
            paths.add(stickerPack.getFile(sticker.getImageFileName(), this).getPath());
        }
        stickerGrid.setAdapter(new ImageAdapter(this, paths));
    }

    /**
     * Adds the cropped image as a sticker of this pack; called from ImageCropActivity's worker
     * thread.
     */
    public void executeToAddNewSticker(Uri imageUri) {
        stickerPack.addSticker(imageUri, this);
        // Only the grid refresh is posted to the UI thread, because views must not be touched from
        // the worker that calls this.
        runOnUiThread(this::showStickers);
    }

    private void addStickerPackToWhatsApp() {
        // Fewer than 3 stickers, e.g. 2, shows the dialog and sends no intent; 3 or more sends the
        // enable intent.
        if (stickerPack.getStickers().size() >= 3) {
            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", stickerPack.identifier);
            // The same BuildConfig authority that WhitelistCheck sends with its query.
            intent.putExtra("sticker_pack_authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY);
            intent.putExtra("sticker_pack_name", stickerPack.name);
            try {
                // The result of this request is not acted on here, since onActivityResult only
                // handles PICK_STICKER_IMAGE.
                startActivityForResult(intent, StickerDetailsActivity.ADD_PACK);
            } catch (ActivityNotFoundException e) {
                // When no installed app handles the action, a toast is shown instead of the
                // exception escaping.
                Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
            }
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setNegativeButton("Ok", (d, which) -> d.dismiss())
                    .create();
            dialog.setTitle("Invalid Action");
            dialog.setMessage("In order to be applied to WhatsApp, the sticker pack must have at least 3 stickers. Please add more stickers first.");
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored.
        if (requestCode == PICK_STICKER_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("fromWhere", "StickerPackDetailsActivity");
            intent.putExtra("name", stickerPack.getName());
            intent.putExtra("creator", stickerPack.getPublisher());
            // CropActivity receives a file path, so the content URI is resolved to one first.
            intent.putExtra("filePath", RealPathUtil.getRealPath(this, data.getData()));
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        // Written before super.onPause so the save happens on every pause, not just when the
        // screen is destroyed.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Another instance may have replaced the reference already; only this instance's own entry
        // is cleared.
        if (referenceImp == this) {
            referenceImp = null;
        }
        super.onDestroy();
    }
}
