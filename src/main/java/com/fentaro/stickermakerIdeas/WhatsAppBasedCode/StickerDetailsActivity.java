/*
 * Shows one downloadable sticker pack, picked by the "clickPosition" extra from HelperUtils' list,
 * with its name, sticker count, a preview of the first sticker, a grid of all sticker URLs and a
 * banner ad. The download button starts DownloadStickerPacks on the thread pool. That task saves
 * each URL to a file, creates the pack in StickerBook from the first saved file, adds each saved
 * file to it and reports progress on the button. When the task reports success, the button's
 * finish click sends the pack built in the background to WhatsApp through an ENABLE_STICKER_PACK
 * intent. onActivityResult records an accepted pack's name in a saved list, which onCreate reads
 * to swap the download area for the already-added view; onPause writes every pack to JSON.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.fentaro.stickermakerIdeas.AdsUtils;
import com.fentaro.stickermakerIdeas.DataArchiver;
import com.fentaro.stickermakerIdeas.DownloadProgressButton;
import com.fentaro.stickermakerIdeas.GlideApp;
import com.fentaro.stickermakerIdeas.HelperUtils;
import com.fentaro.stickermakerIdeas.NetworkUtil;
import com.fentaro.stickermakerIdeas.R;
import com.fentaro.stickermakerIdeas.RemoveAds;
import com.fentaro.stickermakerIdeas.StickerBook;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields hold the chosen pack's data, copied in onCreate, plus view references and the ad state
 * shared by the three banner loaders, their failure handlers and onDestroy.
 */
public class StickerDetailsActivity extends AppCompatActivity {

    RelativeLayout startAppAdLayout;
    RelativeLayout parentAdsContainer;
    RelativeLayout googleAdsLayout;
    RelativeLayout facebookAdsLayout;

    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    /**
     * Maps each sticker URL to the file name it is saved under; onCreate replaces this empty map
     * with the pack's own map, and the download task looks names up by URL.
     */
    HashMap<String, String> hashMapStickerNames = new HashMap<String, String>();
    /**
     * Counts stickers whose download finished; it is only incremented, on the UI thread, and is
     * the numerator of the button's overall percentage.
     */
    int progressValue = 0;
    boolean unityReward = true;
    boolean unityInterstial = true;

    RelativeLayout alreadyInWhatsappView;

    List<Product> productList = new ArrayList<Product>();

    RelativeLayout downloadRelative;

    /**
     * The Product selected by clickPosition; the download button's callbacks read its URL list and
     * store link.
     */
    Product currentStickerPack;
    RecyclerView recyclerView;
    String totalStickers, currentPackageName;
    ArrayList<String> stickersUrls;
    /**
     * Copied from the product in onCreate; nothing else in this activity reads it.
     */
    HashMap<String, ArrayList<String>> stickersByIdentifiers;
    GridView gridView;
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    private DownloadProgressButton downloadButton;
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    /**
     * Request code for the WhatsApp intent; onActivityResult reacts only to results carrying this
     * code.
     */
    public static final int ADD_PACK = 200;
    String packName;
    String identifier;
    int clickPosition;
    String downloadPath;
    String trayString;

    ImageView primarySticker;
    TextView tvPackName;
    TextView tvTotalStickers;
    String license_agreement_website;
    String privacy_policy_website;
    String android_play_store_link;
    String ios_app_store_link;
    String publisher_website;
    /**
     * Preference flag that onActivityResult sets after the first accepted pack; until it is set, a
     * success writes a fresh one-item list instead of appending to the stored one.
     */
    public static String KEY_FIRST_ADDED = "KEY_FIRST_ADDED";

    private List<CustomRecyclerViewItem> itemList = null;

    private CustomRecyclerViewDataAdapter customRecyclerViewDataAdapter = null;

    ArrayList<StickerPack> stickerPackList;

