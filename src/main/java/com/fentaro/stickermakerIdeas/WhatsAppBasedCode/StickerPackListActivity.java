/*
 * Lists the user's sticker packs and runs the flow that creates a new one. After the camera and
 * storage permission check and a possible interstitial, a dialog asks for the pack name, a chooser
 * offers camera or gallery for the tray image, and the chosen image goes to CropActivity;
 * processNext later builds the StickerPack from trayUriMain, stores it in StickerBook and opens
 * StickerPackDetailsActivity. On every resume the list is rebuilt from stickerPackList, and a
 * background task refreshes each pack's whitelisted flag; on pause and destroy the whole book is
 * written out through DataArchiver. Public static fields hold the current instance and the pending
 * pack's name, creator and tray image, and they are shared by every instance of this screen. The
 * rest picks a banner and an interstitial network by walking four priority slots from AdsUtils,
 * and gates interstitials on a launch counter kept in SharedPreferences.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.fentaro.stickermakerIdeas.AdsUtils;
import com.fentaro.stickermakerIdeas.Constant;
import com.fentaro.stickermakerIdeas.CropActivity;
import com.fentaro.stickermakerIdeas.DataArchiver;
import com.fentaro.stickermakerIdeas.NetworkUtil;
import com.fentaro.stickermakerIdeas.R;
import com.fentaro.stickermakerIdeas.RealPathUtil;
import com.fentaro.stickermakerIdeas.RemoveAds;
import com.fentaro.stickermakerIdeas.StickerBook;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers itself as the Unity listener when UnityAds.initialize runs in onCreate, so the four
 * IUnityAdsListener callbacks at the end of the class belong to this screen.
 */
public class StickerPackListActivity extends BaseActivity implements IUnityAdsListener {

