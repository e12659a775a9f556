/*
 * Drives the sticker flow end to end against AppTest's local server. serveTwoPacks publishes a
 * content JSON and the sticker PNGs. ExploreStickersActivity lists the packs, and a click on a row
 * starts StickerDetailsActivity. That activity's download button fetches the stickers, stores them
 * in StickerBook, and then sends the pack to WhatsApp through an activity-for-result intent. The
 * tests read the saved pack back through the app's content provider and after a simulated process
 * restart. They share the served map, the static StickerBook and the default preferences, and
 * AppTest resets the statics before each test.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fentaro.stickermakerIdeas.AppTest;
import com.fentaro.stickermakerIdeas.BuildConfig;
import com.fentaro.stickermakerIdeas.DownloadProgressButton;
import com.fentaro.stickermakerIdeas.HelperUtils;
import com.fentaro.stickermakerIdeas.R;
import com.fentaro.stickermakerIdeas.StickerBook;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ExploreStickersTest extends AppTest {

    /**
     * The tests expect this authority both in the WhatsApp intent extra and in every content URI
     * that the provider answers.
     */
    private static final String AUTHORITY = BuildConfig.CONTENT_PROVIDER_AUTHORITY;

    /** Serves a content JSON of two packs, "warm" and "cool", of three stickers each. */
    private void serveTwoPacks(String missingFieldOfCool) throws Exception {
        JSONArray packs = new JSONArray();
        String[] ids = {"warm", "cool"};
        for (int p = 0; p < ids.length; p++) {
            JSONObject pack = new JSONObject().put("identifier", ids[p]).put("name", ids[p] + " pack")
                    .put("publisher", "maker").put("tray_image_name", "1.png").put("publisher_email", "")
                    .put("publisher_website", "").put("privacy_policy_website", "")
                    .put("license_agreement_website", "");
            JSONArray stickers = new JSONArray();
            for (int s = 1; s <= 3; s++) {
                stickers.put(new JSONObject().put("image_name", s + ".png"));
                // Each sticker gets its own colour, 0x102030 × (s + 3p). For example, sticker 2 of
                // "cool" (p = 1) is 0x102030 × 5 = 0x50A0F0. At 300×200, the images are neither
                // square nor 512 px, so the download has to resize them.
                served.put("/stickers/" + ids[p] + "/" + s + ".png", png(300, 200, 0x102030 * (s + 3 * p)));
            }
            pack.put("stickers", stickers);
            // A null argument keeps both packs complete. Otherwise the named key is removed from
            // "cool" alone, after its stickers have been added.
            if (ids[p].equals("cool") && missingFieldOfCool != null) {
                pack.remove(missingFieldOfCool);
            }
            packs.put(pack);
        }
        served.put("/contents.json", new JSONObject().put("android_play_store_link", "http://localhost:8765/app")
                .put("ios_app_store_link", "").put("sticker_packs", packs).toString().getBytes("UTF-8"));
        // The server starts only after every entry has been put into served.
        startServer();
    }

    private RecyclerView exploredList() throws Exception {
        // Builds the explore screen from an intent with no extras.
        ExploreStickersActivity explore = Robolectric.buildActivity(ExploreStickersActivity.class).setup().get();
        RecyclerView list = explore.findViewById(R.id.recyclerView);
        // The first wait is for the adapter to be set. The second is for every item to have a
        // laid-out row, so that getChildAt(i) is the row of pack i. With no server, both counts
        // are 0.
        waitUntil(() -> list != null && list.getAdapter() != null);
        waitUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static String rowName(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.packName)).getText().toString();
    }

    /**
     * Clicks row 1 ("cool"), takes the intent that the explore activity recorded, and builds
     * StickerDetailsActivity from it. The controller is returned so that a test can pause the
     * activity later.
     */
    private ActivityController<StickerDetailsActivity> openSecondPack() throws Exception {
        RecyclerView list = exploredList();
        list.getChildAt(1).performClick();
        Intent details = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(StickerDetailsActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(StickerDetailsActivity.class, details).setup();
    }

    /** Clicks download and waits for the end; returns the texts that the button showed. */
    private static List<String> download(StickerDetailsActivity details) throws Exception {
        return download(details, "Add to WhatsApp");
    }

    private static List<String> download(StickerDetailsActivity details, String lastText) throws Exception {
        DownloadProgressButton button = details.findViewById(R.id.download);
        List<String> texts = new ArrayList<>();
        // The listener is added before the click, so the list holds only the texts that the
        // download sets, in order. The text shown beforehand is not included.
        button.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                texts.add(s.toString());
            }

            public void afterTextChanged(android.text.Editable s) {
            }
        });
        button.performClick();
        // lastText ends the wait: "Add to WhatsApp" after a success, "Download failed" after a
        // failure.
        waitUntil(() -> button.getText().toString().equals(lastText));
        return texts;
    }

    @Test
    public void exploreListsThePacksOfTheContentJson() throws Exception {
        serveTwoPacks(null);
        RecyclerView list = exploredList();
        assertEquals(2, list.getChildCount());
        assertEquals("warm pack", rowName(list, 0));
        assertEquals("cool pack", rowName(list, 1));
    }

    @Test
    public void exploreIsEmptyWhenTheServerIsDown() throws Exception {
        // startServer is never called here, so the request fails, yet the activity must still set
        // an adapter, with zero items.
        assertEquals(0, exploredList().getAdapter().getItemCount());
    }

    @Test
    public void aPackWithAMissingFieldEndsTheListBeforeIt() throws Exception {
        // Without "publisher", the "cool" pack is dropped and the list stops after "warm".
        serveTwoPacks("publisher");
        RecyclerView list = exploredList();
        assertEquals(1, list.getChildCount());
        assertEquals("warm pack", rowName(list, 0));
    }

    @Test
    public void packDetailsShowNameCountAndStickerGrid() throws Exception {
        serveTwoPacks(null);
        StickerDetailsActivity details = openSecondPack().get();
        assertEquals("cool pack", ((TextView) details.findViewById(R.id.tvPackName)).getText().toString());
        // The count text comes from the three stickers of "cool".
        assertEquals("3 Stickers", ((TextView) details.findViewById(R.id.tvTotalStickers)).getText().toString());
        assertEquals(3, ((GridView) details.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void downloadMakesAPackInWhatsAppsFormats() throws Exception {
        serveTwoPacks(null);
        StickerDetailsActivity details = openSecondPack().get();

        // The button shows one "(n/3)" step for each sticker, then the label that offers the pack
        // to WhatsApp.
        assertEquals(List.of("(1/3)", "(2/3)", "(3/3)", "Add to WhatsApp"), download(details));
        // A second download of the same pack, on a fresh activity, must still leave exactly one
        // pack in StickerBook.
        download(Robolectric.buildActivity(StickerDetailsActivity.class, details.getIntent()).setup().get());
        assertEquals(1, StickerBook.getAllStickerPacks().size());
        StickerPack pack = StickerBook.getStickerPackById("cool");
        assertEquals("cool pack", pack.getName());
        assertEquals(3, pack.getStickers().size());
        // The tray image must come out as a 96×96 PNG, and each sticker as a 512×512 WebP of at
        // most 100 KiB.
        BitmapFactory.Options tray = size(pack.getFile(pack.trayImageFile, details));
        assertEquals("image/png", tray.outMimeType);
        assertEquals(96, tray.outWidth);
        assertEquals(96, tray.outHeight);
        for (Sticker sticker : pack.getStickers()) {
            File file = pack.getFile(sticker.getImageFileName(), details);
            // In a WebP file, bytes 8 to 11 of the RIFF header hold the ASCII text "WEBP".
            assertArrayEquals("WEBP".getBytes(), java.util.Arrays.copyOfRange(Files.readAllBytes(file.toPath()), 8, 12));
            assertEquals(512, size(file).outWidth);
            assertEquals(512, size(file).outHeight);
            assertTrue(file.length() <= 100 * 1024);
        }
    }

    /**
     * inJustDecodeBounds fills outWidth, outHeight and outMimeType without decoding any pixels.
     */
    private static BitmapFactory.Options size(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options;
    }

    @Test
    public void aFailedDownloadIsNotOfferedToWhatsApp() throws Exception {
        serveTwoPacks(null);
        // Sticker 2 now answers 404. The progress stops after "(2/3)", and the stored pack holds 2
        // stickers.
        served.remove("/stickers/cool/2.png");
        StickerDetailsActivity details = openSecondPack().get();
        assertEquals(List.of("(1/3)", "(2/3)", "Download failed"), download(details, "Download failed"));
        assertEquals(2, StickerBook.getStickerPackById("cool").getStickers().size());

        // With no sticker served, the first step already fails.
        served.remove("/stickers/cool/1.png");
        served.remove("/stickers/cool/3.png");
        details = Robolectric.buildActivity(StickerDetailsActivity.class, details.getIntent()).setup().get();
        assertEquals(List.of("Download failed"), download(details, "Download failed"));
        // Recorded starts are cleared, so that the assertion below sees only what this click
        // started. A null result means that the pack that failed to download is not offered to
        // WhatsApp.
        shadowOf(details).clearNextStartedActivities();
        details.findViewById(R.id.download).performClick();
        assertNull(shadowOf(details).getNextStartedActivityForResult());
    }

    @Test
    public void theStoreTaskDownloadsTheContentJson() throws Exception {
        serveTwoPacks(null);
        ExploreStickersActivity explore = Robolectric.buildActivity(ExploreStickersActivity.class).setup().get();
        // storeContentJsonFileFromServer is an inner class of the activity, so it is created
        // through the activity instance. The test only waits until the file's length matches the
        // served JSON.
        explore.new storeContentJsonFileFromServer().execute();
        File json = new File(HelperUtils.getLoationForContentJson(explore));
        waitUntil(() -> json.length() == served.get("/contents.json").length);
    }

    @Test
    public void whatsAppsOkShowsTheAddedPanelAlsoOnReopening() throws Exception {
        serveTwoPacks(null);
        StickerDetailsActivity details = openSecondPack().get();
        download(details);

        details.findViewById(R.id.download).performClick();
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        // These extras name the pack for WhatsApp's enable action: its identifier, the provider
        // authority and the display name.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", request.intent.getAction());
        assertEquals("cool", request.intent.getStringExtra("sticker_pack_id"));
        assertEquals(AUTHORITY, request.intent.getStringExtra("sticker_pack_authority"));
        assertEquals("cool pack", request.intent.getStringExtra("sticker_pack_name"));

        // A cancelled result with a validation error must leave the download panel showing.
        shadowOf(details).receiveResult(request.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("validation_error", "no"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.downloadRelative).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.alreadyInWhatsappView).getVisibility());

        // RESULT_OK swaps the panels: the added panel is shown and the download panel is hidden.
        shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, details.findViewById(R.id.alreadyInWhatsappView).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.downloadRelative).getVisibility());

        // A fresh activity for the same pack shows the added state as well, so that state outlives
        // the activity that received the result.
        StickerDetailsActivity reopened = Robolectric.buildActivity(StickerDetailsActivity.class,
                details.getIntent()).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.alreadyInWhatsappView).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.downloadRelative).getVisibility());
        View addedPanel = reopened.findViewById(R.id.alreadyInWhatsappView);
        // The added panel must have a height greater than zero, and the grid must start at or
        // below its bottom edge, so the two do not overlap.
        assertTrue(addedPanel.getBottom() > addedPanel.getTop());
        assertTrue(reopened.findViewById(R.id.gridview).getTop() >= addedPanel.getBottom());
    }

    @Test
    public void theProviderServesEverySavedPackToWhatsApp() throws Exception {
        serveTwoPacks(null);
        download(openSecondPack().get());
        ContentResolver whatsApp = RuntimeEnvironment.getApplication().getContentResolver();

        // /metadata lists the saved packs. After one download, only "cool" is listed, with
        // "tray.png" as its icon.
        try (Cursor packs = whatsApp.query(Uri.parse("content://" + AUTHORITY + "/metadata"), null, null, null, null)) {
            assertEquals(1, packs.getCount());
            packs.moveToFirst();
            assertEquals("cool", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("cool pack", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("tray.png", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        List<String> files = new ArrayList<>();
        files.add("tray.png");
        // /stickers/cool lists the file names of the three stickers. Together with the tray, they
        // make four files to open.
        try (Cursor stickers = whatsApp.query(Uri.parse("content://" + AUTHORITY + "/stickers/cool"), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            while (stickers.moveToNext()) {
                files.add(stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            }
        }
        for (String file : files) {
            try (InputStream in = whatsApp.openInputStream(Uri.parse("content://" + AUTHORITY + "/stickers_asset/cool/" + file))) {
                assertNotNull(BitmapFactory.decodeStream(in));
            }
        }
    }

    @Test
    public void theDownloadedPackSurvivesARestart() throws Exception {
        serveTwoPacks(null);
        ActivityController<StickerDetailsActivity> details = openSecondPack();
        download(details.get());
        details.pause();

        // restartProcess clears the in-memory list and the loaded flag. Because of that, init has
        // to read the pack back from storage with its name and its three stickers.
        restartProcess();
        StickerBook.init(RuntimeEnvironment.getApplication());
        StickerPack pack = StickerBook.getStickerPackById("cool");
        assertEquals("cool pack", pack.getName());
        assertEquals(3, pack.getStickers().size());
    }
}