    /**
     * The StickerBook pack that the download task fetches by identifier after each saved sticker;
     * it stays null until one sticker has been stored, and clickFinish sends it to WhatsApp.
     */
    private StickerPack stickerPack;

    ArrayList<Product> dataListStickers;
    /**
     * Makes onAdLoaded add mAdView to the native banner container only once, even when several ads
     * load.
     */
    private boolean isAdViewAdded;
    /**
     * Set by the first banner fallback: a failure after it falls back no further.
     */
    private boolean isBannerFallbackTried;

    /**
     * Root of the inflated native banner layout; inflateAd fills its title, context, label, icon
     * and button.
     */
    private LinearLayout mAdView;
    @Nullable
    private AdChoicesView mAdChoicesView;
    @Nullable
    private NativeBannerAd mNativeBannerAd;
    /**
     * Holder in the activity layout into which onAdLoaded adds mAdView.
     */
    private RelativeLayout mNativeBannerAdContainer;
    private RelativeLayout mAdChoicesContainer;
    private InterstitialAd interstitialAd;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    public static String KEY_FB_ADS_STATUS = "fb_ads_status";
    String publisher;
    String publisher_email;
    private static final String PLACEMENT_ID_SKIPPABLE_VIDEO = "video";
    String tray_image_file;

    private Handler uiHandler = null;

    private int MESSAGE_UPDATE_RECYCLER_VIEW = 1;

    private String MESSAGE_KEY_NEW_ITEM_INDEX = "MESSAGE_KEY_NEW_ITEM_INDEX";

