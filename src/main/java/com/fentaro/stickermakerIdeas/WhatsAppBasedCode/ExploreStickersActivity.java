/*
 * Downloads the sticker content JSON off the main thread, parses each pack into a Product, hands
 * the list to HelperUtils and binds it to a RecyclerView through ProductAdapter. onCreate also
 * bumps an interstitial counter in the default shared preferences. It then shows a small banner
 * ad, but only when the network is up and the no-ads purchase flag is unset. The banner network
 * comes from the first of four priority slots whose value is not "disable". Facebook, AdMob and
 * StartApp each own one of three host layouts, and every display method shows its own layout and
 * hides the other two. A Facebook or AdMob load failure hands over to the other network at most
 * once, through the shared isBannerFallbackTried flag, and onDestroy releases both native ads.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.fentaro.stickermakerIdeas.HelperUtils;
import com.fentaro.stickermakerIdeas.NetworkUtil;
import com.fentaro.stickermakerIdeas.R;
import com.fentaro.stickermakerIdeas.RemoveAds;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sticker fetch starts in onCreate before any ad view is looked up. The list appears only when
 * the background parse finishes and onPostExecute binds it on the main thread.
 */
public class ExploreStickersActivity extends AppCompatActivity {
    //region======================================= declaring variables ==========================================================================================

    RecyclerView recyclerView;


    ArrayList<StickerPack> stickerPackList=new ArrayList<>();

    LinearLayout backLayout;

    //region======================================= Card Layout ==========================================================================================

    RelativeLayout parentAdsContainer;

    /**
     * Each display method makes its own layout VISIBLE and the other two GONE, so the network that
     * ran last owns the visible slot.
     */
    RelativeLayout googleAdsLayout;
    RelativeLayout facebookAdsLayout;
    RelativeLayout startAppAdLayout;
    boolean unityReward=true,unityInterstial=true;

    public static String KEY_FB_ADS_STATUS = "fb_ads_status";

    //region========= adding facebook banner ads n native  variables=========================================
    //region===Banner ads

    @Nullable
    private AdChoicesView mAdChoicesView;
    /**
     * This row is inflated again on every displayFacebookBannerAds call. It is added to the
     * container only while isAdViewAdded is still false.
     */
    private LinearLayout mAdView;

    /**
     * Holds the current Facebook ad. Each display call destroys it and replaces it, onAdLoaded
     * ignores callbacks from any other instance, and onDestroy releases it.
     */
    @Nullable
    private NativeBannerAd mNativeBannerAd;
    private RelativeLayout mAdChoicesContainer;
    private RelativeLayout mNativeBannerAdContainer;
    private InterstitialAd interstitialAd;
    /**
     * Keeps mAdView from being added to mNativeBannerAdContainer more than once across repeated
     * loads.
     */
    private boolean isAdViewAdded;
    /**
     * Set by the first banner fallback: a failure after it falls back no further.
     */
    private boolean isBannerFallbackTried;
    //endregion

    //region=======      google native small banner adds vars


    UnifiedNativeAdView adView;

    /**
     * Default shared preferences. They supply the ad unit ids (with string-resource defaults) and
     * the interstitial counter.
     */
    SharedPreferences prefs;

    //endregion===========================fb banner and native vars ended=============================

    //endregion========= adding facebook banner ads n native  variables ended=========================================

    //endregion======================================= Card Layout ==========================================================================================
    //endregion======================================= declaring variables ended ==========================================================================================

    private static final String PLACEMENT_ID_SKIPPABLE_VIDEO = "video";

    private List<CustomRecyclerViewItem> itemList = null;
    private CustomRecyclerViewDataAdapter customRecyclerViewDataAdapter = null;
    private Handler uiHandler = null;
    private int MESSAGE_UPDATE_RECYCLER_VIEW = 1;
    private String MESSAGE_KEY_NEW_ITEM_INDEX = "MESSAGE_KEY_NEW_ITEM_INDEX";

