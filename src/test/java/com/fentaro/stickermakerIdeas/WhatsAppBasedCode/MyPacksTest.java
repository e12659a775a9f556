/*
 * Robolectric tests for the sticker-pack list and what it leads to: an empty list, pack rows, the
 * name dialog and permission checks, picking a gallery or camera picture, cropping by finger,
 * saving the cropped image, and adding a pack through the WhatsApp intent. Packs are seeded
 * through StickerBook and pictures are served from an in-memory content resolver. Each flow is
 * driven by clicking views, then popping the intents that Robolectric records and feeding results
 * back with receiveResult. The helpers must run in order: nameNewPack, then a picker result, then
 * cropAndConfirm.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentaro.stickermakerIdeas.AdsUtils;
import com.fentaro.stickermakerIdeas.AppTest;
import com.fentaro.stickermakerIdeas.BuildConfig;
import com.fentaro.stickermakerIdeas.CropActivity;
import com.fentaro.stickermakerIdeas.CropView;
import com.fentaro.stickermakerIdeas.ImageCropActivity;
import com.fentaro.stickermakerIdeas.R;
import com.fentaro.stickermakerIdeas.StickerBook;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MyPacksTest extends AppTest {

    /**
     * The action "Already created" stops the list screen from finishing and relaunching itself.
     * aLaunchWithoutActionRestartsOnce shows that relaunch.
     */
    private static Intent listIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), StickerPackListActivity.class).setAction("Already created");
    }

    /**
     * Granting both permissions up front lets "+" open the name dialog. Without them the screen
     * asks for permissions instead, as aDeniedPermissionOpensNoDialog shows.
     */
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A pack of the user's with the given number of stickers, as the app makes it. */
    private static StickerPack savedPack(String name, int stickers) throws Exception {
        // The identifier is the name plus "-id", so "Many" becomes "Many-id", and the publisher is
        // "me". Later tests assert both values.
        StickerPack pack = new StickerPack(name + "-id", name, "me",
                Uri.fromFile(pngFile(name + "-tray.png", 0x336699)), "", "", "", "", RuntimeEnvironment.getApplication());
        for (int i = 0; i < stickers; i++) {
            // Each sticker gets its own file name and a colour offset by its index, so 0x224400,
            // 0x224401 and so on, which keeps the images distinct.
            pack.addSticker(Uri.fromFile(pngFile(name + i + ".png", 0x224400 + i)), RuntimeEnvironment.getApplication());
        }
        // Registering the pack with StickerBook is what lets a list or details screen built
        // afterwards see it.
        StickerBook.addStickerPackExisting(pack);
        return pack;
    }

    private static RecyclerView shownList(Activity list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.sticker_pack_list);
        // Rows are bound after setup, so reading them now could find fewer child views than
        // adapter items. This waits until each item has its view.
        waitUntil(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        return rows;
    }

    /**
     * Depth-first search in child order that checks the root itself first. It returns the first
     * view of the given class, or null when the tree holds none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** "+", then the name dialog answered with this name; returns the image source dialog. */
    private static Dialog nameNewPack(StickerPackListActivity list, String name) {
        // Pressing "+" only opens the name dialog because grantPermissions was called first.
        // Without it, getLatestAlertDialog would return null.
        list.findViewById(R.id.addNewStickerPack).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        find(nameDialog.getWindow().getDecorView(), EditText.class).setText(name);
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After a valid name the positive button leads to the source chooser. That chooser is read
        // as the latest dialog, so no other dialog may open in between.
        return ShadowDialog.getLatestDialog();
    }

    /** The gallery's answer: a content Uri of a picture. */
    private static Intent pickedPicture(int rgb) throws Exception {
        // The picture's colour in decimal ends the Uri, so 0xcc3300 gives ".../media/13382400".
        // Different colours then give different Uris.
        Uri picture = Uri.parse("content://media/external/images/media/" + rgb);
        byte[] bytes = png(200, 150, rgb);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(bytes));
        return new Intent().setData(picture);
    }

    /** The next activity started for a result; it leaves the queue of started activities too. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric records a startActivityForResult in both queues. Popping the plain queue too
        // means the next getNextStartedActivity returns the crop intent and not this picker. When
        // nothing was started for a result, this returns null.
        shadowOf(activity).getNextStartedActivity();
        return started;
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and event time are the same and the meta state is 0. Each call makes one
        // single-pointer event at view coordinates.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Traces an open outline on the crop screen, keeps its inside and presses OK on the result. */
    private static void cropAndConfirm(Intent cropIntent) throws Exception {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        View cropView = ((RelativeLayout) crop.findViewById(R.id.cropViewLayout)).getChildAt(0);
        // The drag runs (20,20) → (180,20) → (180,130) and lifts at (20,130), an open outline over
        // the 200x150 picture from pickedPicture.
        touch(cropView, MotionEvent.ACTION_DOWN, 20, 20);
        touch(cropView, MotionEvent.ACTION_MOVE, 180, 20);
        touch(cropView, MotionEvent.ACTION_MOVE, 180, 130);
        touch(cropView, MotionEvent.ACTION_UP, 20, 130);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending work after OK lets the crop screen start its next
        // activity before that activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("crop", false));
        ImageCropActivity imageCrop = Robolectric.buildActivity(ImageCropActivity.class, result).setup().get();
        Bitmap cropped = ((BitmapDrawable) ((ImageView) imageCrop.findViewById(R.id.iv)).getDrawable()).getBitmap();
        // (100,75) lies inside the traced box, so it stays opaque. (12,40) lies left of x=20,
        // outside the box, so it is transparent.
        assertEquals(255, Color.alpha(cropped.getPixel(100, 75)));
        assertEquals(0, Color.alpha(cropped.getPixel(12, 40)));
        imageCrop.findViewById(R.id.BTN_OK).performClick();
        // Saving after OK finishes the screen later, not inside the click, so the test waits. The
        // crop screen must be finishing by then as well.
        waitUntil(imageCrop::isFinishing);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void myPacksShowsTheNoPacksTextOrARowForEachPack() throws Exception {
        // No pack has been saved yet, so the no-packs text shows.
        StickerPackListActivity empty = Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noPacksFound).getVisibility());

        savedPack("Cats", 3);
        savedPack("Dogs", 1);
        RecyclerView rows = shownList(Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup().get());
        assertEquals(2, rows.getChildCount());
        // Rows follow the order the packs were saved, so row 0 is Cats. Its image row holds one
        // child per sticker, 3 here.
        StickerPackListItemViewHolder cats = (StickerPackListItemViewHolder) rows.getChildViewHolder(rows.getChildAt(0));
        assertEquals("Cats", cats.titleView.getText().toString());
        assertEquals("me", cats.publisherView.getText().toString());
        assertEquals(3, cats.imageRowView.getChildCount());
    }

    @Test
    public void anEmptyUnityGameIdStillShowsThePacks() throws Exception {
        // An empty string is stored under the ads key before the list is built. The list must
        // still show the saved pack.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AdsUtils.KEY_UNITY_REWARD_ID, "").commit();
        savedPack("Cats", 3);
        assertEquals(1, shownList(Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup().get()).getChildCount());
    }

    @Test
    public void aLaunchWithoutActionRestartsOnce() {
        // Built without listIntent, the screen finishes at once and starts itself again carrying
        // the "Already created" action.
        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        assertTrue(list.isFinishing());
        assertEquals("Already created", shadowOf(list).getNextStartedActivity().getAction());
    }

    @Test
    public void theNameDialogRequiresAName() throws Exception {
        grantPermissions();
        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup().get();
        list.findViewById(R.id.addNewStickerPack).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The name field is left empty. The positive click must keep the dialog open and put the
        // error text on the field.
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(nameDialog.isShowing());
        assertEquals("Sticker pack name is required!",
                find(nameDialog.getWindow().getDecorView(), EditText.class).getError().toString());
    }

    @Test
    public void aDeniedPermissionOpensNoDialog() {
        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup().get();
        list.findViewById(R.id.addNewStickerPack).performClick();
        // No permissions were granted, so the click asks for them with code 123.
        assertEquals(123, shadowOf(list).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED for both, so the toast shows and no name dialog
        // ever opens.
        list.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{-1, -1});
        assertEquals("You have to allow some permissions for some functionalities", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aGalleryPictureCroppedByFingerBecomesANewPack() throws Exception {
        grantPermissions();
        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup().get();
        nameNewPack(list, "Cats").findViewById(R.id.txt_gallery).performClick();
        ShadowActivity.IntentForResult gallery = startedForResult(list);
        // The gallery request uses code 2319 and ACTION_OPEN_DOCUMENT. The result is sent back
        // under that same intent.
        assertEquals(2319, gallery.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());

        shadowOf(list).receiveResult(gallery.intent, Activity.RESULT_OK, pickedPicture(0xcc3300));
        // The picked picture goes straight to the crop screen, and the pack name typed in the
        // dialog is carried along as the "name" extra.
        Intent cropIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals("Cats", cropIntent.getStringExtra("name"));
        cropAndConfirm(cropIntent);

        // The pack is saved in the background. Once it exists, its tray file must hold bytes, and
        // the details screen opens for its identifier.
        waitUntil(() -> StickerBook.getAllStickerPacks().size() == 1);
        StickerPack pack = StickerBook.getAllStickerPacks().get(0);
        assertEquals("Cats", pack.getName());
        assertTrue(pack.getFile(pack.trayImageFile, list).length() > 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(pack.getIdentifier(), details.getStringExtra("sticker_pack"));
    }

    @Test
    public void cancelOnTheCropResultGoesBack() throws Exception {
        // The result screen is given a 100x100 bitmap directly through CropView's static field,
        // without running the crop screen first.
        CropView.crossedBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ImageCropActivity imageCrop = Robolectric.buildActivity(ImageCropActivity.class,
                new Intent().putExtra("fromWhere", "StickerPackListActivity")).setup().get();
        imageCrop.findViewById(R.id.BTN_CANCEL).performClick();
        assertTrue(imageCrop.isFinishing());
        assertTrue(StickerBook.getAllStickerPacks().isEmpty());
    }

    @Test
    public void aCropThatCannotBeSavedMakesNoPackAndSaysSo() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // A plain file is created at this path in external storage, and the list screen is set up,
        // before OK is pressed. The test then expects the "Could not save" toast, the screen still
        // open and no pack.
        assertTrue(new File(storage, "PhysicsSketchpad").createNewFile());
        Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup();
        CropView.crossedBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ImageCropActivity imageCrop = Robolectric.buildActivity(ImageCropActivity.class,
                new Intent().putExtra("fromWhere", "StickerPackListActivity").putExtra("name", "Cats")).setup().get();
        imageCrop.findViewById(R.id.BTN_OK).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not save the sticker", ShadowToast.getTextOfLatestToast());
        assertFalse(imageCrop.isFinishing());
        assertTrue(StickerBook.getAllStickerPacks().isEmpty());
    }

    @Test
    public void aCancelledPickOpensNoCrop() throws Exception {
        grantPermissions();
        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup().get();
        nameNewPack(list, "Cats").findViewById(R.id.txt_gallery).performClick();
        Intent gallery = startedForResult(list).intent;
        // A cancelled pick with no data must start nothing.
        shadowOf(list).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aCameraPictureReachesTheSameCrop() throws Exception {
        grantPermissions();
        // Registering a handler for ACTION_IMAGE_CAPTURE makes the package manager report a
        // camera, so the camera choice starts a request with code 100.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new android.content.pm.ResolveInfo() {{
                    activityInfo = new android.content.pm.ActivityInfo();
                    activityInfo.packageName = "camera";
                    activityInfo.name = "Camera";
                }});
        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup().get();
        nameNewPack(list, "Cats").findViewById(R.id.txt_camera).performClick();
        ShadowActivity.IntentForResult camera = startedForResult(list);
        assertEquals(100, camera.requestCode);

        Bitmap thumbnail = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(0xff00aa00);
        // The camera answers with a 120x90 bitmap in the "data" extra, and that bitmap reaches the
        // same crop screen.
        shadowOf(list).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        Intent cropIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals("StickerPackListActivity", cropIntent.getStringExtra("fromWhere"));
    }

    @Test
    public void stickersAddedThroughTheCropMakeThePackReadyForWhatsApp() throws Exception {
        StickerPack pack = savedPack("Cats", 1);
        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class,
                new Intent().putExtra("sticker_pack", pack.getIdentifier())).setup().get();
        // Each round adds one sticker through the picker and the crop, with colours 0x100 and
        // 0x101. The grid should grow from 1 to 2 and then to 3.
        for (int added = 1; added <= 2; added++) {
            details.findViewById(R.id.add_sticker_button).performClick();
            ShadowActivity.IntentForResult picker = startedForResult(details);
            shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK, pickedPicture(0x0000ff + added));
            Intent cropIntent = shadowOf(details).getNextStartedActivity();
            assertEquals("StickerPackDetailsActivity", cropIntent.getStringExtra("fromWhere"));
            cropAndConfirm(cropIntent);
            int expected = 1 + added;
            waitUntil(() -> ((GridView) details.findViewById(R.id.sticker_grid)).getAdapter().getCount() == expected);
        }
        assertEquals(3, pack.getStickers().size());

        // With three stickers, the add button asks for the enable-sticker-pack action and passes
        // the pack id, this app's provider authority and the name.
        details.findViewById(R.id.add_to_whatsapp_button).performClick();
        ShadowActivity.IntentForResult request = startedForResult(details);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", request.intent.getAction());
        assertEquals(pack.getIdentifier(), request.intent.getStringExtra("sticker_pack_id"));
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, request.intent.getStringExtra("sticker_pack_authority"));
        assertEquals("Cats", request.intent.getStringExtra("sticker_pack_name"));
    }

    @Test
    public void addingFromTheListNeedsThreeStickers() throws Exception {
        savedPack("Few", 2);
        savedPack("Many", 3);
        StickerPackListActivity list = Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup().get();
        RecyclerView rows = shownList(list);

        // Row 0 is "Few" with two stickers. Its add button shows the "Invalid Action" dialog, and
        // startedForResult returns null because nothing was started.
        rows.getChildAt(0).findViewById(R.id.add_button_on_list).performClick();
        assertEquals("Invalid Action", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(startedForResult(list));

        // Row 1 is "Many" with three stickers, so its add button starts a request with code 200
        // for "Many-id".
        rows.getChildAt(1).findViewById(R.id.add_button_on_list).performClick();
        ShadowActivity.IntentForResult request = startedForResult(list);
        assertEquals(200, request.requestCode);
        assertEquals("Many-id", request.intent.getStringExtra("sticker_pack_id"));
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, request.intent.getStringExtra("sticker_pack_authority"));
    }

    /** WhatsApp's whitelist provider, as an installed WhatsApp answers: "Cats-id" is added. */
    public static class WhatsAppWhitelist extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers a single-column "result" cursor with one row. The value is 1 only when the
         * authority query parameter is this app's provider and the identifier is "Cats-id". Every
         * other query gets 0.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            boolean ours = BuildConfig.CONTENT_PROVIDER_AUTHORITY.equals(uri.getQueryParameter("authority"));
            cursor.addRow(new Object[]{ours && "Cats-id".equals(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private static String addButtonText(RecyclerView rows, int row) {
        return ((Button) rows.getChildAt(row).findViewById(R.id.add_button_on_list)).getText().toString();
    }

    @Test
    public void aPackThatWhatsAppReportsAddedShowsItsAddedState() throws Exception {
        savedPack("Cats", 3);
        savedPack("Dogs", 3);
        RecyclerView rows = shownList(Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup().get());
        waitUntil(() -> true);
        assertEquals("Add to WhatsApp", addButtonText(rows, 0));

        // The WhatsApp package is installed and its whitelist provider is registered under the
        // checked authority, and only after that is a second list built. The first list, built
        // before, keeps "Add to WhatsApp" for Cats.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new android.content.pm.ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        Robolectric.setupContentProvider(WhatsAppWhitelist.class, "com.whatsapp.provider.sticker_whitelist_check");
        RecyclerView again = shownList(Robolectric.buildActivity(StickerPackListActivity.class, listIntent()).setup().get());
        // The added state arrives after the rows are shown, so the test waits for the text. Cats
        // then reads "Added" with its button disabled, while Dogs, answered 0, keeps the add text.
        waitUntil(() -> addButtonText(again, 0).equals("Added"));
        assertFalse(again.getChildAt(0).findViewById(R.id.add_button_on_list).isEnabled());
        assertEquals("Add to WhatsApp", addButtonText(again, 1));
    }

    /**
     * Shares a file Uri with the given MIME type through ACTION_SEND and returns the list once all
     * its rows are bound.
     */
    private static RecyclerView shareIntoTheApp(File file, String type) throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        return shownList(Robolectric.buildActivity(StickerPackListActivity.class, share).setup().get());
    }

    @Test
    public void aSharedZipOrImageBecomesAPack() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "animals.zip");
        // Three PNGs under "animals/" with colours 0x110000, 0x220000 and 0x330000, plus a text
        // entry, make a pack named "animals" with 3 stickers, so the text entry adds no sticker.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 1; i <= 3; i++) {
                out.putNextEntry(new ZipEntry("animals/" + i + ".png"));
                out.write(png(64, 64, 0x110000 * i));
            }
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write("not a sticker".getBytes());
        }
        RecyclerView rows = shareIntoTheApp(zip, "application/zip");
        assertEquals(1, rows.getChildCount());
        assertEquals("animals", ((TextView) rows.getChildAt(0).findViewById(R.id.sticker_pack_title)).getText().toString());
        assertEquals(3, StickerBook.getAllStickerPacks().get(0).getStickers().size());

        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        java.nio.file.Files.write(text.toPath(), "not a sticker".getBytes());
        // A text file shared as a zip adds no pack, and the list still shows one row.
        assertEquals(1, shareIntoTheApp(text, "application/zip").getChildCount());

        // A shared PNG becomes a second pack with one sticker. Its tray reads opaque 0x3366cc at
        // (48,48), the colour the photo was made with.
        assertEquals(2, shareIntoTheApp(pngFile("photo.png", 0x3366cc), "image/png").getChildCount());
        StickerPack photo = StickerBook.getAllStickerPacks().get(1);
        assertEquals(1, photo.getStickers().size());
        Bitmap tray = BitmapFactory.decodeFile(photo.getFile(photo.trayImageFile, RuntimeEnvironment.getApplication()).getPath());
        assertEquals(0xff3366cc, tray.getPixel(48, 48));
    }
}