    /**
     * Preferences are read before any ad code runs, because both native loaders take their unit
     * ids from prefs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_details_activity);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        edit = prefs.edit();

        getSupportActionBar().hide();
        downloadRelative = findViewById(R.id.downloadRelative);
        alreadyInWhatsappView = findViewById(R.id.alreadyInWhatsappView);

        stickerPackList = StickerBook.getAllStickerPacks();

        Log.e("secondary", "stickerPackList.size()________________  " + stickerPackList.size());
        Log.e("secondary", "stickerPackList data__________________  " + stickerPackList.toString());
        primarySticker = findViewById(R.id.primarySticker);

        tvPackName = findViewById(R.id.tvPackName);
        tvTotalStickers = findViewById(R.id.tvTotalStickers);
        dataListStickers = HelperUtils.getDataListStickers();

        // Without the extra the index is 0, so the first product in HelperUtils' list is shown.
        clickPosition = getIntent().getIntExtra("clickPosition", 0);

        // Every pack field below comes from this one product, so the grid, preview and download
        // all refer to the same pack.
        currentStickerPack = dataListStickers.get(clickPosition);
        packName = currentStickerPack.getPackName();
        currentPackageName = currentStickerPack.packName;
        identifier = currentStickerPack.getIdentifiers();
        downloadPath = currentStickerPack.getDownloadPath();
        totalStickers = currentStickerPack.getTotalStickers();
        stickersByIdentifiers = currentStickerPack.getStickersByIdentifiers();
        stickersUrls = currentStickerPack.getStickersUrls();
        hashMapStickerNames = currentStickerPack.getStickerNamesHashmap();
        trayString = currentStickerPack.getTrayString();
        Log.e("packName", "packName________________  " + packName);

        Log.e("packName", "totalStickers___________  " + totalStickers);

        tvPackName.setText(packName);
        tvTotalStickers.setText(totalStickers + " Total Stickers");

        // The saved list of added pack names decides which area is shown; any exception while
        // reading it leaves the download area visible.
        try {
            ArrayList<String> dataDownloaded = AdsUtils.getArrayListIndex(StickerDetailsActivity.this, AdsUtils.KEY_DATA_DOWNLODED);

            Log.e("whwhwhwhw", "dataDownloaded **   |----------------------- " + dataDownloaded.size());
            if (dataDownloaded != null) {
                // Membership is tested with the product's packName field, the same value
                // onActivityResult stores after WhatsApp accepts the pack.
                if (dataDownloaded.contains(currentPackageName)) {

                    Log.e("whwhwhwhw", "1111111111111  |----------------------- " + currentPackageName);
                    downloadRelative.setVisibility(View.GONE);
                    alreadyInWhatsappView.setVisibility(View.VISIBLE);

                } else {
                    Log.e("whwhwhwhw", "222222222222  |----------------------- " + currentPackageName);

                    downloadRelative.setVisibility(View.VISIBLE);
                    alreadyInWhatsappView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            // On an exception the download area is shown and the already-added view is hidden, as
            // if the pack were new.
            Log.e("whwhwhwhw", "Exception s    |----------------------- " + ex.getMessage());
            alreadyInWhatsappView.setVisibility(View.GONE);
            downloadRelative.setVisibility(View.VISIBLE);

        }

        // Tapping the already-added view only shows a toast; it starts no download.
        alreadyInWhatsappView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(), currentPackageName + " already exist in WhataApp", Toast.LENGTH_SHORT).show();

            }
        });

        downloadButton = findViewById(R.id.download);
        // Pausing is turned off, so only the download, finish and no-op pause/resume callbacks
        // matter.
        downloadButton.setEnablePause(false);

        downloadButton.setOnDownLoadClickListener(new DownloadProgressButton.OnDownLoadClickListener() {
            @Override
            public void clickDownload() {

                // Each click creates a new task. executeOnExecutor with THREAD_POOL_EXECUTOR lets
                // it run beside other AsyncTasks instead of waiting in the serial queue.
                new DownloadStickerPacks(stickersUrls, currentStickerPack).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }

            @Override
            public void clickPause() {
            }

            @Override
            public void clickResume() {
            }

            // This is reached once the task has set the button to 100% and "Add to WhatsApp". It
            // copies the product's store link onto the StickerBook pack and then sends that pack.
            @Override
            public void clickFinish() {

                Log.e("vvvvvvv", "currenty ----------------| " + currentStickerPack.getPlayStoreLink());
                stickerPack.setAndroidPlayStoreLink(currentStickerPack.getPlayStoreLink());
                addStickerPackToWhatsApp(stickerPack);
            }
        });

        // get(0) throws on an empty URL list. The catch is silent, so the preview and the texts
        // below are skipped, and the labels set above stay, e.g. "12 Total Stickers".
        try {
            String firstStickerUrl = stickersUrls.get(0);

            Log.e("details", "firstStickerUrl-----------------| " + firstStickerUrl);
            if (firstStickerUrl != null) {
                // The preview is loaded with Glide without disk caching. Both listener methods
                // return false, so Glide still puts the image or error into primarySticker itself.
                GlideApp.with(this)
                        .load(firstStickerUrl)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.e("stikk", "onLoadFailed-----------| " + e.getMessage());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(primarySticker);
            }

            Log.e("details", "packName-----------------| " + packName);
            Log.e("details", "Total--------------------| " + totalStickers + " Stickers");
            tvPackName.setText(packName);
            tvTotalStickers.setText(totalStickers + " Stickers");


        } catch (Exception e) {

        }

        /*
        Ads Code Started from here
         */

        parentAdsContainer = findViewById(R.id.parentAdsContainer);
        googleAdsLayout = findViewById(R.id.googleAdsLayout);
        facebookAdsLayout = findViewById(R.id.facebookAdsLayout);
        startAppAdLayout = findViewById(R.id.startAppAdLayout);