    //=------------interstial ads INITIALISING-----------------------------------------------------
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
   /**
    * Editor taken from prefs in onCreate and used only there, to write the incremented counter.
    */
   SharedPreferences.Editor edit;
   List<Product> productList =new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.explore_stickers_activity);

        //interstial counter adding
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Edit
        edit = prefs.edit();
 try {
     // The stored counter wins; the string resource is only the default. With no stored value and
     // a default of "3", the counter becomes 4 after the increment below. A non-numeric resource
     // throws NumberFormatException, and the empty catch then leaves the stored value untouched.
     int currentCounter=prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL,Integer.parseInt(getString(R.string.interstial_count_default)));

     Log.e("interstial" ," ****** Now currentCounter------------------- "+currentCounter);
          ++currentCounter;
         edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL,currentCounter);
         // commit writes synchronously, so the new count is persisted before onCreate goes on;
         // apply would write in the background instead.
         edit.commit();
     Log.e("interstial" ,"****** Updated currentCounter--------------- "+currentCounter);

 }catch (Exception expi){}

        // The action bar is hidden, and backLayout below serves as the way back.
        getSupportActionBar().hide();

        // The fetch runs on the thread pool and reports back on the main thread, so the ad setup
        // that follows is not held up by the download.
        executeProcessFast();
        backLayout=findViewById(R.id.backLayout);
       backLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // This calls AppCompatActivity's handler directly and skips this class's override,
               // which itself only delegates to super, so the result is the same.
               ExploreStickersActivity.super.onBackPressed();
           }
       });


        //Card Implementaion
        parentAdsContainer=findViewById(R.id.parentAdsContainer);

        // All three host layouts must be found before displayAds, because every display method
        // toggles them.
        googleAdsLayout=findViewById(R.id.googleAdsLayout);
        facebookAdsLayout=findViewById(R.id.facebookAdsLayout);
        startAppAdLayout=findViewById(R.id.startAppAdLayout);

            // Offline, the ad container is hidden. Online with the no-ads purchase active, its
            // visibility is left as the layout file sets it.
            if (NetworkUtil.isNetworkAvailable(ExploreStickersActivity.this)) {

                if (!RemoveAds.isStatusInAppPurchaseNoAds(ExploreStickersActivity.this)) {

                    parentAdsContainer.setVisibility(View.VISIBLE);


                    displayAds();

                }
            } else {
                parentAdsContainer.setVisibility(View.GONE);
            }


    }

    //=======================for options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar, menu);

        return super.onCreateOptionsMenu(menu);
    }
    //=======================for options Menu

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Walks the four priority slots in order and passes only the first value other than "disable"
     * on, so at most one network is tried from here. Example: slot 1 "disable", slot 2 "admob"
     * gives displayCustomizableBanners("admob"), and slots 3 and 4 are never read. If all four are
     * "disable", the container stays visible but empty.
     */
    public void displayAds(){


        parentAdsContainer.setVisibility(View.VISIBLE);


            String adsPriority1SmallBanner = AdsUtils.getAdsPriority1SmallBanner(ExploreStickersActivity.this);

       Log.e("typeAd","AdPriorityString------------- "+adsPriority1SmallBanner);
            // The test is an exact, case-sensitive match, so "Disable" counts as a network name
            // and is passed on.
            if (!adsPriority1SmallBanner.equals("disable")) {
                displayCustomizableBanners(adsPriority1SmallBanner);


            } else {

                String adsPriority2SmallBanner = AdsUtils.getAdsPriority2SmallBanner(ExploreStickersActivity.this);

                if (!adsPriority2SmallBanner.equals("disable")) {
                    displayCustomizableBanners(adsPriority2SmallBanner);

                } else {

                    String adsPriority3SmallBanner = AdsUtils.getAdsPriority3SmallBanner(ExploreStickersActivity.this);

                    if (!adsPriority3SmallBanner.equals("disable")) {
                        displayCustomizableBanners(adsPriority3SmallBanner);
                    } else {

                        String adsPriority4SmallBanner = AdsUtils.getAdsPriority4SmallBanner(ExploreStickersActivity.this);

                        if (!adsPriority4SmallBanner.equals("disable")) {
                            displayCustomizableBanners(adsPriority4SmallBanner);

                        }


                    }
                }

            }


    }

    //region===================Banner ads fb adding



    //-----------------fb anative b ads starts
    private void inflateAd(NativeBannerAd nativeBannerAd, View adView, Context context) {

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        // The view ids come from native_banner_ad_unit_primary_background, the layout inflated
        // into mAdView.
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);


        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is registered as clickable, so taps on the title or the
        // icon do not open the ad.
        clickableViews.add(nativeAdCallToAction);

        // Register the CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }



    /**
     * Shows the Facebook layout, releases any earlier ad, inflates a fresh row, creates the ad
     * with the unit id from preferences and starts an asynchronous load. All further work happens
     * in the listener, which either fills the row or falls back to AdMob.
     */
    public void displayFacebookBannerAds() {
        googleAdsLayout.setVisibility(View.GONE);
        facebookAdsLayout.setVisibility(View.VISIBLE);
        startAppAdLayout.setVisibility(View.GONE);

        if (mNativeBannerAd != null) {
            // Destroying the old ad before replacing the reference stops its pending callbacks
            // from filling the new row; onAdLoaded also checks the instance identity.
            mNativeBannerAd.destroy();
        }
        mNativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        // attachToRoot is false, so the row joins the container only in onAdLoaded. An ad that
        // never loads leaves the container empty.
        mAdView = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.native_banner_ad_unit_primary_background, mNativeBannerAdContainer, false);



        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);
        // The unit id stored under "facebook_small_banner_id" takes precedence over the string
        // resource.
        String banner_id=prefs.getString("facebook_small_banner_id", getString(R.string.fb_small_banner_ad));

        mNativeBannerAd = new NativeBannerAd(ExploreStickersActivity.this, banner_id);

        mNativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("typeAd", "========facebook onMediaDownloaded---------------- "+ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                try {

                        Log.e("onlyFBTestup","LockActivity Banner Ads Error                  "+adError.getErrorMessage());
                        Log.e("onlyFBTestup","LockActivity Banner Ads Error                  "+adError.getErrorCode());

                        if (adError.getErrorCode() == 2001) {
                            Log.e("onlyFBTestup","                       adError.getErrorCode() == 2001                      ");
                        }

                        // Fall back to the AdMob banner on any Facebook error, once
                        if (!isBannerFallbackTried) {
                            // The flag is set before the call, so that if AdMob then fails as well
                            // its handler finds the flag set and does not bounce back to Facebook.
                            isBannerFallbackTried = true;
                            displayGoogleBannerAds();
                        }

                } catch (Exception adfbV) {

                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    Log.e("typeAd", "========facebook onAdLoaded---------------- ");
                    if (mNativeBannerAd == null || mNativeBannerAd != ad) {
                        // Race condition, load() called again before last ad was displayed
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    if (!isAdViewAdded) {
                        isAdViewAdded = true;
                        // The row is attached on the first successful load only; later loads fill
                        // the same attached row.
                        mNativeBannerAdContainer.addView(mAdView);
                    }

                    // Unregister last ad
                    mNativeBannerAd.unregisterView();

                    // Add the AdChoices icon
                    if (mAdChoicesView == null) {
                        // The AdChoices view is built only once, from the ad loaded at that point,
                        // because the reference is never cleared afterwards.
                        mAdChoicesView = new AdChoicesView(ExploreStickersActivity.this, mNativeBannerAd, true);
                        // Index 0 puts the AdChoices icon first in its container.
                        mAdChoicesContainer.addView(mAdChoicesView, 0);
                    }

                    // Create native UI using the ad metadata.
                    inflateAd(mNativeBannerAd, mAdView, ExploreStickersActivity.this);

                    // Attach the Native Ad to the Native Ad View
                    mNativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent ev) {
                            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                                v.getId();
                            }
                            // Returning false leaves the touch unconsumed, so the registered click
                            // handling still sees it.
                            return false;
                        }
                    });

                } catch (Exception fbe) {

                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // MediaCacheFlag.ALL asks the SDK to cache every media asset as part of the load.
        mNativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

    }
    /**
     * Shows the StartApp layout and adds a new Banner view to it, centred horizontally at its own
     * size. StartApp failures have no handler here and are not routed to any other network.
     */
    public void displayStartAppBannerAds(){
        Log.e("cloudDataStartAppBanner","---------------0------------------");
       googleAdsLayout.setVisibility(View.GONE);
       facebookAdsLayout.setVisibility(View.GONE);
       startAppAdLayout.setVisibility(View.VISIBLE);


            Log.e("cloudDataStartAppBanner","---------------1------------------");

            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // Each call adds another banner view. Nothing in this code removes earlier ones from
            // startAppAdLayout.
            startAppAdLayout.addView(startAppBanner, bannerParameters);
            Log.e("cloudDataStartAppBanner","---------------2------------------");



    }
    /**
     * Loads an AdMob native ad into fl_adplaceholder, using the unit id stored in preferences or
     * the resource default. A load failure hands over to the Facebook banner, whose own error
     * handler hands back to AdMob; only the first failure hands over.
     */
    public void displayGoogleBannerAds() {
        googleAdsLayout.setVisibility(View.VISIBLE);
        facebookAdsLayout.setVisibility(View.GONE);
       startAppAdLayout.setVisibility(View.GONE);

        Log.e("WhatsError","AdsUtils.KEY_ADMOB_NATIVE_EXPLORE_STICKER_ACTIVITY---------------- | "+prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));
        // The unit id stored under "admob_small_banner_id" takes precedence over the string
        // resource; the log line above reads the same value.
        AdLoader.Builder builder = new AdLoader.Builder(this,prefs.getString("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The placeholder is looked up inside the callback, so the fill happens
                        // only when the ad has arrived on the main thread.
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder);
                        Log.e("WhatsError","111111111111----------------adView   | ");
                        adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified_admob_small_transparent, null);

                        Log.e("WhatsError","222222222222----------------adView   | "+adView);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Clearing first means a later load replaces the earlier ad view instead
                        // of stacking under it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        // Video assets start muted.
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
                Log.e("GOOGLETest","adId"+"-----"+" onAdFailedToLoad---errorCode-----| "+errorCode);

                // Example: AdMob goes first and fails, sets the flag and tries Facebook; if
                // Facebook fails too, the flag is already set and nothing further happens. When
                // Facebook went first and failed, it set the flag itself, so this handler does
                // nothing.
                if (!isBannerFallbackTried) {
                    isBannerFallbackTried = true;
                    displayFacebookBannerAds();
                }

            }


        }).build();

        // The load is asynchronous; success reaches onUnifiedNativeAdLoaded and failure reaches
        // onAdFailedToLoad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view on the ad view, fills in the text, shows or hides the icon and the
     * advertiser, and finally binds the ad with setNativeAd. The bind call must come after every
     * asset view is registered.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Some assets are guaranteed to be in every UnifiedNativeAd.

        VideoController vc = nativeAd.getVideoController();

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    // Publishers should allow native ads to complete video playback before
                    // refreshing or replacing them with another ad in the same UI location.
                    super.onVideoEnd();

                }
            });

        // These ids must exist in ad_unified_admob_small_transparent, the layout inflated in
        // displayGoogleBannerAds.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());



            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon uses GONE, so it takes no space; a missing advertiser below uses
        // INVISIBLE, so it keeps its space.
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

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }
    //endregion===================Banner ads


    public void displayCustomizableBanners(String adType) {
        // Two gates: the server status flag for small banners and network availability. If either
        // is false, no network is tried and the container stays as displayAds left it.
        if (AdsUtils.getAdsStatusFromServerSmallBanner(ExploreStickersActivity.this)) {
            if (NetworkUtil.isNetworkAvailable(ExploreStickersActivity.this)) {

                // "fan" maps to Facebook, "admob" to AdMob and "startapp" to StartApp. Any other
                // value also goes to StartApp, so an unrecognised name such as "unity" still shows
                // a StartApp banner. The catch blocks only cover exceptions thrown synchronously;
                // failures during an asynchronous load go through each network's listener.
                if (adType.equals("fan")) {

                    Log.e("typeAd", "========typeAd   FACEBOOK-------------- " + adType);

                    try {
                        displayFacebookBannerAds();
                    } catch (Exception facebookAdsExceptions) {

                        Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsExceptions.getMessage());

                    }
                } else if (adType.equals("admob")) {
                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + adType);
                    try {
                        displayGoogleBannerAds();
                    } catch (Exception admobAdsExceptions) {

                    }
                } else if (adType.equals("startapp")) {


                    try {
                        displayStartAppBannerAds();
                        // This is logged only when displayStartAppBannerAds returned without
                        // throwing.
                        Log.e("typeAd", "========typeAd   STARTapp BANNER ---------------- " + adType);
                    } catch (Exception startappVideoAdsExceptions) {

                    }
                } else {

                    try {
                        displayStartAppBannerAds();
                        Log.e("typeAd", "========typeAd   STARTapp BANNER ---------------- " + adType);
                    } catch (Exception superPowerAdsExceptions) {
                    }
                }


            }

        }
    }




    public  void executeProcessFast(){
        Log.e("lembarkii" , "executeProcessFast-------------- " );
            // THREAD_POOL_EXECUTOR runs the task in parallel rather than on AsyncTask's default
            // serial executor, so it does not queue behind other AsyncTasks.
            new fetchingStickers().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Builds a new LinearLayoutManager and a new ProductAdapter on each call, replacing whatever
     * the RecyclerView held before. It must run on the main thread; fetchingStickers calls it from
     * onPostExecute.
     */
    public void changeUserInterfaceWithStickers(ArrayList<Product> productList){
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);


        // The adapter is given the activity as its context, while the layout manager above uses
        // the application context.
        ProductAdapter adapter = new ProductAdapter(ExploreStickersActivity.this, productList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Each ad is null-checked because it exists only if its network was tried. Both are
        // released before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Its background step does no network work. It only posts the start of a DownloadFile task to
     * the main thread.
     */
    public class storeContentJsonFileFromServer extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
        }

        /**
         * "success" means only that the download task was handed to the main thread, which it
         * must start from, not that the file was written.
         */
        @Override
        protected String doInBackground(String... arg0) {


            try {
                // AsyncTask.execute must be called from the main thread, which is why the
                // DownloadFile start is posted through runOnUiThread instead of being made on the
                // worker thread.
                runOnUiThread(() -> {
                    DownloadFile jsonFileDownload=new DownloadFile();
                    jsonFileDownload.execute(getString(R.string.content_url));
                });


                return "success";
            }

            catch (Throwable e) {
                // Only a throw from runOnUiThread itself reaches here; errors inside the posted
                // block occur later on the main thread.
                return "error";
            }


        }


        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {


            if (result.equals("error")){

                Log.e("agromppyy","-----------result.equals(\"error\")-----------------");
            }else if (result.equals("success")) {
                Log.e("agromppyy","-----------result.equals(\"success\")-----------------");
            }
        }

    }


    /**
     * Start the file downloading.
     */

    private class DownloadFile extends AsyncTask<String, String, String>{

        //region=========variable=========================================================
        private String fileName;
        /**
         * Shown in onPreExecute and dismissed in onPostExecute on every outcome. Because it is not
         * cancelable, the user waits until the download ends either way.
         */
        private ProgressDialog progressDialog;
        //endregion=========variable=========================================================


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExploreStickersActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Please wait few seconds...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            int count;
            // Issues a GET for params[0] and streams the body in 1024-byte chunks into the file
            // path from HelperUtils.getLoationForContentJson. It returns "success" when the stream
            // ends and "failed" on any exception.
            try {
                Log.e("agromppyy", "URL* ---------" + params[0]);

                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("GET");
                // GET carries no request body, so output on the connection is turned off.
                connection.setDoOutput(false);
                connection.connect();

                // HttpURLConnection returns -1 here when the server sends no content length.
                int lenghtOfFile = connection.getContentLength();

                // This File is only logged; the output stream below resolves the same path again
                // with the activity as context.
                File folder = new File(HelperUtils.getLoationForContentJson(getApplicationContext()));

                Log.e("agromppyy", "download to----------" + folder);

                // FileOutputStream truncates any existing file at this path, so an earlier copy is
                // replaced and not appended to.
                FileOutputStream output = new FileOutputStream(new File(HelperUtils.getLoationForContentJson(ExploreStickersActivity.this)));


                InputStream input = connection.getInputStream();

                byte data[] = new byte[1024];

                long total = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((count = input.read(data)) > 0) {
                    total += count;
                    // total is a long, so total * 100 cannot overflow an int. Example: 2048 bytes
                    // read of a 4096-byte body gives 2048 * 100 / 4096 = 50.
                    int progress = (int) (total * 100 / lenghtOfFile);
                    publishProgress("" + progress);
                    output.write(data, 0, count);
                    Log.e("agromppyy", "PROGRESS ----------" + progress);
                }
                // The streams are closed only on the success path; after an exception the method
                // returns "failed" straight from the catch.
                output.close();
                input.close();
                connection.disconnect();


                return "success";
            } catch (Exception e) {
                Log.e("", e.getMessage());
                return "failed";
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The dialog is dismissed whether the result is "success" or "failed".
            progressDialog.dismiss();
            Log.e("agromppyy", "LAST message         " + file_url);


        }
    }

    //region=======================================BACKGROUND THREADS ========================================================




    public class fetchingStickers extends AsyncTask<String, String, String> {

        /**
         * Filled in doInBackground and read in onPostExecute. AsyncTask makes the worker's writes
         * visible to onPostExecute on the main thread.
         */
        ArrayList<Product> stickerPacksDataList=new ArrayList<Product>();

        @Override
        protected void onPreExecute() {
            Log.e("lembarkii" , "onPreExecute-------------- " );
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                Log.e("lembarkii" , "doInBackground-------------- " );
// Reading the content JSON from the content URL
                String contentJsonString = AdsUtils.makeServiceCall(getString(R.string.content_url));
                Log.e("lembarkii" , "responseContent-------------- "+contentJsonString );


                try {
                    // A null response skips parsing. An empty list is then shared, "success" is
                    // returned, and the screen binds an empty list.
                    if (contentJsonString!=null){
                        JSONObject Jobject = new JSONObject(contentJsonString);
                        // getString throws when the key is missing, so a content file without this
                        // key or without ios_app_store_link yields no packs at all.
                        String playStoreLink=Jobject.getString("android_play_store_link");
                        Log.e("vvvvvvv","android_play_store_link--------------| "+playStoreLink);

                        String iosAppStoreLink=Jobject.getString("ios_app_store_link");

                        //sticker_packs

                        JSONArray Jarray = Jobject.getJSONArray("sticker_packs");


                        Log.e("beautiful","sticker_packs LENGHT--------------| "+Jarray.length());

                        // Packs are added in array order. A JSONException stops the loop at the
                        // failing pack, so the packs before it are kept.
                        for (int i = 0; i < Jarray.length(); i++) {
                            JSONObject object = Jarray.getJSONObject(i);


                            String identifier=object.getString("identifier");
                            Log.e("lembarkii","identifier--------------| "+identifier);

                            String name=object.getString("name");
                            Log.e("lembarkii","name--------------| "+name);
                            final Product product=new Product();

                            product.setIdentifiers(identifier);

                            product.setPackName(name);

                            product.setDownloaded(false);

                            // The download path is derived from the pack name, not from the
                            // identifier.
                            product.setDownloadPath(HelperUtils.getLoationForSavedStickers(getApplicationContext(),name));

                            ArrayList<String> stickerUrlsFromJson=new ArrayList<>();

                          HashMap<String,ArrayList<String>> urlMap=new HashMap<>();


                            // the first sticker of each pack is used as its tray image
                            String stickerFirstImage=null;



                            // Each of these getString calls is required: a pack missing any of
                            // these keys throws at that point and is left out, together with every
                            // pack after it.
                            String publisher=object.getString("publisher");
                            Log.e("lembarkii","publisher--------------| "+publisher);

                            String tray_image_file=object.getString("tray_image_name");
                            Log.e("lembarkii","tray_image_file--------------| "+tray_image_file);

                            String publisher_email=object.getString("publisher_email");
                            Log.e("lembarkii","publisher_email--------------| "+publisher_email);

                            String publisher_website=object.getString("publisher_website");
                            Log.e("lembarkii","publisher_website--------------| "+publisher_website);

                            String privacy_policy_website=object.getString("privacy_policy_website");
                            Log.e("lembarkii","privacy_policy_website--------------| "+privacy_policy_website);

                            String license_agreement_website=object.getString("license_agreement_website");
                            Log.e("lembarkii","license_agreement_website--------------| "+license_agreement_website);




                            //sticker_packs-------------------------------------

                            JSONArray stickers = object.getJSONArray("stickers");
                            HashMap<String, String> stickerNameString=new HashMap<>();
                            //starting all stickers in array list********

                             boolean setFirstImageValue = false;

                            // For a pack with no stickers, the tray string stays null and the
                            // total becomes "0".
                            if (stickers.length()>0){



                                for (int j = 0; j < stickers.length(); j++) {
                                    JSONObject stickerDetails = stickers.getJSONObject(j);

                                    String imageName=stickerDetails.getString("image_name");

                                    // Example: identifier "pack1" and image_name "a.webp" give
                                    // core_url + "/pack1/a.webp".
                                    String stickerUrl=getString(R.string.core_url)+"/"+identifier+"/"+imageName;
                                    Log.e("zzzzzzzzzz","sticker_url          "+stickerUrl);

                                    // Only the first sticker's URL is kept as the tray image; the
                                    // pack's tray_image_name is read above but not used for this.
                                    if (setFirstImageValue==false){
                                        stickerFirstImage=stickerUrl;
                                        setFirstImageValue=true;
                                    }


                                  stickerUrlsFromJson.add(stickerUrl);


                                    // Keyed by URL. Two stickers with the same image_name in one
                                    // pack share a key, so the map keeps one entry while the URL
                                    // list keeps both.
                                    stickerNameString.put(stickerUrl,imageName);

                                }
                              urlMap.put(identifier,stickerUrlsFromJson);


                            }



                            //sticker_packs-------------------------------------





                            product.setTrayString(stickerFirstImage);
                            product.setStickerNamesHashmap(stickerNameString);
                            product.setStickersUrls(stickerUrlsFromJson);
                            product.setPlayStoreLink(playStoreLink);


                            // The total is the URL list size as a string. Example: 3 stickers give
                            // "3".
                            product.setTotalStickers(String.valueOf(stickerUrlsFromJson.size()));
                            Log.e("UYUYUY","SIZE         "+String.valueOf(stickerUrlsFromJson.size()));

                            // The product is appended only after every field is set, so a pack
                            // that fails partway never enters the list.
                            stickerPacksDataList.add(product);

                        }

                    }

                    // The same list object is handed to HelperUtils and later to the adapter, so
                    // the shared list and the displayed list match.
                    HelperUtils.setStickerDataList(stickerPacksDataList);


                } catch (Exception e) {
                    Log.e("beautiful","jsonExceptions--------------| "+e.getMessage());
                    // The packs parsed before the error are both bound and shared, so a tapped
                    // row opens its own pack.
                    HelperUtils.setStickerDataList(stickerPacksDataList);
                }


                // "success" is returned even after a JSON error, because the inner catch absorbs
                // it and the packs parsed so far are still shown.
                return "success";
            }

            catch (Throwable e) {
                // "error" arises only from a Throwable outside the inner catch, for example one
                // thrown by makeServiceCall.
                return "error";
            }


        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

            // On "error" nothing is bound, so the RecyclerView stays without an adapter.
            if (result.equals("error")){
                Log.e("agromppyy","-----------result.equals(\"error\")-----------------");
            }else if (result.equals("success")){
                Log.e("agromppyy","-----------result.equals(\"success\")-----------------");

                try {
                    // Runs on the main thread, as findViewById and setAdapter inside this call
                    // require.
                    changeUserInterfaceWithStickers(stickerPacksDataList);


                } catch (Exception e) {

                }






            }
        }

    }

    //endregion=======================================BACKGROUND THREADS ========================================================
}