    public static final String EXTRA_STICKER_PACK_LIST_DATA = "sticker_pack_list";
    private static final String TAG = "StickerPackList";
    private final static String PLACEMENT_ID_REWARDED_VIDEO = "rewardedVideo";
    /**
     * Unity placement checked with UnityAds.isReady and then shown by showUnityInterstialScreen.
     */
    private final static String PLACEMENT_ID_SKIPPABLE_VIDEO = "video";
    /**
     * Upper bound on preview images per row; recalculateColumnCount caps the count derived from
     * the row width with this value.
     */
    private static final int STICKER_PREVIEW_DISPLAY_LIMIT = 5;
    /**
     * Set to the application context in onCreate, not the activity, so this static field does not
     * keep a finished screen in memory; getRealPathFromURI queries through it.
     */
    public static Context context;
    private RecyclerView packRecyclerView;
    private StickerPackListAdapter allStickerPacksListAdapter;
    /**
     * Filled once from StickerBook in onCreate; onResume passes this same list object to
     * showStickerPackList and to the whitelist task.
     */
    ArrayList<StickerPack> stickerPackList;
    /**
     * Default preferences and one editor opened in onCreate; every counter write in the
     * interstitial methods goes through this editor and commits at once.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * A new task is created on each resume and cancelled in onPause if it is still running.
     */
    WhiteListCheckAsyncTask whiteListCheckAsyncTask;
    TextView noPacksFound;
    String imageFilePath;
    /**
     * Both flags are set true in onCreate when a Unity game id exists; showUnity3DInterstialScreen
     * checks unityInterstial before asking Unity to show.
     */
    boolean unityReward = true;
    boolean unityInterstial = true;
    /**
     * Google native banner view inflated when a Google banner loads; onDestroy destroys it if one
     * was created.
     */
    UnifiedNativeAdView adView;
    /**
     * Three sibling banner slots; each banner method shows its own slot and hides the other two,
     * so only one network's banner is visible at a time.
     */
    RelativeLayout facebookAdsLayout, googleAdsLayout, startAppAdLayout;
    RelativeLayout parentAdsContainer;
    /**
     * Replaced by a new manager on each showStickerPackList call; recalculateColumnCount reads the
     * first visible position from whichever manager was set last.
     */
    private LinearLayoutManager packLayoutManager;
    // facebook native banner Ads
    @Nullable
    private NativeBannerAd mNativeBannerAd;
    /**
     * Set on the first Facebook banner load so mAdView is added to mNativeBannerAdContainer at
     * most once; it stays set for the life of the activity.
     */
    private boolean isAdViewAdded;
    // Set by the first banner fallback: a failure after it falls back no further.
    private boolean isBannerFallbackTried;
    /**
     * Facebook banner layout inflated by displayFacebookBannerAds; inflateAd fills its title,
     * social context, sponsored label and button.
     */
    private LinearLayout mAdView;
    /**
     * mNativeBannerAdContainer is the on-screen parent of mAdView; mAdChoicesContainer sits inside
     * mAdView and receives the AdChoices icon.
     */
    private RelativeLayout mNativeBannerAdContainer, mAdChoicesContainer;
    @Nullable
    private AdChoicesView mAdChoicesView;
    /**
     * Absolute path of the picked image once Crop_Image finds the file; reset to an empty string
     * when handling a camera or gallery result throws.
     */
    private String RKPAth;
    /**
     * File built from a gallery path or a camera file URI; Crop_Image tests whether it exists
     * before accepting it.
     */
    private File fileUri;
    LinearLayout backLayout;
    /**
     * Called by the list adapter when a row's add button is tapped; the pack is sent to WhatsApp
     * only when it has enough stickers, otherwise an explanatory alert is shown.
     */
    private StickerPackListAdapter.OnAddButtonClickedListener onAddButtonClickedListener = new StickerPackListAdapter.OnAddButtonClickedListener() {
        @Override
        public void onAddButtonClicked(StickerPack pack) {
            // Example: a pack holding 2 stickers fails this test and gets the alert; a pack with 3
            // or more goes on to the intent below.
            if (pack.getStickers().size() >= 3) {
                Intent intent = new Intent();
                // Asks WhatsApp to add the pack. The result arrives in onActivityResult under
                // the same request code, ADD_PACK.
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                // The pack is identified to WhatsApp by its identifier, the content provider
                // authority and its display name.
                intent.putExtra("sticker_pack_id", pack.identifier);
                intent.putExtra("sticker_pack_authority", "com.bahubaligame.WhatsAppLicensedCode.StickerContentProvider");
                intent.putExtra("sticker_pack_name", pack.name);
                // If no installed app handles the action, startActivityForResult throws
                // ActivityNotFoundException and a long toast reports the error instead of
                // crashing.
                try {
                    startActivityForResult(intent, StickerDetailsActivity.ADD_PACK);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StickerPackListActivity.this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
                }
            } else {
                // The alert has only a dismiss button; the pack is left as it is.
                AlertDialog ad = new AlertDialog.Builder(StickerPackListActivity.this)
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                ad.setTitle("Invalid Action");
                ad.setMessage("In order to be applied to WhatsApp, the sticker pack must have at least 3 stickers. Please add more stickers first.");
                ad.show();
            }
        }
    };
    /**
     * Facebook interstitial, built anew each time showFacebookInterstialScreen reaches a counter
     * match.
     */
    private InterstitialAd interstitialAd;
    ImageView addNewStickerPack;
    /**
     * Unity game id, read from the preference unity_3d_raward_id with the resource value as the
     * default.
     */
    private String mGameId;
    /**
     * Request code for the plain camera capture started by openCameraIntent; onActivityResult
     * turns the returned thumbnail into a MediaStore image.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    /**
     * Name and creator of the pack being created, set by the name dialog and by the create and
     * processNext paths; being static, they are shared by every instance of this screen.
     */
    public static String newName, newCreator, pathNewMain;
    /**
     * Both point to the latest created instance; onDestroy clears each one only if it still points
     * to the instance being destroyed.
     */
    public static StickerPackListActivity reference, referenceMain;
    public static Uri pathNewMainUri;
    /**
     * processNext builds the new pack with this URI, not with its own trayImage argument.
     */
    public static Uri trayUriMain;
    private String profile_image_Path = null;
    /**
     * Google interstitial preloaded by requestNewInterstitial in onCreate and replaced after each
     * show.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_list);
        getSupportActionBar().hide();

        // StickerBook is initialized before stickerPackList is read from it further down.
        StickerBook.init(this);

        Fresco.initialize(this);

        // Published statically together with reference so code outside this instance can reach a
        // context and the screen.
        context = getApplicationContext();
        reference = this;

        // Clears any path left over from an earlier pack-creation run.
        pathNewMain = "";
        pathNewMainUri = null;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();

        // Any exception while reading the game id or starting Unity is swallowed, so the screen
        // still opens without Unity.
        try {
            mGameId = prefs.getString("unity_3d_raward_id", getResources().getString(R.string.unity_3d_ads_game_id_reward));
            // Without a game id Unity is skipped; the rest of the screen is still set up.
            if (!TextUtils.isEmpty(mGameId)) {
                UnityAds.setDebugMode(true);
                unityReward = true;
                unityInterstial = true;
                UnityAds.initialize(this, mGameId, this, AdsUtils.getUnityTestAdsModes());
            }
        } catch (Exception e) {

        }

        try {
            // Counts screen openings: the stored local counter (defaulting to the resource string
            // parsed as an int) goes up by one and is committed. Example: a stored 2 becomes 3.
            // The interstitial methods later compare this value with the server value. A resource
            // string that is not a number makes parseInt throw, and the empty catch skips the
            // increment.
            int currentCounter = prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
            Log.e("interstial", " ****** Now currentCounter------------------- " + currentCounter);

            currentCounter++;
            edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
            edit.commit();
            Log.e("interstial", "****** Updated currentCounter--------------- " + currentCounter);
        } catch (Exception e) {

        }


        parentAdsContainer = findViewById(R.id.parentAdsContainer);
        googleAdsLayout = findViewById(R.id.googleAdsLayout);
        facebookAdsLayout = findViewById(R.id.facebookAdsLayout);
        startAppAdLayout = findViewById(R.id.startAppAdLayout);

        // Ads load only with a network connection and without the ad-removal purchase; offline the
        // container is hidden, and with the purchase it keeps its layout visibility.
        if (NetworkUtil.isNetworkAvailable(StickerPackListActivity.this)) {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(StickerPackListActivity.this)) {
                parentAdsContainer.setVisibility(View.VISIBLE);
                displayAds();
                // Preloads the Google interstitial now so it may already be loaded when a later
                // counter match asks for it.
                requestNewInterstitial();
            }
        } else {
            parentAdsContainer.setVisibility(View.GONE);
        }


        referenceMain = this;
        // SoLoader is initialized here for libraries that load native code through it.
        SoLoader.init(this, false);

        backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        packRecyclerView = findViewById(R.id.sticker_pack_list);
        // Read once here; this same list object is shown and checked on every resume.
        stickerPackList = StickerBook.getAllStickerPacks();

        noPacksFound = findViewById(R.id.noPacksFound);
        // Hidden until showStickerPackList decides between the list and this text.
        noPacksFound.setVisibility(View.GONE);

        addNewStickerPack = findViewById(R.id.addNewStickerPack);
        addNewStickerPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the two permission states: PERMISSION_GRANTED is 0 and PERMISSION_DENIED is
                // -1, so the sum equals GRANTED only when both are granted. Example: camera
                // granted and storage denied gives 0 + -1 = -1, which goes to checkPermission.
                if (ContextCompat.checkSelfPermission(StickerPackListActivity.this,
                        Manifest.permission.CAMERA)
                        + ContextCompat.checkSelfPermission(
                        StickerPackListActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // checkPermission repeats the same test and then explains, requests, or
                    // proceeds.
                    checkPermission();
                } else {
                    // A possible interstitial comes first, then the name dialog opens.
                    displayInterstialAds();
                    addNewStickerPackInInterface();
                }
            }
        });


        Log.e("primary", "stickerPackList.size()________________  " + stickerPackList.size());
        Log.e("primary", "stickerPackList data__________________  " + stickerPackList.toString());

        // A share intent carrying a stream URI is handed to
        // DataArchiver.importZipFileToStickerPack together with this activity; other launches skip
        // this block.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri trayImageUri = extras.getParcelable(Intent.EXTRA_STREAM);

                if (trayImageUri != null) {
                    DataArchiver.importZipFileToStickerPack(trayImageUri, StickerPackListActivity.this);
                }

            }
        }

        toShowIntro();
    }

    /**
     * Same combined test as the add button: with both permissions granted it goes straight to the
     * interstitial and the name dialog. Otherwise it requests CAMERA and WRITE_EXTERNAL_STORAGE
     * together, first showing an explanation dialog when the system says a rationale is due for
     * either one. The answer returns in onRequestPermissionsResult under
     * MY_PERMISSIONS_REQUEST_CODE.
     */
    public void checkPermission() {


        if (ContextCompat.checkSelfPermission(StickerPackListActivity.this,
                Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(
                StickerPackListActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale is true after an earlier denial without "don't
            // ask again", which is when the explanation dialog appears before asking.
            if (ActivityCompat.shouldShowRequestPermissionRationale(StickerPackListActivity.this, Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(StickerPackListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(StickerPackListActivity.this);
                alertBuilder.setMessage("Camera and Write External Storage permissions are required to do some task.");
                alertBuilder.setTitle("Please grant those permissions");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(
                                StickerPackListActivity.this,
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_CODE);
                    }
                });

                // A null listener on CANCEL just closes the dialog, so no request is made.
                alertBuilder.setNeutralButton("CANCEL", null);
                android.support.v7.app.AlertDialog alert = alertBuilder.create();
                alert.show();
            } else {
                ActivityCompat.requestPermissions(
                        StickerPackListActivity.this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CODE);
            }
        } else {
            displayInterstialAds();
            addNewStickerPackInInterface();
        }

    }

    /**
     * Request code used by both requestPermissions calls and matched in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CODE = 123;


    @Override
    protected void onResume() {
        super.onResume();
        // Builds a new adapter from stickerPackList on every resume.
        showStickerPackList(stickerPackList);

        // A launch intent with no action makes the screen start a copy of itself with the action
        // "Already created" and finish; the copy's intent has an action, so it does not restart
        // again.
        if (getIntent().getAction() == null) {
            Log.v("Example", "Force restart");
            Intent intent = new Intent(StickerPackListActivity.this, StickerPackListActivity.class);
            intent.setAction("Already created");
            startActivity(intent);
            finish();
        }

        // The task checks whitelist status off the main thread and refreshes the adapter when it
        // finishes; the previous task was cancelled in onPause.
        whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
        whiteListCheckAsyncTask.execute(stickerPackList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes the full pack list through DataArchiver every time the screen leaves the
        // foreground.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no adapter refresh
        // happens after the screen is paused.
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask.isCancelled()) {
            whiteListCheckAsyncTask.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Writes the book once more and releases whichever banner ads were created.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);
        if (adView != null) adView.destroy();
        if (mNativeBannerAd != null) mNativeBannerAd.destroy();
        // A newer screen may already have taken the static references; only this one's are cleared.
        if (reference == this) reference = null;
        if (referenceMain == this) referenceMain = null;
        super.onDestroy();
    }

    /**
     * Updates each pack's whitelisted flag on a background thread and refreshes the list when
     * done. The activity is held through a WeakReference, so a check still running does not keep a
     * destroyed screen in memory.
     */
    static class WhiteListCheckAsyncTask extends AsyncTask<List<StickerPack>, Void, List<StickerPack>> {

        private final WeakReference<StickerPackListActivity> stickerPackListActivityWeakReference;

        WhiteListCheckAsyncTask(StickerPackListActivity stickerPackListActivity) {
            this.stickerPackListActivityWeakReference = new WeakReference<>(stickerPackListActivity);
        }

        @SafeVarargs
        @Override
        protected final List<StickerPack> doInBackground(List<StickerPack>... lists) {
            // Only the first list argument is used; packs are updated in place and the same list
            // object is returned.
            List<StickerPack> stickerPackList = lists[0];
            StickerPackListActivity stickerPackListActivity = stickerPackListActivityWeakReference.get();
            // If the activity has already been collected, the packs are returned unchanged and no
            // check runs.
            if (stickerPackListActivity == null) {
                return stickerPackList;
            }
            for (StickerPack stickerPack : stickerPackList) {
                // WhitelistCheck is given the activity as its context and the pack's identifier.
                stickerPack.setIsWhitelisted(WhitelistCheck.isWhitelisted(stickerPackListActivity, stickerPack.identifier));
            }
            return stickerPackList;
        }

        @Override
        protected void onPostExecute(List<StickerPack> stickerPackList) {
            final StickerPackListActivity stickerPackListActivity = stickerPackListActivityWeakReference.get();
            if (stickerPackListActivity != null) {
                // The adapter is the one created by the activity's latest showStickerPackList call.
                stickerPackListActivity.allStickerPacksListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a new adapter on every call; the divider and the layout listener are added on the
     * first call only. An empty list shows the "no packs" text instead of the RecyclerView.
     */
    public void showStickerPackList(List<StickerPack> stickerPackList) {

        allStickerPacksListAdapter = new StickerPackListAdapter(stickerPackList, onAddButtonClickedListener);
        packRecyclerView.setAdapter(allStickerPacksListAdapter);
        // A fresh manager on each call; the layout listener reads packLayoutManager at run time,
        // so it always uses the one set last.
        packLayoutManager = new LinearLayoutManager(this);
        packLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider follows the manager's vertical orientation.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(packRecyclerView.getContext(), packLayoutManager.getOrientation());
        // The decoration count works as a first-call test: the RecyclerView keeps its decorations
        // and its view tree keeps the listener across calls, so adding them again would draw extra
        // dividers and register duplicate listeners.
        if (packRecyclerView.getItemDecorationCount() == 0) {
            packRecyclerView.addItemDecoration(dividerItemDecoration);
            // The listener runs after every layout pass, so the preview column count is recomputed
            // whenever the rows are laid out.
            packRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    () -> recalculateColumnCount());
        }
        packRecyclerView.setLayoutManager(packLayoutManager);

        if (stickerPackList.size() > 0) {
            // Show RecyclerView and remove textview
            noPacksFound.setVisibility(View.GONE);
            packRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // Show textview and remove recyclerView
            noPacksFound.setVisibility(View.VISIBLE);
            packRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Fits as many previews as the first visible row's image strip can hold, between 1 and
     * STICKER_PREVIEW_DISPLAY_LIMIT. Example with 180 px previews: a 1000 px strip gives 1000 /
     * 180 = 5, kept at 5; a 100 px strip gives 0, raised to 1; a 2000 px strip gives 11, capped to
     * 5.
     */
    private void recalculateColumnCount() {
        final int previewSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        int firstVisibleItemPosition = packLayoutManager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition returns NO_POSITION for an empty list, and no holder is
        // found then, so the count stays unchanged until a row is laid out.
        StickerPackListItemViewHolder viewHolder = (StickerPackListItemViewHolder) packRecyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
        if (viewHolder != null) {
            final int max = Math.max(viewHolder.imageRowView.getMeasuredWidth() / previewSize, 1);
            int numColumns = Math.min(STICKER_PREVIEW_DISPLAY_LIMIT, max);
            allStickerPacksListAdapter.setMaxNumberOfStickersInARow(numColumns);
        }
    }


    /**
     * Dispatches on the request code: ADD_PACK only logs a validation error, 2319 takes the
     * document picked by Image_From_Gallery, CAMERA_PICTURE and GALLERY_PICTURE go through the
     * file and crop checks, and REQUEST_CAPTURE_IMAGE turns the camera thumbnail into an image
     * URI. The 2319 and REQUEST_CAPTURE_IMAGE branches end in createNewStickerPackAndOpenIt with
     * the name and creator kept in the static fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("CameraOutput", "requestCode requestCode requestCode requestCode---------------------| " + requestCode);
        if (requestCode == StickerDetailsActivity.ADD_PACK) {
            // On a cancelled result that carries an intent, the validation_error extra is logged
            // when present; nothing else changes.
            if (resultCode == RESULT_CANCELED && intent != null) {
                String validationError = intent.getStringExtra("validation_error");
                if (validationError != null) {
                    Log.e(TAG, "Validation failed:" + validationError);
                }
            }
        } else if (intent != null && requestCode == 2319) {
            Uri trayImageUri = intent.getData();
            // Keeps read access to the picked document beyond this result; requireNonNull throws
            // if the result carries no data URI.
            getContentResolver().takePersistableUriPermission(Objects.requireNonNull(trayImageUri), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            createNewStickerPackAndOpenIt(newName, newCreator, trayImageUri);
        } else if (requestCode == Constant.CAMERA_PICTURE) {
            try {
                if (resultCode == RESULT_OK) {
                    Log.e("testing", "data.getData()------------------------| " + intent.getData());
                    // Image_CameraSelecting_Task treats the returned URI as a file URI; any
                    // exception it raises lands in the catch below.
                    Image_CameraSelecting_Task(intent.getData());
                } else if (resultCode != RESULT_CANCELED) {
                    Toast.makeText(getApplicationContext(), "" + getString(R.string.failed_capture_image), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                RKPAth = "";

                Log.e("testing", "e1 e1 e1 e1 e1 e1 e1 e1------------------------| " + e1.getMessage());
            }
        } else if (requestCode == Constant.GALLERY_PICTURE) {
            try {
                if (resultCode == RESULT_OK && intent != null && intent.getData() != null) {
                    Uri tmp_fileUri = intent.getData();
                    Log.e(TAG, "tmp_fileUri : " + tmp_fileUri.getPath());
                    // The URI's path is used directly as a file path; Crop_Image then decides
                    // whether that file exists.
                    String path = tmp_fileUri.getPath();
                    fileUri = new File(path);
                    Log.e(TAG, "fileUri : " + fileUri.getAbsolutePath());
                    Crop_Image();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                RKPAth = "";
            }
        } else if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == RESULT_OK) {
            Log.e("CameraOutput", "Got Results resultCode---------------------| " + resultCode);
            if (intent != null && intent.getExtras() != null) {
                // Without an output location in the capture intent, the camera app returns a small
                // thumbnail bitmap in the data extra.
                Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                Log.e("CameraOutput", "---------------------| " + bitmap);
                Uri uri1;
                try {
                    // getImageUri stores the bitmap in MediaStore to obtain a content URI for the
                    // crop step; any failure there shows a toast and stops the flow.
                    uri1 = getImageUri(this, bitmap);
                    Log.e("CameraOutput", "uri1-------------------------------| " + uri1);
                    createNewStickerPackAndOpenIt(newName, newCreator, uri1);
                } catch (Exception e1) {
                    Log.e("CameraOutput", "ssssssss-------------------------------| " + e1.getMessage());
                    Toast.makeText(getApplicationContext(), " Exposed URI ", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        // The two results are read in the order they were requested, CAMERA then
        // WRITE_EXTERNAL_STORAGE, and their sum is 0 only when both are granted; an empty array,
        // as from an interrupted request, shows the denial toast.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    displayInterstialAds();
                    // permission was granted, yay!
                    addNewStickerPackInInterface();
                } else {
                    Toast.makeText(this, "You have to allow some permissions for some functionalities", Toast.LENGTH_SHORT).show();
                    // permission denied
                }
                return;
            }
        }
    }

    /**
     * Inserts the bitmap into MediaStore images with the title "Title" and returns the URI string
     * MediaStore gives back, parsed. A null result from insertImage makes Uri.parse throw, which
     * the caller in onActivityResult catches and reports with a toast.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture intent starts only when some installed app can handle it; otherwise the tap
        // has no effect.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }
    }

    /**
     * Converts a file URI into a File and hands it to Crop_Image. A malformed URI string is logged
     * here and leaves file null, so nothing follows; a URI that is not an absolute file: URI, such
     * as a content URI, makes the File constructor throw IllegalArgumentException, which reaches
     * the caller's catch.
     */
    public void Image_CameraSelecting_Task(Uri fileUriCameraCapture) {
        Log.e("testing", "fileUriCameraCapture------------------------| " + fileUriCameraCapture);
        File file = null;
        try {
            file = new File(new URI(fileUriCameraCapture.toString()));
            Log.e("testing", "file file file file------------------------| " + file);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e("testing", "e e e e e e e e e e e e------------------------| " + e.getMessage());
        }

        if (file != null) {
            String fileNameToStore = file.getAbsolutePath();

            if (fileNameToStore != null) {
                fileUri = new File(fileNameToStore);
                Log.e("testing", "fileUri fileUri fileUri fileUri------------------------| " + fileUri);
                Crop_Image();
            }
        }
    }

    /**
     * Accepts the image only if fileUri names an existing file: its absolute path goes into RKPAth
     * and RedirectNextStep runs; otherwise the picture-not-found toast is shown.
     */
    private void Crop_Image() {
        Log.e("testing", "fileUri------------------------| " + fileUri);
        Log.e("testing", "fileUri.exist()----------------| " + fileUri.exists());
        Log.e("testing", "fileUri.name-------------------| " + fileUri.getName());
        if (fileUri != null && fileUri.exists()) {
            RKPAth = fileUri.getAbsolutePath();

            Log.e("testing", "RKPAth--------------------------| " + RKPAth);

            RedirectNextStep();
        } else
            Toast.makeText(getApplicationContext(), "" + getString(R.string.Picture_not_exist_in_memory_card), Toast.LENGTH_SHORT).show();
    }

    // Show Dialog to specify the name of new sticker pack.
    private void addNewStickerPackInInterface() { // Getting new sticker pack name from user

        // The dialog is built in code: a vertical LinearLayout holding one single-line EditText
        // with 50 px side margins and 10 px bottom margin.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add new sticker pack");
        builder.setMessage("Please specify title of the sticker pack");

        final EditText nameBox = new EditText(this);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        nameBox.setLines(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(50, 0, 50, 10);
        nameBox.setLayoutParams(layoutParams);
        nameBox.setHint("Pack Name");
        nameBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        container.addView(nameBox);
        builder.setView(container);
        // The OK listener is left null here and set on the button after show, because a builder
        // listener always dismisses the dialog; the button listener can keep the dialog open when
        // the name is empty.
        builder.setPositiveButton("OK", null);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        final AlertDialog ad = builder.create();
        ad.show();
        // getButton returns the button only after show, which is why this line follows ad.show.
        ad.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name marks the field with an error and leaves the dialog open for
                // another try.
                if (TextUtils.isEmpty(nameBox.getText())) {
                    nameBox.setError("Sticker pack name is required!");
                }

                // With a name entered, the dialog closes, the package name becomes the creator,
                // and both are stored in the static fields before the image source chooser opens.
                if (!TextUtils.isEmpty(nameBox.getText()) &&
                        !TextUtils.isEmpty(getPackageName())) {
                    ad.dismiss();
                    Log.e("primary", "nameBox___________________________________________ " + String.valueOf(nameBox));
                    newName = nameBox.getText().toString();
                    newCreator = getPackageName();
                    createDialogForPickingIconImage(nameBox, getPackageName()); // Dialog to show available option for picking up the icon
                }
            }
        });
    }

    /**
     * Reads the name from the field again and opens the camera or gallery chooser with it and the
     * package name.
     */
    private void createDialogForPickingIconImage(EditText nameBox, String packageName) {

        String name = nameBox.getText().toString();
        openFileTray(name, packageName);
    }

    // Keep the new pack's name and creator and pass the tray image on to cropping (CropActivity.java)

    public void createNewStickerPackAfterEditingImage(Uri imageFileUri) {
        // Uses the static newName and newCreator, so it depends on an earlier call having set
        // them.
        createNewStickerPackAndOpenIt(newName, newCreator, imageFileUri);
    }

    /**
     * Stores name and creator in the static fields and sends the image to CropActivity through
     * passPathForFingerCrop; no pack is built here, that happens later in processNext.
     */
    public void createNewStickerPackAndOpenIt(String name, String creator, Uri imageFileUri) {
        newName = name;
        newCreator = creator;
        passPathForFingerCrop(name, creator, imageFileUri, imageFileUri.getPath());

    }

    /**
     * Builds and stores the new pack, then opens its details screen. The tray image is the static
     * trayUriMain, and the four empty strings fill the remaining StickerPack constructor
     * arguments.
     */
    public void processNext(Uri trayImage, String packName, String packCreator){
        newName = packName;
        newCreator = packCreator;
        Log.e("ttttt","-processNext()******  1111 --------------------------| "+trayImage);
        Log.e("ttttt","-processNext()******  2222 --------------------------| "+trayUriMain);
        Log.e("ttttt","-processNext()******  3333 --------------------------| "+packName);
        Log.e("ttttt","-processNext()******  4444 --------------------------| "+packCreator);
        Log.e("ttttt","-processNext()******  5555 --------------------------| "+newName);
        Log.e("ttttt","-processNext()******  6666 --------------------------| "+newCreator);

        // A random UUID serves as the pack identifier, so two packs with the same name still get
        // distinct identifiers; the same value is passed as the sticker_pack extra below.
        String fileName = UUID.randomUUID().toString();
        StickerPack pack = new StickerPack(fileName, newName, newCreator, trayUriMain, "", "", "", "", StickerPackListActivity.this);
        // Every new pack carries this app's store link taken from resources.
        pack.setAndroidPlayStoreLink(getString(R.string.app_link));
        // The pack is added to StickerBook before the details screen starts.
        StickerBook.addStickerPackExisting(pack);

        Intent intent = new Intent(StickerPackListActivity.this, StickerPackDetailsActivity.class);
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack", fileName);
        intent.putExtra("isNewlyCreated", true);
        startActivity(intent);
    }

    /**
     * Starts CropActivity with the pack name, creator, the caller tag "StickerPackListActivity"
     * and the file system path RealPathUtil derives from the URI. It uses startActivity, not
     * startActivityForResult, so nothing returns to onActivityResult from the crop screen.
     */
    public void passPathForFingerCrop(String name, String creator, Uri trayImage, String path) {

        Log.e("output", "-------------name---------------------| "+ name);
        Log.e("output", "-----------creator--------------------| "+ creator);
        Log.e("output", "----------trayImage-------------------| "+ trayImage);
        Log.e("output", "----------path------------------------| "+ path);
        Log.e("output", "----------realPath--------------------| "+ RealPathUtil.getRealPath(this, trayImage));

        Intent intent = new Intent(StickerPackListActivity.this, CropActivity.class);
        intent.putExtra("fromWhere", "StickerPackListActivity");
        intent.putExtra("name", name);
        intent.putExtra("creator", creator);
        intent.putExtra("filePath", RealPathUtil.getRealPath(this, trayImage));
        startActivity(intent);
    }

    /**
     * Queries the MediaStore DATA column for the URI through the static application context and
     * returns the value in the first row. The finally block closes the cursor on every path,
     * including when getColumnIndexOrThrow throws because the provider has no DATA column.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver()
                    .query(contentUri, proj, null, null, null);
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shows the custom chooser with camera, gallery and cancel views. Each choice first dismisses
     * the dialog and then goes on only if WRITE_EXTERNAL_STORAGE is granted; without it the tap
     * ends there. Any exception while building the dialog is printed and the chooser simply does
     * not appear.
     */
    private void openFileTray(final String name, final String creator) {
        try {
            final Dialog dialog = new Dialog(StickerPackListActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_image_selation);
            LinearLayout txt_camera = dialog.findViewById(R.id.txt_camera);
            LinearLayout txt_gallery = dialog.findViewById(R.id.txt_gallery);

            ImageView txt_cancel = dialog.findViewById(R.id.txt_cancel);
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            txt_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (EasyPermissions.hasPermissions(StickerPackListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The camera path does not use name or creator; they are already in
                        // newName and newCreator from the name dialog.
                        Image_From_Camera(name, creator);
                    }
                }
            });
            txt_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (EasyPermissions.hasPermissions(StickerPackListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Image_From_Gallery(name, creator);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Image_From_Gallery(String name, String creator) {
        try {
            // Opens the system document picker for any image type under request code 2319;
            // onActivityResult keeps a persistable read grant on the result. Name and creator are
            // stored first because the picked image arrives in a separate callback.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*"); // Look for any file having image mime type. image/png, image/jpg, etc.
            newName = name;
            newCreator = creator;
            startActivityForResult(intent, 2319);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Image_From_Camera(String name, String creator) {
        Log.e("CameraOutput", "openCameraIntent---------------------| ");
        // The result returns to onActivityResult as REQUEST_CAPTURE_IMAGE.
        openCameraIntent();
    }

    /**
     * Reads isAlreadyShown with false as the default and, when that gives false, stores false
     * explicitly, so the key exists in preferences afterwards.
     */
    private void makeIntroNotRunAgain() {
        SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean isIntroActivityOpenedBefore = wmbPreference.getBoolean("isAlreadyShown", false);
        if (!isIntroActivityOpenedBefore) {
            SharedPreferences.Editor editor = wmbPreference.edit();
            editor.putBoolean("isAlreadyShown", false);
            editor.commit();
        }
    }

    private boolean toShowIntro() {
        SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // A key that was never written reads as true here.
        boolean isIntroActivityOpenedBefore = wmbPreference.getBoolean("isAlreadyShown", true);
        return isIntroActivityOpenedBefore;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // facebook google ads code

    public void displayAds() {
        // Tries the four priority slots from AdsUtils in order and loads the banner of the first
        // one not set to "disable". Example: slot 1 "disable" and slot 2 "admob" gives a Google
        // banner and the other slots are not read. With all four disabled no banner loads, but the
        // container stays visible.
        parentAdsContainer.setVisibility(View.VISIBLE);
        String AdPriorityString = AdsUtils.getAdsPriority1SmallBanner(this);
        Log.e("typeAd", "AdPriorityString------------- " + AdPriorityString);
        if (!AdPriorityString.equals("disable")) {
            displayCustomizableBanners(AdPriorityString);
        } else {
            AdPriorityString = AdsUtils.getAdsPriority2SmallBanner(this);
            if (!AdPriorityString.equals("disable")) {
                displayCustomizableBanners(AdPriorityString);
            } else {
                AdPriorityString = AdsUtils.getAdsPriority3SmallBanner(this);
                if (!AdPriorityString.equals("disable")) {
                    displayCustomizableBanners(AdPriorityString);
                } else {
                    AdPriorityString = AdsUtils.getAdsPriority4SmallBanner(this);
                    if (!AdPriorityString.equals("disable")) {
                        displayCustomizableBanners(AdPriorityString);
                    }
                }
            }
        }
    }

    /**
     * Copies the Facebook banner's text fields into the inflated layout and registers the view for
     * interaction. A missing call to action makes the button INVISIBLE rather than GONE, so it
     * still takes its space in the layout.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd, View adView, Context context) {
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the call-to-action button is clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Ties the ad to adView and shows the ad's icon in nativeAdIconView.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

    }

    public void displayFacebookBannerAds() {
        // Shows only the Facebook slot before loading.
        googleAdsLayout.setVisibility(View.GONE);
        facebookAdsLayout.setVisibility(View.VISIBLE);
        startAppAdLayout.setVisibility(View.GONE);

        // Destroys a previous banner before replacing it; the identity check in onAdLoaded ignores
        // callbacks from any ad that is no longer mNativeBannerAd.
        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }
        mNativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);

        // Inflate the banner layout
        mAdView = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.native_banner_ad_unit_primary_background, mNativeBannerAdContainer, false);
        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);

        // Request an ad
        mNativeBannerAd = new NativeBannerAd(this, prefs.getString("facebook_small_banner_id", getString(R.string.fb_small_banner_ad)));

        mNativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("typeAd", "========facebook onMediaDownloaded---------------- " + ad);
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    Log.e("onlyFBTestup", "LockActivity Banner Ads Error                  " + adError.getErrorMessage());
                    Log.e("onlyFBTestup", "LockActivity Banner Ads Error                  " + adError.getErrorCode());
                    // A Facebook banner failure falls back to Google, and the Google failure
                    // handler falls back to Facebook in turn, once in all.
                    if (adError.getErrorCode() == 2001) {
                        Log.e("onlyFBTestup", "                       adError.getErrorCode() == 2001                      ");
                    }
                    // Native ad failed to load, fall back to Google
                    if (!isBannerFallbackTried) {
                        // Example: Facebook fails first, sets the flag and loads Google; if Google
                        // then fails, its handler sees the flag set and nothing further loads.
                        isBannerFallbackTried = true;
                        displayGoogleBannerAds();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    Log.e("typeAd", "========facebook onAdLoaded---------------- ");
                    // Native ad is loaded and ready to be displayed
                    // Race condition, load() called again before last ad was displayed
                    if (mNativeBannerAd == null || mNativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    if (!isAdViewAdded) {
                        // mAdView is attached to the container only on the first loaded ad; later
                        // loads refill its fields without adding it again.
                        isAdViewAdded = true;
                        mNativeBannerAdContainer.addView(mAdView);
                    }

                    // Unregister last ad
                    mNativeBannerAd.unregisterView();

                    // Add the AdChoices icon
                    if (mAdChoicesView == null) {
                        // The AdChoices icon is created once, tied to the ad loaded at that time,
                        // and inserted at index 0 of its container.
                        mAdChoicesView = new AdChoicesView(StickerPackListActivity.this, mNativeBannerAd, true);
                        mAdChoicesContainer.addView(mAdChoicesView, 0);
                    }

                    inflateAd(mNativeBannerAd, mAdView, StickerPackListActivity.this);
                    // The listener returns false, so every touch continues to the ad's own click
                    // handling.
                    mNativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                int id = v.getId();
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        // Request an ad
        mNativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

    }

    public void displayStartAppBannerAds() {

        Log.e("cloudDataStartAppBanner", "---------------0------------------");
        // Shows only the StartApp slot.
        googleAdsLayout.setVisibility(View.GONE);
        facebookAdsLayout.setVisibility(View.GONE);
        startAppAdLayout.setVisibility(View.VISIBLE);
        Log.e("cloudDataStartAppBanner", "---------------1------------------");
        // The banner is created in code with wrap-content size and centered horizontally in the
        // StartApp slot.
        Banner banner = new Banner(StickerPackListActivity.this);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        startAppAdLayout.addView(banner, bannerParameters);
        Log.e("cloudDataStartAppBanner", "---------------2------------------");
    }

    public void displayGoogleBannerAds() {
        // Shows only the Google slot before loading.
        googleAdsLayout.setVisibility(View.VISIBLE);
        facebookAdsLayout.setVisibility(View.GONE);
        startAppAdLayout.setVisibility(View.GONE);

        // Ad unit id comes from the preference admob_small_banner_id, falling back to the resource
        // value.
        AdLoader.Builder builder = new AdLoader.Builder(this, prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Each loaded ad clears the placeholder and adds its freshly inflated view; the
                // view is kept in adView so onDestroy can destroy it.
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                Log.e("WhatsError", "111111111111----------------adView   | ");
                adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_admob_small_transparent, null);
                Log.e("WhatsError", "222222222222----------------adView   | " + adView);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Video creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Handle the failure by falling back to Facebook, unless a fallback was
                        // already tried.
                        Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| " + errorCode);
                        if (!isBannerFallbackTried) {
                            isBannerFallbackTried = true;
                            displayFacebookBannerAds();
                        }
                    }
                })
                .build();
        // Loading is asynchronous; the result arrives in the loaded listener above or in
        // onAdFailedToLoad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Binds the layout's headline, body, button, icon and advertiser views to the ad, then fills
     * them. The layout must hold ad_headline, ad_body, ad_call_to_action, ad_app_icon and
     * ad_advertiser, and the casts expect TextView, TextView, Button, ImageView and TextView in
     * that order.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // The video callback only calls the default implementation.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getIcon() == null) {
            // A missing icon removes the icon view from the layout (GONE); a missing advertiser
            // below only hides its text (INVISIBLE), keeping its space.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);

        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    public void displayCustomizableBanners(String typeAd) {

        // Loads only when AdsUtils reports the small banner enabled on the server and a network is
        // available. "fan" gives Facebook, "admob" Google, and "startapp" or any other value
        // StartApp. Each loader's exceptions are caught here, so a failing network setup leaves
        // the slot empty instead of ending the screen.
        if (AdsUtils.getAdsStatusFromServerSmallBanner(StickerPackListActivity.this)) {
            if (NetworkUtil.isNetworkAvailable(StickerPackListActivity.this)) {
                if (typeAd.equals("fan")) { // Facebook Banner
                    Log.e("typeAd", "========typeAd   FACEBOOK-------------- " + typeAd);
                    try {
                        displayFacebookBannerAds();
                    } catch (Exception e) {
                        Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                    }
                } else if (typeAd.equals("admob")) { // admob Banner
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);

                    try {
                        displayGoogleBannerAds();
                    } catch (Exception e) {

                    }
                } else if (typeAd.equals("startapp")) { // startApp Banner
                    try {
                        displayStartAppBannerAds();
                        Log.e("typeAd", "========typeAd   STARTapp BANNER ---------------- " + typeAd);
                    } catch (Exception e) {

                    }

                } else { // any other network falls back to the startApp Banner
                    try {
                        displayStartAppBannerAds();
                        Log.e("typeAd", "========typeAd   STARTapp BANNER ---------------- " + typeAd);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    public void displayInterstialAds() {
        // Skipped entirely after the ad-removal purchase; otherwise the same four-slot walk as
        // displayAds chooses the network. Whether an interstitial actually appears is decided
        // later by the counter check inside each show method.
        if (!RemoveAds.isStatusInAppPurchaseNoAds(StickerPackListActivity.this)) {
            String AdPriorityString = AdsUtils.getAdsPriority1Interstial(this);
            Log.e("interstial", "AdPriorityString**------------- " + AdPriorityString);
            if (!AdPriorityString.equals("disable")) {
                displayCustomizableInterstial(AdPriorityString);
            } else {
                AdPriorityString = AdsUtils.getAdsPriority2Interstial(this);
                if (!AdPriorityString.equals("disable")) {
                    displayCustomizableInterstial(AdPriorityString);
                } else {
                    AdPriorityString = AdsUtils.getAdsPriority3Interstial(this);
                    if (!AdPriorityString.equals("disable")) {
                        displayCustomizableInterstial(AdPriorityString);
                    } else {
                        AdPriorityString = AdsUtils.getAdsPriority4Interstial(this);
                        if (!AdPriorityString.equals("disable")) {
                            displayCustomizableInterstial(AdPriorityString);
                        }
                    }
                }
            }
        }
    }

    public void displayCustomizableInterstial(String typeAd) {
        // Nothing happens without a network. "fan" uses Facebook when
        // AdsUtils.checkFacebookPackage is true and Google otherwise, "admob" uses Google,
        // "unity3d" Unity, and "mopub" or any other value uses StartApp.
        if (NetworkUtil.isNetworkAvailable(StickerPackListActivity.this)) {
            if (typeAd.equals("fan")) { // Facebook interstial
                Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);
                try {
                    if(AdsUtils.checkFacebookPackage(this)){
                        showFacebookInterstialScreen();
                    } else {
                        showGoogleInterstialScreen();
                    }
                } catch (Exception e) {
                    Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                }
            } else if (typeAd.equals("admob")) { // admob interstial
                Log.e("interstial", "========typeAd   GOOGLE---------------- " + typeAd);
                try {
                    showGoogleInterstialScreen();
                } catch (Exception e) {

                }
            }  else if (typeAd.equals("unity3d")) { // unity 3d interstial
                Log.e("interstial", "========typeAd   UNITY 3D---------------- " + typeAd);
                try {
                    showUnity3DInterstialScreen();
                } catch (Exception e) {

                }
            }else if (typeAd.equals("mopub")) { // moPub Interstial
                try {
                    showStartAppInterstialAds();
                } catch (Exception e) {
                }
            } else { // startApp interstial, also for any other network
                try {
                    showStartAppInterstialAds();
                } catch (Exception e) {

                }
            }
        }
    }

    public void showStartAppInterstialAds() {
        try {
            // KEY_INTERSTIAL_ALLOW defaults to false, so no interstitial of this kind is shown
            // until that preference is stored as true.
            if (prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false)) {
                Log.e("interstialStartApp", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));
            int currentCounter = prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                Log.e("interstialStartApp", "currentCounter LOCAL--------------- " + currentCounter);
                Log.e("interstialStartApp", "currentCounter SERVER-------------- " + prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                // An interstitial is shown only when the local counter exactly equals the server
                // value, and the local counter is then reset to 0. With a server value of 3, each
                // onCreate counts up 1, 2, 3; at 3 the ad is shown and counting restarts from 0.
                // The server value defaults to 0, so before it is set only a local 0 matches. A
                // local count above the server value restarts at 0, as in the other networks.
                if (currentCounter == prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    edit.commit();

                    // The counter was reset just before this call, so the count restarts whether
                    // or not StartApp actually displays an ad.
                    StartAppAd.showAd(this);
                } else {
                    Log.e("interstialStartApp", "UnMatched Counter-------------- ");
                    if (currentCounter > prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        edit.commit();
                    }
                }
            } else {
                Log.e("interstialStartApp", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same counter rule as the StartApp method. On a match it shows the preloaded Google ad and
     * preloads the next one; if that ad has not finished loading, it drops it and tries a Facebook
     * interstitial instead.
     */
    public void showGoogleInterstialScreen() {
        try {
            if (prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false)) {
                Log.e("interstialGoogle", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));
                int currentCounter = prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                Log.e("interstialGoogle", "currentCounter LOCAL--------------- " + currentCounter);
                Log.e("interstialGoogle", "currentCounter SERVER-------------- " + prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                if (currentCounter == prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    edit.commit();
                    Log.e("interstialGoogle", "requestNewInterstitial()-------------- ");
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            Log.e("interstialGoogle", "mInterstitialAd.isLoaded()-------- ");
                            Log.e("interstialGoogle", "InAppPurchaseStatus--------------- " + RemoveAds.isStatusInAppPurchaseNoAds(StickerPackListActivity.this));
                            // The purchase state is checked again right before showing.
                            if (!RemoveAds.isStatusInAppPurchaseNoAds(StickerPackListActivity.this)) {
                                mInterstitialAd.show();
                                // A Google interstitial object is shown only once, so a fresh one
                                // is requested at once for the next match.
                                requestNewInterstitial();
                            }
                        } else {
                            Log.e("interstialGoogle", "-------- (mInterstitialAd is not loaded till) ------------------------");
                            // The counter was just reset to 0, so the Facebook method below
                            // reloads an ad only when the server value is also 0; with any other
                            // server value it only logs a mismatch.
                            mInterstitialAd = null;
                            showFacebookInterstialScreen();
                        }
                    } else {
                        // With no Google ad object nothing is shown, and the counter has already
                        // been reset to 0.
                        Log.e("interstialGoogle", "-------- (mInterstitialAd == null) ------------------------");
                    }
                } else {
                    Log.e("interstialGoogle", "UnMatched Counter-------------- ");
                    if (currentCounter > prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        edit.commit();
                    }
                }
            } else {
                Log.e("interstialGoogle", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));
            }
        } catch (Exception e) {

        }
    }

    /**
     * On a counter match it builds a new Facebook interstitial, starts loading it and shows it
     * from onAdLoaded; a load error hands over to showGoogleInterstialScreen, which reads the
     * counter already reset to 0.
     */
    public void showFacebookInterstialScreen() {
        try {
            if (prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false)) {
                Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));
                int currentCounter = prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);
                Log.e("interstialFacebook", "currentCounter SERVER-------------- " + prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                if (currentCounter == prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    edit.commit();
                    // Placement id comes from the preference facebook_interstial_id, falling back
                    // to the resource value.
                    interstitialAd = new InterstitialAd(this, prefs.getString("facebook_interstial_id", getString(R.string.fb_interstial_ad_id)));
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e("interstialFacebook", "----facebook interstial error-------| " + adError.getErrorMessage());
                            // The Google method is tried after any Facebook load error, with its
                            // own counter check.
                            showGoogleInterstialScreen();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                            // Check if interstitialAd has been loaded successfully
                            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                                Log.e("interstialFacebook", "----facebook interstial Ad not ready to show.-------| ");
                                return;
                            }
                            Log.e("interstialFacebook", "----facebook interstitialAd shown-------------------| ");
                            // The ad is shown as soon as it finishes loading.
                            interstitialAd.show();

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    // loadAd returns at once; the show itself happens later in onAdLoaded.
                    interstitialAd.loadAd();
                } else {
                    Log.e("interstialFacebook", "UnMatched Counter-------------- ");
                    if (currentCounter > prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        edit.commit();
                    }
                }
            } else {
                Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same counter rule as the other show methods; on a match it resets the counter and asks Unity
     * to show, provided unityInterstial is set.
     */
    public void showUnity3DInterstialScreen() {
        try {
            if (prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false)) {
                Log.e("interstialUnity3D", "Updated currentCounter YES ADS--------------- " + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));
                int currentCounter = prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
                Log.e("interstialUnity3D", "currentCounter LOCAL--------------- " + currentCounter);
                Log.e("interstialUnity3D", "currentCounter SERVER-------------- " + prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0));

                if (currentCounter == prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                    edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    edit.commit();
                    if (unityInterstial) {
                        unityInterstial = true;
                        showUnityInterstialScreen();
                    }
                } else {
                    Log.e("interstialUnity3D", "UnMatched Counter-------------- ");
                    if (currentCounter > prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
                        edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        edit.commit();
                    }
                }
            } else {
                Log.e("interstialUnity3D", "Updated currentCounter NO ADS--------------- " + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));
            }
        } catch (Exception e) {

        }
    }

    public void showUnityInterstialScreen() {
        try {
            // When the skippable placement has not finished loading nothing is shown, and no other
            // network is tried.
            if (!UnityAds.isReady(PLACEMENT_ID_SKIPPABLE_VIDEO)) {
                return;
            }
            unityInterstial = true;
            UnityAds.show(StickerPackListActivity.this, PLACEMENT_ID_SKIPPABLE_VIDEO);
        } catch (Exception e) {

        }
    }

    /**
     * Creates a new Google interstitial and starts loading it; the unit id comes from the
     * preference admob_interstial_id with the resource value as fallback. It is called from
     * onCreate and after each show, so only the latest object is kept in mInterstitialAd.
     */
    private void requestNewInterstitial() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(prefs.getString("admob_interstial_id", getResources().getString(R.string.google_interstial_ad_id)));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void RedirectNextStep() {
    }

    /**
     * All four Unity listener callbacks have empty bodies; readiness is checked through
     * UnityAds.isReady in showUnityInterstialScreen.
     */
    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }

    /**
     * Creates an empty JPEG temp file named IMG_ plus a yyyyMMdd_HHmmss timestamp, an underscore
     * and a random suffix added by createTempFile, and stores its absolute path in imageFilePath.
     * getExternalFilesDir returns null when external storage is unavailable, and createTempFile
     * then uses the default temp directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageFilePath = image.getAbsolutePath();
        return image;
    }

}