        // Ads load only with a network and no ad-removal purchase. With a network and a purchase,
        // the container keeps its layout visibility; without a network it is hidden.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {
                parentAdsContainer.setVisibility(View.VISIBLE);
                displayAds();
            }

        } else {
            parentAdsContainer.setVisibility(View.GONE);
        }

        // The grid gets the same URL list the download task fetches, so its cells match the files
        // that will be saved.
        gridView = findViewById(R.id.gridview);
        ImageAdapter imageAdapter = new ImageAdapter(this, stickersUrls);
        gridView.setAdapter(imageAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saves every StickerBook pack to JSON each time the activity pauses, including when the
     * WhatsApp intent opens over it, so packs built by a download are stored.
     */
    @Override
    protected void onPause() {

        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);

        super.onPause();
    }

    /**
     * Tries the four small-banner priority settings in order and hands the first value other than
     * "disable" to displayCustomizableBanners. For example, priority 1 "disable" and priority 2
     * "admob" load the AdMob banner; if all four are "disable", no banner loads.
     */
    public void displayAds() {
        String AdPriorityString;
        parentAdsContainer.setVisibility(View.VISIBLE);
        AdPriorityString = AdsUtils.getAdsPriority1SmallBanner(this);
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
     * Fills the Facebook native banner views from the ad's metadata and registers adView for
     * interaction with the icon view, making only the call-to-action button clickable; context is
     * not used.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd, View adView, Context context) {
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * Shows only the Facebook layout, destroys any earlier native banner, inflates a new banner
     * view and starts a load. The unit id comes from prefs, with the string resource as the
     * default.
     */
    public void displayFacebookBannerAds() {
        googleAdsLayout.setVisibility(View.GONE);
        facebookAdsLayout.setVisibility(View.VISIBLE);
        startAppAdLayout.setVisibility(View.GONE);

        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }


        mNativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);

        // Inflated with attachToRoot false; onAdLoaded adds it to the container, guarded by
        // isAdViewAdded.
        mAdView = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.native_banner_ad_unit_primary_background, mNativeBannerAdContainer, false);
        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);
        // The listener below is attached before loadAd, so every result of this request reaches
        // it.
        mNativeBannerAd =
                new NativeBannerAd(this, prefs.getString("facebook_small_banner_id", getString(R.string.fb_small_banner_ad)));

        // Set a listener to get notified on changes or when the user interact with the ad.
        mNativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("typeAd", "========facebook onMediaDownloaded---------------- " + ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                try {
                    Log.e("onlyFBTestup", "LockActivity Banner Ads Error                  " + adError.getErrorMessage());
                    Log.e("onlyFBTestup", "LockActivity Banner Ads Error                  " + adError.getErrorCode());

                    // Error code 2001 is only logged; it falls back to AdMob the same way as every
                    // other error.
                    if (adError.getErrorCode() == 2001) {

                        Log.e("onlyFBTestup", "                       adError.getErrorCode() == 2001                      ");

                    }
                    // Any Facebook load error switches to the AdMob banner. AdMob's failure
                    // listener switches back to the Facebook banner; only the first failure
                    // switches.
                    if (!isBannerFallbackTried) {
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

                    // Race condition, load() called again before last ad was displayed
                    if (mNativeBannerAd == null || mNativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    if (!isAdViewAdded) {
                        isAdViewAdded = true;
                        // Adding the view happens before the AdChoices icon and the metadata are
                        // filled in, so the container shows the same view object that is then
                        // populated.
                        mNativeBannerAdContainer.addView(mAdView);
                    }

                    // Unregister last ad
                    mNativeBannerAd.unregisterView();

                    // Add the Ad Choices icon
                    if (mAdChoicesView == null) {
                        // The AdChoices view is made for the first loaded ad only and inserted at
                        // index 0 of its container.
                        mAdChoicesView = new AdChoicesView(StickerDetailsActivity.this, mNativeBannerAd, true);
                        mAdChoicesContainer.addView(mAdChoicesView, 0);
                    }

                    // Create native UI using the ad metadata.
                    inflateAd(mNativeBannerAd, mAdView, StickerDetailsActivity.this);

                    // Touch listener that never consumes the event.
                    mNativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                view.getId();
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Initiate a request to load an ad.
        mNativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Shows only the StartApp layout and adds a new Banner centred horizontally; each call adds
     * another banner to startAppAdLayout.
     */
    public void displayStartAppBannerAds() {
        Log.e("cloudDataStartAppBanner", "---------------0------------------");
        googleAdsLayout.setVisibility(View.GONE);

        facebookAdsLayout.setVisibility(View.GONE);
        startAppAdLayout.setVisibility(View.VISIBLE);
        Log.e("cloudDataStartAppBanner", "---------------1------------------");
        Banner startAppBanner = new Banner(this);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        startAppAdLayout.addView(startAppBanner, bannerParameters);
        Log.e("cloudDataStartAppBanner", "---------------2------------------");
    }

    /**
     * Shows only the AdMob layout and loads one unified native ad with the unit id from prefs,
     * falling back to the string resource. The loaded ad replaces the contents of the
     * fl_adplaceholder frame.
     */
    public void displayGoogleBannerAds() {
        googleAdsLayout.setVisibility(View.VISIBLE);
        facebookAdsLayout.setVisibility(View.GONE);
        startAppAdLayout.setVisibility(View.GONE);

        Log.e("WhatsError", "AdsUtils.KEY_ADMOB_NATIVE_STICKER_DETAILS_ACTIVITY---------------- | " + prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));

        AdLoader.Builder builder = new AdLoader.Builder(this, prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(
                    UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

                Log.e("WhatsError", "111111111111----------------adView   | ");

                // Inflated with no parent and stored in the adView field, so onDestroy can destroy
                // the ad view shown last.
                adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_admob_small_transparent, null);

                Log.e("WhatsError", "222222222222----------------adView   | " + adView);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                // Clearing the frame first leaves exactly one ad view in it when a later ad loads.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        // Video ads start muted; the same options object goes into every request from this
        // builder.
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
                Log.e("GOOGLETest", "adId----- onAdFailedToLoad---errorCode-----| " + errorCode);
                // A failed AdMob load switches to the Facebook native banner, whose error handler
                // switches back here; only the first failure switches.
                if (!isBannerFallbackTried) {
                    isBannerFallbackTried = true;
                    displayFacebookBannerAds();
                }
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Last AdMob native ad view, set by the loader callback and destroyed in onDestroy.
     */
    UnifiedNativeAdView adView;

    /**
     * Registers the headline, body, call-to-action, icon and advertiser views with the ad view,
     * fills them, then calls setNativeAd so clicks and impressions belong to this ad. A missing
     * icon is removed from layout (GONE); a missing advertiser is hidden but keeps its space
     * (INVISIBLE).
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // The callback only calls the superclass on video end; nothing here reacts to playback.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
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

        // Tells the Google Mobile Ads SDK that the ad view is populated with this native ad.
        adView.setNativeAd(nativeAd);

    }


    /**
     * Loads a banner only when the server status for small banners is on and a network is
     * available. "fan" loads Facebook, "admob" loads AdMob, and "startapp" or any other value
     * loads StartApp. Exceptions from a loader are swallowed, so a throwing loader leaves no
     * banner from this call.
     */
    public void displayCustomizableBanners(String AdPriorityString) {

        if (AdsUtils.getAdsStatusFromServerSmallBanner(StickerDetailsActivity.this)) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                switch (AdPriorityString) {
                    case "fan":
                        Log.e("typeAd", "========typeAd   FACEBOOK-------------- " + AdPriorityString);
                        try {
                            displayFacebookBannerAds();
                        } catch (Exception e) {
                            Log.e("typeAd", "========facebookAdsExceptions------------- " + e.getMessage());
                        }
                        break;
                    case "admob":
                        Log.e("typeAd", "========typeAd   GOOGLE---------------- " + AdPriorityString);

                        try {
                            displayGoogleBannerAds();
                        } catch (Exception e) {

                        }
                        break;
                    case "startapp":
                        try {
                            displayStartAppBannerAds();
                            Log.e("typeAd", "========typeAd   STARTapp BANNER ---------------- " + AdPriorityString);
                        } catch (Exception e) {

                        }
                        break;
                    default:
                        // Any other network falls back to the StartApp banner.
                        try {
                            displayStartAppBannerAds();
                            Log.e("typeAd", "========typeAd   STARTapp BANNER ---------------- " + AdPriorityString);

                        } catch (Exception e) {

                        }
                        break;

                }

            }
        }
    }

    /**
     * Downloads the sticker files for one pack from the URL list and product given to its
     * constructor; the execute arguments are not read. Its result string "success" or "failed"
     * decides the button's final state in onPostExecute.
     */
    private class DownloadStickerPacks extends AsyncTask<String, String, String> {

        ArrayList<String> urlList;
        Product objectProduct;

        public DownloadStickerPacks(ArrayList<String> urlList, Product objectProduct) {
            this.urlList = urlList;
            this.objectProduct = objectProduct;

        }

        /**
         * Per-task state: setupTrayUri makes only the first saved sticker create the pack,
         * failedDownload records any per-file error, and trayUri holds the first file's URI.
         */
        boolean setupTrayUri = false;
        boolean failedDownload = false;
        Uri trayUri = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {

            try {
                // A null or empty URL list skips the loop, and the task returns "success" with
                // nothing downloaded.
                if (urlList != null) {
                    if (urlList.size() > 0) {

                        for (int c = 0; c < (urlList.size()); c++) {

                            // Each URL has its own try, so an error on one sticker skips just that
                            // file and the loop moves on to the next URL; the task then fails.
                            try {
                                URL url = new URL(urlList.get(c));
                                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                urlConnection.setRequestMethod("GET");
                                urlConnection.setDoOutput(false);
                                urlConnection.connect();
                                // The content length is read only to work out the per-file
                                // percentage published below.
                                int lenghtOfFile = urlConnection.getContentLength();

                                // The file name comes from the URL-to-name map, and the path comes
                                // from HelperUtils using the pack identifier, so each sticker gets
                                // its own file inside the pack's location.
                                String stickName = hashMapStickerNames.get(urlList.get(c));
                                File trayfileCreated = new File(HelperUtils.getLoationForStickerDownload(identifier, stickName, getApplicationContext()));
                                Log.e("Dwonloadsticker", "download to----------" +
                                        new File(HelperUtils.getLoationForStickerDownload(identifier, stickName, getApplicationContext())));

                                FileOutputStream fos = new FileOutputStream(new File(HelperUtils.getLoationForStickerDownload(identifier, stickName, getApplicationContext())));

                                InputStream is = urlConnection.getInputStream();

                                // Copies the response into the file in chunks of up to 1024 bytes
                                // until read returns no more bytes.
                                byte[] buffer = new byte[1024];
                                int len1 = 0;
                                long total = 0;
                                while ((len1 = is.read(buffer)) > 0) {

                                    total += len1; // total = total + len1
                                    // Publishes this file's percentage, e.g. 512 of 2048 bytes
                                    // gives 25. onProgressUpdate is empty, so the button is driven
                                    // only by the UI-thread update below.
                                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                                    fos.write(buffer, 0, len1);
                                }
                                fos.close();
                                is.close();
                                urlConnection.disconnect();

                                // The overall progress is computed on the UI thread as finished
                                // stickers times 100 divided by totalStickers. For example, the
                                // 3rd of 30 gives 10% and the text "(3/30)".
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressValue++;

                                        int calculationPercentage = (progressValue * 100) / Integer.parseInt(totalStickers);
                                        Log.e("Dwonloadsticker", "calculationPercentage        " + calculationPercentage);

                                        downloadButton.setProgress(calculationPercentage);
                                        Log.e("Dwonloadsticker", "progressValue        " + progressValue);

                                        downloadButton.setCurrentText("(" + String.valueOf(
                                                progressValue) + "/" + totalStickers + ")");
                                        Log.e("Dwonloadsticker", "progressValueDatatatata        "
                                                + progressValue + "/" + totalStickers);
                                    }

                                });

                                // The first downloaded sticker becomes the tray image of the new pack.
                                if (!setupTrayUri) {

                                    // The flag is set before the pack is created, so even if
                                    // creation throws, later stickers do not try to create it
                                    // again.
                                    setupTrayUri = true;
                                    trayUri = Uri.fromFile(trayfileCreated);

                                    Log.e("Dwonloadsticker", "******************    trayUri                      " + trayUri);

                                    Log.e("Dwonloadsticker", "******************    packName                     " + packName);
                                    Log.e("Dwonloadsticker", "******************    identifier                   " + identifier);

                                    // The first saved file becomes the tray image, and the pack is
                                    // registered in StickerBook under this activity's identifier.
                                    createNewStickerPackAndOpenIt(packName, identifier, trayUri);
                                }

                                Log.e("Dwonloadsticker", "****************** |||||                   " + stickerPackList.size());

                                // The pack is looked up again by identifier for every sticker and
                                // kept in the stickerPack field, so clickFinish sends the pack
                                // that holds all added files.
                                stickerPack = StickerBook.getStickerPackById(identifier);
                                Log.e("Dwonloadsticker", "****************** |||||    stickerPack               " + stickerPack.name);
                                stickerPack.addSticker(Uri.fromFile(trayfileCreated), getApplicationContext());

                            } catch (Exception e) {
                                Log.e("Dwonloadsticker", "Exception        " + e.getMessage());
                                // This marks the whole task as failed, while the loop carries on
                                // with the next URL.
                                failedDownload = true;
                            }

                        }

                    }
                }

                // "failed" when any sticker failed, though per-file errors are caught inside the
                // loop.
                return failedDownload ? "failed" : "success";
            } catch (Exception e1) {
                Log.e("", e1.getMessage());
                // An exception outside the per-file tries also yields "failed".
                return "failed";
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        /**
         * AsyncTask already calls this on the UI thread, so runOnUiThread here runs the block
         * immediately.
         */
        @Override
        protected void onPostExecute(String file_url) {
            // Only "success" sets the button to 100% with the "Add to WhatsApp" label, so that
            // the next click reaches clickFinish; a failed download is not offered to WhatsApp.
            runOnUiThread(new Runnable() {
                public void run() {
                    // parseFloat throws if totalStickers is not numeric, which would stop this
                    // block before the button is updated.
                    Log.e("Dwonloadsticker", "Float.parseFloat(totalStickers)        " + Float.parseFloat(totalStickers));
                    if (!"success".equals(file_url)) {
                        downloadButton.setCurrentText("Download failed");
                        return;
                    }
                    downloadButton.setProgress(100);
                    downloadButton.setCurrentText("Add to WhatsApp");
                }

            });
        }
    }

    /**
     * Builds the ENABLE_STICKER_PACK intent from a Product's identifier and name with a fixed
     * authority string. A missing handler is logged and reported with a toast.
     */
    public void addStickerPackToWhatsapp(Product objectProduct) {
        Log.e("adddinggg", "------------  pack adding   |-----------------------" + objectProduct.getIdentifiers());

        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(EXTRA_STICKER_PACK_ID, objectProduct.getIdentifiers());
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, "whats.app.stickotext.stickercontentprovider");
        intent.putExtra(EXTRA_STICKER_PACK_NAME, objectProduct.getPackName());
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Log.e("adddinggg", "Error  |----------------------- " + e.getMessage());
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Builds the same intent from a StickerPack, which is the path clickFinish uses, with its own
     * fixed authority string. WhatsApp's answer arrives in onActivityResult under ADD_PACK; if no
     * app handles the action, a toast is shown.
     */
    private void addStickerPackToWhatsApp(StickerPack pack) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");

        Log.w("IS IT A NEW IDENTIFIER?", pack.getIdentifier());

        intent.putExtra(EXTRA_STICKER_PACK_ID, pack.getIdentifier());
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY, "com.bahubaligame.WhatsAppLicensedCode.StickerContentProvider");
        intent.putExtra(EXTRA_STICKER_PACK_NAME, pack.getName());
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("whwhwhwhw", "resultCode ===================================    " + resultCode);
        // WhatsApp answers the ADD_PACK request. On RESULT_CANCELED its intent may carry a
        // "validation_error" string.
        if (requestCode == ADD_PACK) {
            // A cancelled result with data only logs its "validation_error" extra; the visible
            // areas stay as they were.
            if (resultCode == RESULT_CANCELED && data != null) {
                String validationError = data.getStringExtra("validation_error");
                Log.e("adddinggg", "validationError  |----------------------- " + validationError);

                if (validationError != null) {
                    Log.e("adddinggg", "Validation failed--------" + validationError);
                }
            } else {
                Log.e("whwhwhwhw", "statsu pack adding Process     |----------------------- " + resultCode);

                // Only RESULT_OK swaps the download area for the already-added view and records
                // the pack name; other non-cancel codes change nothing.
                if (resultCode == RESULT_OK) {

                    alreadyInWhatsappView.setVisibility(View.VISIBLE);
                    downloadRelative.setVisibility(View.GONE);

                    if (!prefs.getBoolean(KEY_FIRST_ADDED, false)) {

                        // On the first acceptance the stored list is replaced by a new list
                        // holding only this pack name, and the flag is committed right after.
                        ArrayList<String> dataDownloaded = new ArrayList<>();

                        dataDownloaded.add(currentPackageName);
                        AdsUtils.saveArrayListIndex(StickerDetailsActivity.this, dataDownloaded, AdsUtils.KEY_DATA_DOWNLODED);

                        Log.e("whwhwhwhw", "sssssssssssssss  77777777777   FIRST TRIAL ADDED   |----------------------- " + AdsUtils.getArrayListIndex(StickerDetailsActivity.this, AdsUtils.KEY_DATA_DOWNLODED).size());

                        edit.putBoolean(KEY_FIRST_ADDED, true);
                        edit.commit();

                    } else {
                        try {

                            // Later acceptances read the stored list, append the name only if it
                            // is absent and save it back, so a name is never listed twice; an
                            // exception here is only logged.
                            ArrayList<String> dataDownloaded = AdsUtils.getArrayListIndex(StickerDetailsActivity.this, AdsUtils.KEY_DATA_DOWNLODED);
                            Log.e("whwhwhwhw", "dataDownloaded    |----------------------- " + dataDownloaded.size());

                            if (dataDownloaded != null) {
                                if (!dataDownloaded.contains(currentPackageName)) {
                                    Log.e("whwhwhwhw", "add new pack    |----------------------- " + currentPackageName);

                                    dataDownloaded.add(currentPackageName);

                                }
                                AdsUtils.saveArrayListIndex(StickerDetailsActivity.this, dataDownloaded, AdsUtils.KEY_DATA_DOWNLODED);

                            }
                        } catch (Exception ex) {
                            Log.e("whwhwhwhw", "sssssssssssssss   33333333    |----------------------- " + ex.getMessage());
                        }

                    }
                }

            }
        }

    }

    /**
     * Creates a StickerPack keyed by the identifier field rather than a parameter, with the given
     * name, tray URI and creator, and four empty strings. The only caller passes the identifier as
     * creator. Nothing is opened here; it only adds the pack to StickerBook.
     */
    private void createNewStickerPackAndOpenIt(String packName, String creator, Uri trayUri) {
        StickerBook.addStickerPackExisting(new StickerPack(identifier, packName, creator, trayUri, "", "", "", "", this));
    }

    /**
     * Destroys whichever native ads were created, the AdMob view and the Facebook banner, before
     * the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
