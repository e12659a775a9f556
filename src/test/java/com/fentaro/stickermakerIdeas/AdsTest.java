/*
 * Robolectric tests of the ad code, which keeps its settings in the default SharedPreferences. The
 * first two fill AppTest's served map with JSON and check what MainActivity stores, and the third
 * runs with nothing served and checks the defaults. The banner and interstitial tests seed
 * preferences directly, open screens, and inspect views, the local interstitial counter and
 * private fields read by reflection. The last four call AdsUtils helpers directly.
 */
package com.fentaro.stickermakerIdeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdBase;
import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.ExploreStickersActivity;
import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.Product;
import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.StickerDetailsActivity;
import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.StickerPackListActivity;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AdsTest extends AppTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Walks up the class chain so private fields declared in a superclass are found too; throws
     * NoSuchFieldException when no class has the name.
     */
    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Only the small banner, interstitial and ids responses vary per test; the large banner and
     * reward responses are fixed. startServer runs after all five paths are put, so every request
     * finds its response.
     */
    private void serveAdConfiguration(String smallBanner, String interstitial, String ids) throws Exception {
        served.put("/ads/small_banner.json", smallBanner.getBytes());
        // Fixed large banner: status false and count 5, which the first test reads back through
        // the large banner and count getters.
        served.put("/ads/large_banner.json", "{\"ads\":{\"status\":false,\"count\":5,\"priority1\":\"admob\",\"priority2\":\"fan\",\"priority3\":\"startapp\"}}".getBytes());
        served.put("/ads/interstitial.json", interstitial.getBytes());
        served.put("/ads/reward_video.json", "{\"ads\":{\"priority1\":\"unity3d\",\"priority2\":\"admob\",\"priority3\":\"fan\",\"priority4\":\"disable\"}}".getBytes());
        served.put("/ads/ads_ids.json", ids.getBytes());
        startServer();
    }

    private static final String SMALL_BANNER = "{\"ads\":{\"status\":true,\"count\":2,\"priority1\":\"disable\",\"priority2\":\"admob\",\"priority3\":\"startapp\",\"priority4\":\"fan\"}}";
    private static final String INTERSTITIAL = "{\"ads\":{\"status\":true,\"count\":4,\"priority1\":\"startapp\",\"priority2\":\"admob\",\"priority3\":\"fan\",\"priority4\":\"disable\"}}";
    /**
     * pushad backs the surprise interstitial getters; each network block maps ad kinds to ids that
     * the tests read back by key.
     */
    private static final String IDS = "{\"pushad\":{\"status\":false,\"duration\":12},"
            + "\"admob\":{\"banner\":\"g1\",\"bigbanner\":\"g2\",\"interstitial\":\"g3\",\"rewarded\":\"g4\"},"
            + "\"fan\":{\"banner\":\"f1\",\"bigbanner\":\"f2\",\"interstitial\":\"f3\",\"rewarded\":\"f4\"},"
            + "\"mopub\":{\"banner\":\"m1\",\"bigbanner\":\"m2\",\"interstitial\":\"m3\",\"rewarded\":\"m4\"},"
            + "\"unity3d\":{\"interstitial\":\"u1\",\"rewarded\":\"u2\"}}";

    /**
     * Waits until the key is present, then sleeps 300 ms and waits again so writes still pending
     * after it appears can finish.
     */
    private static void startAndWaitFor(String key) throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> prefs().contains(key));
        Thread.sleep(300);
        waitUntil(() -> true);
    }

    @Test
    public void mainActivityStoresTheAdConfigurationThatTheServerSends() throws Exception {
        serveAdConfiguration(SMALL_BANNER, INTERSTITIAL, IDS);
        startAndWaitFor(AdsUtils.KEY_AD_PRIORITY_4_REWARD);
        Context app = RuntimeEnvironment.getApplication();

        assertTrue(AdsUtils.getAdsStatusFromServerSmallBanner(app));
        assertEquals(Arrays.asList("disable", "admob", "startapp", "fan"), Arrays.asList(AdsUtils.getAdsPriority1SmallBanner(app),
                AdsUtils.getAdsPriority2SmallBanner(app), AdsUtils.getAdsPriority3SmallBanner(app), AdsUtils.getAdsPriority4SmallBanner(app)));
        assertFalse(AdsUtils.getAdsStatusFromServerLargeBanner(app));
        // getAdsCount reads 5, the large banner's count, not the small banner's 2.
        assertEquals(5, AdsUtils.getAdsCount(app));
        assertEquals("admob", AdsUtils.getAdsPriority1LargeBanner(app));
        // The interstitial count of 4 is stored as the server counter, and its status true as the
        // allow flag.
        assertEquals(4, prefs().getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, 0));
        assertTrue(prefs().getBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, false));
        assertEquals("startapp", AdsUtils.getAdsPriority1Interstial(app));
        assertEquals("disable", AdsUtils.getAdsPriority4Interstial(app));
        assertEquals("unity3d", AdsUtils.getAdsPriority1Reward(app));
        assertFalse(AdsUtils.getAdsStatusSurpriseInterstial(app));
        assertEquals(12, AdsUtils.getAdsDurationSurpriseInterstial(app));
        assertEquals("g1", prefs().getString(AdsUtils.KEY_ADMOB_SMALL_BANNER_ID, null));
        assertEquals("f3", prefs().getString(AdsUtils.KEY_FACEBOOK_INTERSTIAL_ID, null));
        assertEquals("m4", prefs().getString(AdsUtils.KEY_MOPUB_REWARD_ID, null));
        assertEquals("u2", prefs().getString(AdsUtils.KEY_UNITY_REWARD_ID, null));
    }

    @Test
    public void aMissingFieldKeepsWhatWasStoredBeforeIt() throws Exception {
        // The small banner lacks count and priorities 2 to 4, the interstitial lacks priorities 3
        // and 4, and the ids rename the "fan" block to "facebook".
        serveAdConfiguration("{\"ads\":{\"status\":false,\"priority1\":\"admob\"}}",
                "{\"ads\":{\"status\":true,\"count\":4,\"priority1\":\"admob\",\"priority2\":\"admob\"}}",
                IDS.replace("\"fan\":", "\"facebook\":"));
        startAndWaitFor(AdsUtils.KEY_AD_PRIORITY_4_REWARD);
        Context app = RuntimeEnvironment.getApplication();

        assertFalse(AdsUtils.getAdsStatusFromServerSmallBanner(app));
        // admob was sent as priority1, yet the getter reads fan.
        assertEquals("fan", AdsUtils.getAdsPriority1SmallBanner(app));
        assertEquals("admob", AdsUtils.getAdsPriority2Interstial(app));
        assertEquals("fan", AdsUtils.getAdsPriority3Interstial(app));
        // The admob ids are stored, while the renamed Facebook block and the mopub block after it
        // leave their keys unset.
        assertEquals("g3", prefs().getString(AdsUtils.KEY_ADMOB_INTERSTIAL_ID, null));
        assertNull(prefs().getString(AdsUtils.KEY_FACEBOOK_SMALL_BANNER_ID, null));
        assertNull(prefs().getString(AdsUtils.KEY_MOPUB_SMALL_BANNER_ID, null));
    }

    @Test
    public void withTheServerDownTheGettersKeepTheirDefaults() throws Exception {
        // serveAdConfiguration is not called, so no configuration is served and every getter falls
        // back to its default.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500);
        waitUntil(() -> true);
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(AdsUtils.getAdsStatusFromServerSmallBanner(app));
        assertTrue(AdsUtils.getAdsStatusSurpriseInterstial(app));
        assertEquals(3, AdsUtils.getAdsCount(app));
        assertEquals(8, AdsUtils.getAdsDurationSurpriseInterstial(app));
        assertEquals("fan", AdsUtils.getAdsPriority1Interstial(app));
        assertEquals("fan", AdsUtils.getAdsPriority4Reward(app));
    }

    // Banners ------------------------------------------------------------------------------------

    private static void smallBanner(boolean status, String... priorities) {
        // Writes the status and the given priorities in slot order; slots not given keep earlier
        // values, and more than four priorities throws ArrayIndexOutOfBoundsException.
        SharedPreferences.Editor edit = prefs().edit().putBoolean(AdsUtils.KEY_AD_STATUS_SMALL_BANNER, status);
        String[] keys = {AdsUtils.KEY_AD_PRIORITY_1_SMALL_BANNER, AdsUtils.KEY_AD_PRIORITY_2_SMALL_BANNER,
                AdsUtils.KEY_AD_PRIORITY_3_SMALL_BANNER, AdsUtils.KEY_AD_PRIORITY_4_SMALL_BANNER};
        for (int i = 0; i < priorities.length; i++) {
            edit.putString(keys[i], priorities[i]);
        }
        // commit, not apply, so the screens opened next read the values already written.
        edit.commit();
    }

    /** The four screens that show a small banner. */
    private static List<Activity> screens() {
        // StickerDetailsActivity is given a one-product list through HelperUtils before it is
        // built.
        Product product = new Product();
        product.setPackName("pack");
        product.setTotalStickers("0");
        product.setStickersUrls(new ArrayList<>());
        product.setStickerNamesHashmap(new HashMap<>());
        ArrayList<Product> explored = new ArrayList<>();
        explored.add(product);
        HelperUtils.setStickerDataList(explored);
        Context app = RuntimeEnvironment.getApplication();
        Activity details = Robolectric.buildActivity(StickerDetailsActivity.class).setup().get();
        // Order is Explore, details, pack list, crop; the no-ads test takes the first three.
        return Arrays.asList(
                Robolectric.buildActivity(ExploreStickersActivity.class).setup().get(),
                details,
                Robolectric.buildActivity(StickerPackListActivity.class,
                        new Intent(app, StickerPackListActivity.class).setAction("Already created")).setup().get(),
                Robolectric.buildActivity(CropActivity.class).setup().get());
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** Which network's layout each screen shows, and that its stand-in was asked for an ad. */
    private static void assertBanner(String network) throws Exception {
        // Each assertion carries the screen's class name as its message; for "none" every network
        // layout must be GONE while the parent container stays visible.
        for (Activity screen : screens()) {
            String where = screen.getClass().getSimpleName();
            assertEquals(where, View.VISIBLE, visibility(screen, R.id.parentAdsContainer));
            assertEquals(where, network.equals("fan") ? View.VISIBLE : View.GONE, visibility(screen, R.id.facebookAdsLayout));
            assertEquals(where, network.equals("admob") ? View.VISIBLE : View.GONE, visibility(screen, R.id.googleAdsLayout));
            assertEquals(where, network.equals("startapp") ? View.VISIBLE : View.GONE, visibility(screen, R.id.startAppAdLayout));
            // mNativeBannerAd may be null; when present, its requested field must be
            // MediaCacheFlag.ALL only for fan and null otherwise.
            Object facebookAd = field(screen, "mNativeBannerAd");
            assertEquals(where, network.equals("fan") ? NativeAdBase.MediaCacheFlag.ALL : null,
                    facebookAd == null ? null : field(facebookAd, "requested"));
            ViewGroup startApp = screen.findViewById(R.id.startAppAdLayout);
            // StartApp counts only when its layout holds exactly one child and that child is a
            // Banner.
            assertEquals(where, network.equals("startapp"), startApp.getChildCount() == 1 && startApp.getChildAt(0) instanceof Banner);
        }
    }

    @Test
    public void eachScreenShowsTheFirstNetworkThatIsNotDisabled() throws Exception {
        smallBanner(true, "fan", "admob");
        assertBanner("fan");
        smallBanner(true, "disable", "admob", "fan");
        assertBanner("admob");
        smallBanner(true, "disable", "disable", "startapp", "fan");
        assertBanner("startapp");
        // mopub in the fourth slot, behind three disabled ones, still shows the StartApp layout.
        smallBanner(true, "disable", "disable", "disable", "mopub");
        assertBanner("startapp");
        smallBanner(true, "disable", "disable", "disable", "disable");
        assertBanner("none");
    }

    @Test
    public void aBannerStatusOfFalseRequestsNoAd() throws Exception {
        smallBanner(false, "fan");
        assertBanner("none");
    }

    @Test
    public void offlineTheAdBlockIsHidden() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Activity screen : screens()) {
            assertEquals(screen.getClass().getSimpleName(), View.GONE, visibility(screen, R.id.parentAdsContainer));
        }
    }

    @Test
    public void afterTheNoAdsPurchaseTheBrowsingScreensRequestNoBanner() throws Exception {
        // RemoveAds is constructed with the app context before its static setter is used.
        new RemoveAds(RuntimeEnvironment.getApplication());
        RemoveAds.setStatusInAppPurchase(true);
        // The crop screen is left out of this check.
        for (Activity screen : screens().subList(0, 3)) {
            assertEquals(View.GONE, visibility(screen, R.id.parentAdsContainer));
            assertNull(field(screen, "mNativeBannerAd"));
        }
    }

    // Interstitials ------------------------------------------------------------------------------

    private static void interstitials(String priority, int server, int local) {
        // The same network fills all four priority slots, so whichever slot is consulted names it.
        prefs().edit().putBoolean(AdsUtils.KEY_INTERSTIAL_ALLOW, true)
                .putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_SERVER, server)
                .putInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, local)
                .putString(AdsUtils.KEY_AD_PRIORITY_1_INTERSTIAL, priority)
                .putString(AdsUtils.KEY_AD_PRIORITY_2_INTERSTIAL, priority)
                .putString(AdsUtils.KEY_AD_PRIORITY_3_INTERSTIAL, priority)
                .putString(AdsUtils.KEY_AD_PRIORITY_4_INTERSTIAL, priority).commit();
    }

    /**
     * Without the launcher entry the package is installed but has no launcher activity, which
     * checkFacebookPackage treats as absent.
     */
    private static void installFacebook(boolean withLauncher) {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        if (withLauncher) {
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = "com.facebook.katana";
            launcher.activityInfo.name = "com.facebook.katana.LoginActivity";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.facebook.katana"), launcher);
        }
    }

    /** Opens the pack list, which counts one. */
    private static StickerPackListActivity openThePackList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(StickerPackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StickerPackListActivity.class).setAction("Already created")).setup().get();
    }

    /** Opens the pack list and presses "+". */
    private static StickerPackListActivity pressPlusOnThePackList() {
        StickerPackListActivity list = openThePackList();
        list.findViewById(R.id.addNewStickerPack).performClick();
        return list;
    }

    private static int localCounter() {
        // The default of -1 tells a missing counter apart from one reset to 0.
        return prefs().getInt(AdsUtils.KEY_INTERSTIAL_COUNTER_LOCAL, -1);
    }

    @Test
    public void equalCountersOnThePackListLoadAFacebookInterstitial() throws Exception {
        installFacebook(true);
        // Local 2 plus the one counted on opening equals the server's 3; the counter ends at 0 and
        // the Facebook ad has been requested.
        interstitials("fan", 3, 2);
        StickerPackListActivity list = pressPlusOnThePackList();
        assertEquals(0, localCounter());
        assertEquals(true, field(field(list, "interstitialAd"), "requested"));
    }

    @Test
    public void withAdmobFirstBothScreensAskGoogleAndThenFacebookAtEqualCounters() throws Exception {
        // Local -1 plus the one counted on opening gives 0, equal to the server's 0, so the Google
        // ad is asked for when the list opens.
        interstitials("admob", 0, -1);
        StickerPackListActivity list = openThePackList();
        assertNotNull(field(field(list, "mInterstitialAd"), "requested"));
        list.findViewById(R.id.addNewStickerPack).performClick();
        assertNull("the Google interstitial that has not loaded is dropped", field(list, "mInterstitialAd"));
        assertEquals(true, field(field(list, "interstitialAd"), "requested"));

        // The crop screen starts with both counters already equal at 0.
        interstitials("admob", 0, 0);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        assertNotNull(field(field(crop, "mInterstitialAd"), "requested"));
        // Leaving before the Google ad loads drops it and asks Facebook instead.
        crop.onBackPressed();
        assertNull(field(crop, "mInterstitialAd"));
        assertEquals(true, field(field(crop, "interstitialAd"), "requested"));
    }

    @Test
    public void theCountersDecideWhetherAnInterstitialIsAskedFor() {
        interstitials("admob", 3, 5);
        pressPlusOnThePackList();
        assertEquals("a local count above the server's restarts", 0, localCounter());

        // 0 plus the one counted on opening is 1, still below 3.
        interstitials("admob", 3, 0);
        pressPlusOnThePackList();
        assertEquals("a count below the server's goes on", 1, localCounter());

        // 2 plus one reaches 3, but with every priority disabled the counter stays there instead
        // of resetting.
        interstitials("disable", 3, 2);
        pressPlusOnThePackList();
        assertEquals("all priorities disabled", 3, localCounter());

        interstitials("startapp", 3, 5);
        pressPlusOnThePackList();
        assertEquals("StartApp restarts a count above the server's too", 0, localCounter());
    }

    @Test
    public void leavingTheCropScreenAsksForAnInterstitialAtEqualCounters() {
        // On the crop screen local 3 equals server 3 and back press resets to 0; a local of 7,
        // above the server's, also resets with admob or startapp.
        interstitials("startapp", 3, 3);
        Robolectric.buildActivity(CropActivity.class).setup().get().onBackPressed();
        assertEquals(0, localCounter());

        interstitials("admob", 3, 7);
        Robolectric.buildActivity(CropActivity.class).setup().get().onBackPressed();
        assertEquals(0, localCounter());

        interstitials("startapp", 3, 7);
        Robolectric.buildActivity(CropActivity.class).setup().get().onBackPressed();
        assertEquals(0, localCounter());
    }

    @Test
    public void afterTheNoAdsPurchaseNoInterstitialIsAskedFor() throws Exception {
        new RemoveAds(RuntimeEnvironment.getApplication());
        // With the purchase flag set, local 2 plus the opening's one stops at 3 and no Facebook ad
        // object exists.
        RemoveAds.setStatusInAppPurchase(true);
        installFacebook(true);
        interstitials("fan", 3, 2);
        StickerPackListActivity list = pressPlusOnThePackList();
        assertEquals(3, localCounter());
        assertNull(field(list, "interstitialAd"));

        // Equal counters on the crop screen no longer reset after the purchase; the counter stays
        // 3.
        interstitials("startapp", 3, 3);
        Robolectric.buildActivity(CropActivity.class).setup().get().onBackPressed();
        assertEquals(3, localCounter());
    }

    // AdsUtils' helpers --------------------------------------------------------------------------

    @Test
    public void timeGapIsInWholeHoursTruncatedTowardZero() {
        // 9,000,000 ms is 2.5 hours and gives "2"; half an hour back gives "0" and a full hour
        // back "-1", so the hours are truncated toward zero.
        long t = 1_700_000_000_000L;
        assertEquals("2", AdsUtils.getTimeGapForSurpriseInterstial(t + 9_000_000, t));
        assertEquals("0", AdsUtils.getTimeGapForSurpriseInterstial(t, t));
        assertEquals("0", AdsUtils.getTimeGapForSurpriseInterstial(t - 1_800_000, t));
        assertEquals("-1", AdsUtils.getTimeGapForSurpriseInterstial(t - 3_600_000, t));
    }

    @Test
    public void priorityNamesMapToAdTypes() {
        // null and "fan" both give 1; the match is case-sensitive, so "AdMob" gives 4 rather than
        // admob's 2.
        assertEquals(1, AdsUtils.getAdTypeFromPriorityString(null));
        assertEquals(1, AdsUtils.getAdTypeFromPriorityString("fan"));
        assertEquals(2, AdsUtils.getAdTypeFromPriorityString("admob"));
        assertEquals(3, AdsUtils.getAdTypeFromPriorityString("mopub"));
        assertEquals(5, AdsUtils.getAdTypeFromPriorityString("startapp"));
        assertEquals(4, AdsUtils.getAdTypeFromPriorityString("AdMob"));
    }

    @Test
    public void facebookCountsOnlyWhenInstalledWithALauncher() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(AdsUtils.checkFacebookPackage(app));
        // Installed without a launcher activity still reads false.
        installFacebook(false);
        assertFalse(AdsUtils.checkFacebookPackage(app));
        installFacebook(true);
        assertTrue(AdsUtils.checkFacebookPackage(app));
    }

    @Test
    public void aSavedListReadsBackAndAnUnsavedOneIsNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A key never saved reads as null, not as an empty list.
        assertNull(AdsUtils.getArrayListIndex(activity, "key"));
        AdsUtils.saveArrayListIndex(activity, new ArrayList<>(Arrays.asList("a", "b")), "key");
        assertEquals(Arrays.asList("a", "b"), AdsUtils.getArrayListIndex(activity, "key"));
    }
}
