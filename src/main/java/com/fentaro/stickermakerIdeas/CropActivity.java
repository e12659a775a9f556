/*
 * Shows the picture at the path passed in the intent, stretched to the screen, inside a CropView
 * that the hint snackbar tells the user to crop with a finger, and fills a banner slot and a
 * back-press interstitial from several ad networks. onCreate binds the layouts and, when a network
 * is available, starts the banner and preloads a Google interstitial, then reads the extras.
 * onResume decodes the file and replaces the crop view each time the screen comes back. Banners
 * and interstitials each pick a network by walking four priority slots from AdsUtils and taking
 * the first that is not "disable". Interstitials are then gated by a stored allow flag and a pair
 * of stored counters, while Google and Facebook banner failures fall back to each other through
 * one shared flag.
 */
package com.fentaro.stickermakerIdeas;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class CropActivity extends AppCompatActivity {

    /**
     * Points at the most recently created instance; assigned in onCreate, cleared when it is
     * destroyed.
     */
    public static CropActivity referenceCropActivity;
    CropView cropView;
    /**
     * Intent extras read in onCreate and passed unchanged to every CropView built in onResume.
     * getStringExtra yields null for an absent extra, so fromWhere is null rather than "" when the
     * caller omits it.
     */
    String filePath, fromWhere = "", name, creator;
    /**
     * cropViewLayout holds the single crop view, and parentView anchors the hint snackbar.
     */
    RelativeLayout cropViewLayout, parentView;
    boolean clickOkay = false;


    // ads***********************************

    SharedPreferences prefs;
    /**
     * One editor is taken from the default preferences and reused. Every counter reset goes
     * through commit(), which writes synchronously, so the reset is stored before any ad request
     * starts.
     */
    SharedPreferences.Editor edit;
    /**
     * Facebook interstitial, built anew on every call to showFacebookInterstialScreen that passes
     * its gate; the listener reads this field, not the callback's ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Google interstitial preloaded by requestNewInterstitial. showGoogleInterstialScreen sets it
     * to null when it is not loaded at show time, and after that the Google path only logs until
     * requestNewInterstitial runs again.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Three sibling banner slots; each display*BannerAds method makes its own slot visible and
     * hides the other two.
     */
    RelativeLayout googleAdsLayout, facebookAdsLayout, startAppAdLayout;
    /**
     * Wraps all three banner slots, so hiding it in onCreate when offline hides every banner at
     * once.
     */
    RelativeLayout parentAdsContainer;
    private LinearLayout mAdView;
    /**
     * Looked up again on each displayFacebookBannerAds call; onAdLoaded adds the inflated banner
     * row to it.
     */
    private RelativeLayout mNativeBannerAdContainer;
    private RelativeLayout mAdChoicesContainer;
    /**
     * Created for the first Facebook banner that loads and reused for later loads.
     */
    @Nullable
    private AdChoicesView mAdChoicesView;
    /**
     * Current Facebook banner request. It is destroyed before a replacement is made and again in
     * onDestroy, and onAdLoaded ignores callbacks from any other instance.
     */
    @Nullable
    private NativeBannerAd mNativeBannerAd;
    /**
     * Becomes true when the first Facebook banner loads, so later loads do not add the row to the
     * container a second time.
     */
    private boolean isAdViewAdded;
    // Set by the first banner fallback: a failure after it falls back no further.
    private boolean isBannerFallbackTried;
    /**
     * Newest inflated Google native ad view, kept so that onDestroy can destroy it.
     */
    UnifiedNativeAdView adView;



    /**
     * Binds the views and preferences, starts the ads and then reads the extras.
     * getSupportActionBar() is used without a null check, so this relies on the activity theme
     * providing an action bar.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_again);
        parentView = findViewById(R.id.parentView);
        // Every new instance overwrites this static, and onDestroy clears it only while it still
        // points at the instance being destroyed.
        referenceCropActivity = this;

        cropViewLayout = findViewById(R.id.cropViewLayout);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();


        getSupportActionBar().hide();


        parentAdsContainer = findViewById(R.id.parentAdsContainer);
        googleAdsLayout = findViewById(R.id.googleAdsLayout);
        facebookAdsLayout = findViewById(R.id.facebookAdsLayout);
        startAppAdLayout = findViewById(R.id.startAppAdLayout);

        // Banners and the interstitial preload start only when a network is available. Offline,
        // the whole banner area is GONE and mInterstitialAd stays null, so a later Google
        // interstitial attempt only logs.
        if (NetworkUtil.isNetworkAvailable(CropActivity.this)) {

            parentAdsContainer.setVisibility(View.VISIBLE);
            displayAds();
            // Preloads early so that a loaded ad can already be waiting when the user presses
            // back.
            requestNewInterstitial();

        } else {

            parentAdsContainer.setVisibility(View.GONE);
        }

        // The extras are read after displayAds(), so no ad code may depend on them. A missing or
        // undecodable filePath makes the scaling in onResume throw, and its catch tells the user.
        filePath = getIntent().getStringExtra("filePath");


        Log.e("output", "----------filePath***** ------------------------| " + filePath);

        Log.e("fingerCropping", "CroppedImagePath    filePath    ----------------------- " + filePath);

        fromWhere = getIntent().getStringExtra("fromWhere");
        name = getIntent().getStringExtra("name");
        creator = getIntent().getStringExtra("creator");

        // Replaces the translucent status bar with one drawn in the theme's primary dark colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));


        }


        // Shows the five-second cropping hint as soon as the screen opens.
        ShowSnackBar();

    }

    /**
     * Runs on every resume, so returning to this screen decodes the file again and puts a new
     * CropView in place of the old one.
     */
    @Override
    protected void onResume() {
        try {


            // The display size in pixels sets the target size of the picture.
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int displayHeightPixels = displayMetrics.heightPixels;
            int displayWidthPixels = displayMetrics.widthPixels;

            BitmapFactory.Options options = new BitmapFactory.Options();


            // Decoded at full size with default options, then stretched to the display width minus
            // 20 px and height minus 150 px, whatever the source aspect ratio. On a 1080×1920
            // display, every picture becomes 1060×1770.
            Bitmap decodedBitmap = BitmapFactory.decodeFile(filePath, options);

            //Create new bitmap image with display size to generate bitmap image


            Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, (displayWidthPixels - 20), (displayHeightPixels - 150), true);


            //*************************************************************************************************

            Log.e("Scropp", "decodedBitmap---------------------------| " + scaledBitmap);

            // Set Bitmap image to crop view to crop.

            CropView cropView_ = new CropView(CropActivity.this, scaledBitmap, fromWhere, filePath, name, creator);

            Log.e("Scropp", "cropView_-------------------------------| " + cropView_);

            // Clearing the layout first keeps exactly one crop view after repeated resumes.
            cropViewLayout.removeAllViews();
            cropViewLayout.addView(cropView_);

            Log.e("Scropp", "cropView_ add view successfully----------------- ");

        } catch (Exception e) {

            Log.e("Scropp", "Error* ------------------------------------| " + e.getMessage());
            // Any exception in the try block, not only a missing file, ends in this same message.
            Toast.makeText(this, getString(R.string.Picture_not_exist_in_memory_card), Toast.LENGTH_SHORT).show();

        }


        // super.onResume() is called after the crop view is rebuilt. Any failure above is only
        // logged and shown, so the activity still resumes.
        super.onResume();
    }


    /**
     * Starts the interstitial logic and then finishes at once, without calling
     * super.onBackPressed() and without waiting for an ad to load or be closed.
     */
    @Override
    public void onBackPressed() {


        displayInterstialAds();
        CropActivity.this.finish();

    }


    //  ALL ADs ********************************************************************************* ADs ************************************


    public void displayInterstialAds() {

        /*
         * if user has not purchased IN-APP P remove-ads then Display the Ads in
         * the application.
         */

        boolean isInAppPurchase = RemoveAds.isStatusInAppPurchaseNoAds(CropActivity.this);

        // A purchase that removes ads skips all interstitial logic.
        if (!isInAppPurchase) {

            // display Interstial ADS
            String AdPriorityStringLocal;

            // The four priority slots are read in order. The first value other than "disable"
            // decides the network and later slots are not read, and if all four are "disable"
            // nothing is shown.
            AdPriorityStringLocal = AdsUtils.getAdsPriority1Interstial(CropActivity.this);

            Log.e("interstial", "AdPriorityString**------------- " + AdPriorityStringLocal);

            if (!AdPriorityStringLocal.equals("disable")) {


                // interstial
                displayCustomizableInterstial(AdPriorityStringLocal);

            } else {


                AdPriorityStringLocal = AdsUtils.getAdsPriority2Interstial(CropActivity.this);

                if (!AdPriorityStringLocal.equals("disable")) {

                    displayCustomizableInterstial(AdPriorityStringLocal);

                } else {


                    AdPriorityStringLocal = AdsUtils.getAdsPriority3Interstial(CropActivity.this);

                    if (!AdPriorityStringLocal.equals("disable")) {

                        displayCustomizableInterstial(AdPriorityStringLocal);

                    } else {

                        AdPriorityStringLocal = AdsUtils.getAdsPriority4Interstial(CropActivity.this);

                        if (!AdPriorityStringLocal.equals("disable")) {

                            displayCustomizableInterstial(AdPriorityStringLocal);

                        }

                    }


                }
            }


        }

    }


    /**
     * Maps a network key to a show method and does nothing while offline. "fan" uses Facebook when
     * AdsUtils.checkFacebookPackage passes and Google otherwise, "admob" uses Google, and
     * "unity3d", "mopub", "startapp" and any other key all use StartApp. Exceptions thrown while
     * starting a branch are caught and dropped.
     */
    public void displayCustomizableInterstial(String typeAd) {


        if (NetworkUtil.isNetworkAvailable(CropActivity.this)) {

            if (typeAd.equals("fan")) {

                Log.e("interstial", "========typeAd   FACEBOOK-------------- " + typeAd);

                try {


                    if (AdsUtils.checkFacebookPackage(CropActivity.this)) {

                        showFacebookInterstialScreen();
                    } else {

                        showGoogleInterstialScreen();
                    }

                } catch (Exception facebookAdsException) {

                    Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsException.getMessage());
                }


            } else if (typeAd.equals("admob")) {

                Log.e("interstial", "========typeAd   GOOGLE---------------- " + typeAd);

                try {

                    showGoogleInterstialScreen();

                } catch (Exception e) {


                }


            } else if (typeAd.equals("unity3d")) {

                try {

                    showStartAppInterstialAds();

                } catch (Exception e) {
                }

            } else if (typeAd.equals("mopub")) {

                try {

                    showStartAppInterstialAds();
                } catch (Exception e) {
                }


            } else if (typeAd.equals("startapp")) {
                try {

                    showStartAppInterstialAds();

                } catch (Exception e) {
                }
            } else {


                try {

                    showStartAppInterstialAds();
                } catch (Exception e) {
                }


            }


        }


    }


    /**
     * Shows a StartApp interstitial only while the stored KEY_INTERSTIAL_ALLOW flag is true; when
     * the flag is unset it reads as false, and the method only logs.
     */
    public void showStartAppInterstialAds() {

        try {

            if (prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false)) {

                Log.e("interstialStartApp", "Updated currentCounter YES ADS--------------- "
                        + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));


                // show startApp Interstial Ad****************************************


                int currentCounter = prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL,
                        Integer.parseInt(CropActivity.this.getString(R.string.interstial_count_default))
                );

                Log.e("interstialStartApp", "currentCounter LOCAL--------------- " + currentCounter);

                Log.e("interstialStartApp", "currentCounter SERVER-------------- "
                        + prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0));


                // Shown only when the local counter equals the server counter, and the local
                // counter is reset to 0 first. This method does not increment the counter. An
                // unset local value falls back to R.string.interstial_count_default, which must
                // parse as an int or the catch ends the call. As in the Google and Facebook
                // paths, a local value above the server value is reset to 0.
                if (currentCounter == (prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0))) {

                    edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    edit.commit();

                    StartAppAd.showAd(CropActivity.this);

                } else {

                    Log.e("interstialStartApp", "UnMatched Counter-------------- ");

                    if (currentCounter > (prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0))) {

                        edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        edit.commit();

                    }
                }


            } else {

                Log.e("interstialStartApp", "Updated currentCounter NO ADS--------------- "
                        + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));

            }


        } catch (Exception e) {
        }
    }


    /**
     * Uses the same allow flag and counter gate as StartApp. For example, with the server counter
     * at 3, a local value of 3 becomes 0 and a show is attempted, a local value of 5 becomes 0
     * with no show, and a local value of 1 is left unchanged.
     */
    public void showGoogleInterstialScreen() {

        try {

            if (prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false)) {

                Log.e("interstialGoogle", "Updated currentCounter YES ADS--------------- "
                        + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));


                int currentCounter = prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL,
                        Integer.parseInt(CropActivity.this.getString(R.string.interstial_count_default))
                );


                // show google Interstial Ad****************************************


                Log.e("interstialGoogle", "currentCounter LOCAL--------------- " + currentCounter);

                Log.e("interstialGoogle", "currentCounter SERVER-------------- "
                        + prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0));


                if (currentCounter == (prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0))) {

                    // The counter is reset before the ad is checked, so the turn is used up even
                    // if no ad ends up shown below.
                    edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    edit.commit();

                    Log.e("interstialGoogle", "requestNewInterstitial()-------------- ");

                    // This is null when the preload never ran because the device was offline in
                    // onCreate, or after an earlier not-loaded attempt cleared it.
                    if (mInterstitialAd != null) {

                        if (mInterstitialAd.isLoaded()) {

                            Log.e("interstialGoogle", "mInterstitialAd.isLoaded()-------- ");

                            Log.e("interstialGoogle", "InAppPurchaseStatus--------------- "
                                    + RemoveAds.isStatusInAppPurchaseNoAds(CropActivity.this));

                            // Checked again here because paths other than displayInterstialAds
                            // also reach this method, such as the Facebook error fallback.
                            if (!RemoveAds.isStatusInAppPurchaseNoAds(CropActivity.this)) {

                                mInterstitialAd.show();
                                // Starts loading the next ad right after a show, so a later
                                // qualifying turn can find one ready.
                                requestNewInterstitial();


                            }


                        } else {

                            Log.e("interstialGoogle", "-------- (mInterstitialAd is not loaded till) ------------------------");

                            // Dropped and handed to Facebook. The local counter is already 0 at
                            // this point, so showFacebookInterstialScreen goes ahead only if the
                            // server counter is also 0.
                            mInterstitialAd = null;

                            showFacebookInterstialScreen();
                        }

                    } else {

                        Log.e("interstialGoogle", "-------- (mInterstitialAd == null) ------------------------");
                    }

                } else {

                    Log.e("interstialGoogle", "UnMatched Counter-------------- ");

                    if (currentCounter > (prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0))) {

                        edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        edit.commit();

                    }
                }


            } else {

                Log.e("interstialGoogle", "Updated currentCounter NO ADS--------------- "
                        + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));

            }


        } catch (Exception e) {
        }
    }


    /**
     * Builds a Facebook interstitial whose unit id comes from the stored facebook_interstial_id,
     * falling back to the bundled resource. The ad is shown from onAdLoaded once it has loaded,
     * and any error is passed on to the Google path.
     */
    public void showFacebookInterstialScreen() {

        try {

            if (prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false)) {

                Log.e("interstialFacebook", "Updated currentCounter YES ADS--------------- "
                        + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));

                int currentCounter = prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL,
                        Integer.parseInt(CropActivity.this.getString(R.string.interstial_count_default))
                );


                // show facebook Interstial Ad****************************************


                Log.e("interstialFacebook", "currentCounter LOCAL--------------- " + currentCounter);

                Log.e("interstialFacebook", "currentCounter SERVER-------------- "
                        + prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0));


                if (currentCounter == (prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0))) {

                    edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                    edit.commit();

                    interstitialAd = new InterstitialAd(CropActivity.this, prefs.getString("facebook_interstial_id",
                            getString(R.string.fb_interstial_ad_id)));
                    interstitialAd.loadAd();
                    // Set a listener to get notified on changes or when the user interact with the ad.
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {

                            Log.e("interstialFacebook", "----facebook interstial error-------| " + adError.getErrorMessage());

                            // Falls back to Google. Because the local counter was just reset to 0,
                            // the Google path goes ahead only if the server counter is 0 as well.
                            showGoogleInterstialScreen();


                        }

                        @Override
                        public void onAdLoaded(Ad ad) {


                            // Reads the field, so if a newer call has replaced it, the replacement
                            // is what gets checked and shown.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                                Log.e("interstialFacebook", "----facebook interstitialAd shown-------------------| ");
                                interstitialAd.show();

                            } else {

                                Log.e("interstialFacebook", "----facebook interstial Ad not ready to show.-------| ");

                            }

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });


                } else {

                    Log.e("interstialFacebook", "UnMatched Counter-------------- ");

                    if (currentCounter > (prefs.getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0))) {

                        edit.putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
                        edit.commit();

                    }
                }


            } else {

                Log.e("interstialFacebook", "Updated currentCounter NO ADS--------------- "
                        + prefs.getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));

            }


        } catch (Exception e) {
        }
    }


    /**
     * Replaces mInterstitialAd with a new Google interstitial and starts loading it, using the
     * stored admob_interstial_id or else the bundled resource. Loading is asynchronous, so
     * isLoaded() stays false until it finishes.
     */
    private void requestNewInterstitial() {


        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(CropActivity.this);
        mInterstitialAd.setAdUnitId(prefs.getString
                ("admob_interstial_id", getResources().getString(R.string.google_interstial_ad_id)));


        AdRequest adRequest = new AdRequest.Builder().build();


        mInterstitialAd.loadAd(adRequest);


    }


    /**
     * Picks the small-banner network the same way interstitials are picked, by taking the first of
     * four priority slots that is not "disable". Whether anything actually shows also depends on
     * the status and network checks in displayCustomizableBanners.
     */
    public void displayAds() {

        parentAdsContainer.setVisibility(View.VISIBLE);

        String AdPriorityStringLocal;


        // Small Banner
        AdPriorityStringLocal = AdsUtils.getAdsPriority1SmallBanner(CropActivity.this);

        Log.e("typeAd", "AdPriorityString------------- " + AdPriorityStringLocal);

        if (!AdPriorityStringLocal.equals("disable")) {


            displayCustomizableBanners(AdPriorityStringLocal);

        } else {


            AdPriorityStringLocal = AdsUtils.getAdsPriority2SmallBanner(CropActivity.this);

            if (!AdPriorityStringLocal.equals("disable")) {


                displayCustomizableBanners(AdPriorityStringLocal);

            } else {


                AdPriorityStringLocal = AdsUtils.getAdsPriority3SmallBanner(CropActivity.this);

                if (!AdPriorityStringLocal.equals("disable")) {

                    displayCustomizableBanners(AdPriorityStringLocal);

                } else {

                    AdPriorityStringLocal = AdsUtils.getAdsPriority4SmallBanner(CropActivity.this);

                    if (!AdPriorityStringLocal.equals("disable")) {

                        displayCustomizableBanners(AdPriorityStringLocal);

                    }

                }


            }
        }


    }


    /**
     * Copies the Facebook banner's texts into the inflated row. Only the call-to-action button
     * goes into the clickable list passed to registerViewForInteraction, with the icon view used
     * for the ad icon.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd, View adView, Context context) {

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);

        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);

        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());

        // INVISIBLE rather than GONE, so the row keeps its layout when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

    }


    /**
     * Shows the Facebook slot, destroys any earlier banner and requests a new one; the row is
     * inserted only when the ad loads. This method is reached from displayCustomizableBanners or
     * as the Google banner's fallback.
     */
    public void displayFacebookBannerAds() {

        googleAdsLayout.setVisibility(View.GONE);
        facebookAdsLayout.setVisibility(View.VISIBLE);
        startAppAdLayout.setVisibility(View.GONE);

        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();

        }


        mNativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);


        // Inflated without attaching it to the container, so that onAdLoaded can add it once an ad
        // is available.
        mAdView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_banner_ad_unit_primary_background, mNativeBannerAdContainer, false);
        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);


        // The unit id comes from the stored facebook_small_banner_id, falling back to the bundled
        // resource.
        mNativeBannerAd = new NativeBannerAd(CropActivity.this, prefs.getString("facebook_small_banner_id",
                getString(R.string.fb_small_banner_ad)));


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


                    if (adError.getErrorCode() == 2001) {

                        Log.e("onlyFBTestup", "                       " + "adError.getErrorCode() == 2001" + "                      ");
                    }


                    // Each network's failure falls back to the other network once, so two
                    // failing networks do not request each other forever.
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


                    if (mNativeBannerAd == null || mNativeBannerAd != ad) {
                        // Race condition, load() called again before last ad was displayed
                        return;
                    }

                    if (!isAdViewAdded) {
                        isAdViewAdded = true;
                        mNativeBannerAdContainer.addView(mAdView);
                    }

                    // Unregister last ad
                    mNativeBannerAd.unregisterView();


                    // Add the AdChoices icon
                    if (mAdChoicesView == null) {
                        // Built only for the first loaded ad and inserted at index 0, ahead of the
                        // container's other children.
                        mAdChoicesView = new AdChoicesView(CropActivity.this, mNativeBannerAd, true);
                        mAdChoicesContainer.addView(mAdChoicesView, 0);
                    }


                    inflateAd(mNativeBannerAd, mAdView, CropActivity.this);


                    // The listener returns false, so touches still go on to the ad's normal click
                    // handling.
                    mNativeBannerAd.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                v.getId();
                            }

                            return false;
                        }
                    });


                } catch (Exception e) {
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        mNativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Shows the StartApp slot and adds a horizontally centred Banner to it. StartApp banners have
     * no failure listener here, so they take no part in the Google and Facebook fallback.
     */
    public void displayStartAppBannerAds() {

        Log.e("cloudDataStartAppBanner", "---------------0------------------");

        googleAdsLayout.setVisibility(View.GONE);
        facebookAdsLayout.setVisibility(View.GONE);
        startAppAdLayout.setVisibility(View.VISIBLE);


        Log.e("cloudDataStartAppBanner", "---------------1------------------");


        final Banner banner = new Banner(CropActivity.this);
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);


        // Add the Banner to the UI
        startAppAdLayout.addView(banner, bannerParameters);


        Log.e("cloudDataStartAppBanner", "---------------2------------------");


    }


    /**
     * Requests a Google unified native ad and, once it loads, swaps it into the placeholder frame.
     * For example, if Google fails, Facebook is requested with the fallback flag already set, and
     * if Facebook then fails too, its onError sees the flag and requests nothing more.
     */
    public void displayGoogleBannerAds() {

        googleAdsLayout.setVisibility(View.VISIBLE);
        facebookAdsLayout.setVisibility(View.GONE);
        startAppAdLayout.setVisibility(View.GONE);


        // The unit id comes from the stored admob_small_banner_id, falling back to the bundled
        // resource.
        AdLoader.Builder builder = new AdLoader.Builder(CropActivity.this, prefs.getString
                ("admob_small_banner_id", getString(R.string.google_small_banner_ad_id)));

        builder.forUnifiedNativeAd(

                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder);


                        Log.e("WhatsError", "111111111111----------------adView   | ");

                        // Inflated with no parent, and the frame is cleared just below so only the
                        // newest ad is shown; the field also keeps it for onDestroy.
                        adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified_admob_small_transparent, null);


                        Log.e("WhatsError", "222222222222----------------adView   | " + adView);

                        populateUnifiedNativeAdView(unifiedNativeAd, adView);

                        frameLayout.removeAllViews();

                        frameLayout.addView(adView);

                    }
                });


        // Video ads start muted.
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
                // Fall back to a Facebook banner, unless a fallback was already tried.

                Log.e("GOOGLETest", "adId----- onAdFailedToLoad----" + "errorCode-----| " + errorCode);

                if (!isBannerFallbackTried) {
                    isBannerFallbackTried = true;
                    displayFacebookBannerAds();
                }

            }
        }).build();


        adLoader.loadAd(new AdRequest.Builder().build());


    }


    /**
     * Registers each asset view, fills it from the ad, then attaches the ad. Headline, body and
     * call to action are set without null checks. An absent icon is GONE, which frees its space,
     * while an absent advertiser is INVISIBLE, which keeps it.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


        VideoController vc = nativeAd.getVideoController();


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

        // get Body
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        // Call to Action
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // Icon of AD
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Advertiser By
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // Called after every asset view is registered and filled, so the ad is attached to a fully
        // populated view.
        adView.setNativeAd(nativeAd);


    }

    /**
     * Needs the AdsUtils small-banner status and a network. "fan" goes to Facebook, "admob" to
     * Google, and "startapp" or any other key to StartApp. Exceptions while starting are dropped
     * here, and failures reported later go through each network's own listener.
     */
    public void displayCustomizableBanners(String typeAd) {

        // small Banner
        if (AdsUtils.getAdsStatusFromServerSmallBanner(CropActivity.this)) {


            if (NetworkUtil.isNetworkAvailable(CropActivity.this)) {

                if (typeAd.equals("fan")) {

                    Log.e("typeAd", "========typeAd   FACEBOOK-------------- " + typeAd);

                    try {

                        displayFacebookBannerAds();

                    } catch (Exception facebookAdsException) {

                        Log.e("typeAd", "========facebookAdsExceptions------------- " + facebookAdsException.getMessage());
                    }


                } else if (typeAd.equals("admob")) {

                    Log.e("typeAd", "========typeAd   GOOGLE---------------- " + typeAd);

                    try {

                        displayGoogleBannerAds();

                    } catch (Exception e) {
                    }


                } else if (typeAd.equals("startapp")) {
                    try {

                        displayStartAppBannerAds();

                        Log.e("typeAd", "========typeAd   STARTapp BANNER ---------------- " + typeAd);

                    } catch (Exception e) {

                    }
                } else {

                    try {

                        displayStartAppBannerAds();

                        Log.e("typeAd", "========typeAd   STARTapp BANNER ---------------- " + typeAd);

                    } catch (Exception e) {

                    }


                }


            }

        }


    }


    /**
     * The 5000 passed to both make and setDuration is a custom duration in milliseconds, so the
     * hint stays for five seconds.
     */
    public void ShowSnackBar() {

        // Create snackbar
        Snackbar snackbar = Snackbar
                .make(parentView, "Crop area using your finger on image as you want to make sticker...", 5000);


        // Change snackbar action text color
        snackbar.setActionTextColor(Color.WHITE);


        //Change snackbar duration
        snackbar.setDuration(5000);


        snackbar.show();

    }


    /**
     * Releases the last Google native ad view and the Facebook banner before the activity goes
     * away, and no longer keeps this screen as the static reference.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }


        if (mNativeBannerAd != null) {
            mNativeBannerAd.destroy();
        }
        // The identity check means that an older instance destroyed after a newer one was created
        // leaves the newer reference in place.
        if (referenceCropActivity == this) {
            referenceCropActivity = null;
        }
        super.onDestroy();
    }
}
