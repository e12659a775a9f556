/*
 * Fetches ad settings from remote JSON endpoints on background threads and stores them in the
 * app's default SharedPreferences, and offers static getters that read those values back with
 * fixed fallbacks. The AsyncTask classes and the getters only share state through the key
 * constants declared here: a getter returns its default until some task has committed a value
 * under its key, so the tasks have to run and finish before their settings take effect. Every task
 * follows the same path: makeServiceCall performs a blocking GET, the JSON body is parsed field by
 * field, and each value is put into a SharedPreferences editor and committed. The rest of the
 * class is unrelated helpers: turning a time difference into whole hours, mapping a network name
 * to a numeric ad type, listing the files in asset category folders, and storing string lists in
 * preferences as Gson JSON. The public static non-final fields are mutable state shared across the
 * whole process and are reset only when the process restarts.
 */
package com.fentaro.stickermakerIdeas;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsUtils {

    /**
     * The three status flags are written by the banner and interstitial tasks from each response's
     * "status" field. The banner getters below fall back to true when nothing has been stored yet.
     */
    public static final String KEY_AD_STATUS_LARGE_BANNER = "large_banner_ads_Status_from_server";
    public static final String KEY_AD_STATUS_SMALL_BANNER = "small_banner_ads_Status_from_server";
    public static final String KEY_AD_STATUS_INTERSTIAL = "interstial_ads_Status_from_server";

    /**
     * Surprise interstitial settings come from the "pushad" object handled by
     * getAllAdsIdsFromServer. The status and the duration are committed together in that task.
     */
    public static final String KEY_AD_STATUS_INTERSTIAL_SURPRISE = "interstial_ads_Status_from_server_surprise";
    public static final String KEY_AD_STATUS_INTERSTIAL_SURPRISE_TIME = "interstial_ads_Status_from_server_surprise_time";
    public static final String KEY_AD_STATUS_INTERSTIAL_PREVIOUS_TIME = "interstial_ads_surprise_previous_time";

    /**
     * Only the large-banner task writes this key. The small-banner task parses a count but stores
     * nothing here, and the interstitial task stores its count under
     * KEY_INTERSTIAL_COUNTER_SERVER.
     */
    public static final String KEY_AD_COUNT = "ads_count";

    /**
     * Each priority key holds a network name string taken from a server "priorityN" field, and
     * getAdTypeFromPriorityString turns that name into a type number. Small banner, interstitial
     * and reward have four levels; large banner has only three.
     */
    public static final String KEY_AD_PRIORITY_1_SMALL_BANNER = "ads_priority_1_small_banner";
    public static final String KEY_AD_PRIORITY_2_SMALL_BANNER = "ads_priority_2_small_banner";
    public static final String KEY_AD_PRIORITY_3_SMALL_BANNER = "ads_priority_3_small_banner";
    public static final String KEY_AD_PRIORITY_4_SMALL_BANNER = "ads_priority_4_small_banner";

    public static final String KEY_AD_PRIORITY_1_LARGE_BANNER = "ads_priority_1_large_banner";
    public static final String KEY_AD_PRIORITY_2_LARGE_BANNER = "ads_priority_2_large_banner";
    public static final String KEY_AD_PRIORITY_3_LARGE_BANNER = "ads_priority_3_large_banner";

    public static final String KEY_AD_PRIORITY_1_INTERSTIAL = "ads_priority_1_interstial";
    public static final String KEY_AD_PRIORITY_2_INTERSTIAL = "ads_priority_2_interstial";
    public static final String KEY_AD_PRIORITY_3_INTERSTIAL = "ads_priority_3_interstial";
    public static final String KEY_AD_PRIORITY_4_INTERSTIAL = "ads_priority_4_interstial";

    public static final String KEY_AD_PRIORITY_1_REWARD = "ads_priority_1_reward";
    public static final String KEY_AD_PRIORITY_2_REWARD = "ads_priority_2_reward";
    public static final String KEY_AD_PRIORITY_3_REWARD = "ads_priority_3_reward";
    public static final String KEY_AD_PRIORITY_4_REWARD = "ads_priority_4_reward";

    /**
     * The ID keys are filled only by getAllAdsIdsFromServer. Each network's four IDs are read from
     * the "banner", "bigbanner", "interstitial" and "rewarded" fields of that network's JSON
     * object.
     */
    public static final String KEY_ADMOB_SMALL_BANNER_ID = "admob_small_banner_id";
    public static final String KEY_ADMOB_LARGE_BANNER_ID = "admob_large_banner_id";
    public static final String KEY_ADMOB_INTERSTIAL_ID = "admob_interstial_id";
    public static final String KEY_ADMOB_REWARD_ID = "admob_raward_id";

    public static final String KEY_FACEBOOK_SMALL_BANNER_ID = "facebook_small_banner_id";
    public static final String KEY_FACEBOOK_LARGE_BANNER_ID = "facebook_large_banner_id";
    public static final String KEY_FACEBOOK_INTERSTIAL_ID = "facebook_interstial_id";
    public static final String KEY_FACEBOOK_REWARD_ID = "facebook_raward_id";

    public static final String KEY_MOPUB_SMALL_BANNER_ID = "mopub_small_banner_id";
    public static final String KEY_MOPUB_LARGE_BANNER_ID = "mopub_large_banner_id";
    public static final String KEY_MOPUB_INTERSTIAL_ID = "mopub_interstial_id";
    public static final String KEY_MOPUB_REWARD_ID = "mopub_raward_id";

    /**
     * This network's server object supplies only an interstitial ID and a rewarded ID, so it has
     * no banner keys.
     */
    public static final String KEY_UNITY_INTERSTIAL_ID = "unity_3d_interstial_id";
    public static final String KEY_UNITY_REWARD_ID = "unity_3d_raward_id";

    public static String KEY_DATA_DOWNLODED = "key_data_downloaded";

    public final static int REQUEST_GOOGLE_PLAY_SERVICES = 1002;

    /**
     * These lists are static, so every part of the process sees the same instance.
     * getAssetsDataFast builds and returns a new list of its own and does not fill any of them.
     */
    public static ArrayList<String> AssetsAnimeDataList = new ArrayList<String>();
    public static ArrayList<String> AssetsEmojiDataList = new ArrayList<String>();
    public static ArrayList<String> AssetsGirlsDataList = new ArrayList<String>();
    public static ArrayList<String> AssetsManDataList = new ArrayList<String>();
    public static ArrayList<String> AssetsStickersDataList = new ArrayList<String>();
    public static ArrayList<String> AssetsFontsDataList = new ArrayList<String>();


    /**
     * The interstitial task writes the allow flag with the same value as KEY_AD_STATUS_INTERSTIAL,
     * and writes the server counter from the response "count". Nothing in this class writes the
     * local counter.
     */
    public static String KEY_INTERSTIAL_ALLOW = "interstial_allows";
    public static String KEY_INTERSTIAL_COUNTER_SERVER = "interstial_counter_server";
    public static String KEY_INTERSTIAL_COUNTER_LOCAL = "interstial_counter_local";
    public static int interval_ads = 0;
    /**
     * This flag starts false and is read through getUnityTestAdsModes. Nothing in this class
     * assigns it.
     */
    public static boolean unity_test_ads_mode = false;


    /**
     * Performs a blocking HTTP GET and returns the whole response body, or null if any exception
     * occurs; the exception's message is logged. The tasks call it from doInBackground for this
     * reason. On the main thread the platform's NetworkOnMainThreadException falls into the
     * generic catch, so the call would just return null.
     */
    public static String makeServiceCall(String reqUrl) {
        String response = null;
        try {
            URL url = new URL(reqUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // For HTTP error statuses (400 and above), HttpURLConnection.getInputStream throws an
            // IOException. Such responses therefore come back as null, not as an error body.
            InputStream in = new BufferedInputStream(conn.getInputStream());
            // convertStreamToString closes this stream in its finally block, so it is not closed
            // here.
            response = convertStreamToString(in);
        } catch (MalformedURLException e) {
            Log.e("json", "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e("json", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("json", "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e("json", "Exception: " + e.getMessage());
        }
        return response;
    }

    /**
     * Reads the stream line by line and appends '\n' after every line, including the last one. For
     * example, the input "a\r\nb" becomes "a\nb\n". The reader uses the platform default charset.
     * If reading fails partway through, the text read so far is returned, so the result is never
     * null.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Defaults to true until getAllAdsIdsFromServer has committed the "pushad" status.
     */
    public static boolean getAdsStatusSurpriseInterstial(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        boolean adsStatus = prefs.getBoolean(KEY_AD_STATUS_INTERSTIAL_SURPRISE, true);
        return adsStatus;
    }

    /**
     * Defaults to 8 until getAllAdsIdsFromServer has committed the "duration" value from the
     * "pushad" object.
     */
    public static int getAdsDurationSurpriseInterstial(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        int duration = prefs.getInt(KEY_AD_STATUS_INTERSTIAL_SURPRISE_TIME, 8);
        return duration;
    }

    public static boolean getAdsStatusFromServerSmallBanner(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        boolean adsStatus = prefs.getBoolean(KEY_AD_STATUS_SMALL_BANNER, true);
        return adsStatus;
    }

    public static boolean getAdsStatusFromServerLargeBanner(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        boolean adsStatus = prefs.getBoolean(KEY_AD_STATUS_LARGE_BANNER, true);
        return adsStatus;
    }

    /**
     * Defaults to 3 until the large-banner task commits the server "count".
     */
    public static int getAdsCount(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        int adsCount = prefs.getInt(KEY_AD_COUNT, 3);
        return adsCount;
    }

    /**
     * All priority getters fall back to "fan" when their key has never been written.
     * getAdTypeFromPriorityString maps that default to type 1.
     */
    public static String getAdsPriority1SmallBanner(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_1_SMALL_BANNER, "fan");
        return adsName;
    }

    public static String getAdsPriority1LargeBanner(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_1_LARGE_BANNER, "fan");
        return adsName;
    }

    public static String getAdsPriority1Reward(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_1_REWARD, "fan");
        return adsName;
    }

    public static String getAdsPriority1Interstial(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_1_INTERSTIAL, "fan");
        return adsName;
    }

    public static String getAdsPriority2SmallBanner(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_2_SMALL_BANNER, "fan");
        return adsName;
    }

    public static String getAdsPriority2LargeBanner(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_2_LARGE_BANNER, "fan");
        return adsName;
    }

    public static String getAdsPriority2Interstial(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_2_INTERSTIAL, "fan");
        return adsName;
    }

    public static String getAdsPriority2Reward(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_2_REWARD, "fan");
        return adsName;
    }

    public static String getAdsPriority3SmallBanner(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_3_SMALL_BANNER, "fan");
        return adsName;
    }

    public static String getAdsPriority3LargeBanner(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_3_LARGE_BANNER, "fan");
        return adsName;
    }

    public static String getAdsPriority3Interstial(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_3_INTERSTIAL, "fan");
        return adsName;
    }

    /**
     * Level 4 exists for interstitial, reward and small banner. The large-banner task writes only
     * levels 1 to 3.
     */
    public static String getAdsPriority4Interstial(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_4_INTERSTIAL, "fan");
        return adsName;
    }


    public static String getAdsPriority3Reward(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_3_REWARD, "fan");
        return adsName;
    }

    public static String getAdsPriority4Reward(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_4_REWARD, "fan");
        return adsName;
    }

    public static String getAdsPriority4SmallBanner(Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        String adsName = prefs.getString(KEY_AD_PRIORITY_4_SMALL_BANNER, "fan");
        return adsName;
    }

    /**
     * Fetches the large-banner settings from the URL in a string resource. The expected shape is
     * an "ads" object with "status", "count" and "priority1" to "priority3". Each field is
     * committed as soon as it is read, so a missing or mistyped field throws JSONException and
     * stops the rest. For example, if "priority2" is absent, status, count and priority1 are
     * saved, while priority2 and priority3 keep their old values.
     */
    public static class getAdsStatusFromServerLargeBanner extends
            AsyncTask<String, String, String> {
        SharedPreferences prefs;
        Editor edit;
        Activity activity;

        /**
         * The preferences and the editor are created here on the calling thread and then reused by
         * doInBackground on the worker thread. The Activity is kept only so its string resources
         * can be read.
         */
        public getAdsStatusFromServerLargeBanner(Activity context) {
            this.activity = context;

            prefs = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            edit = prefs.edit();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String jsonStr = makeServiceCall(activity
                    .getString(R.string.service_bigbanner_ads_url));

            Log.e("adsStatus", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {

                    // Parsing fails with JSONException when the body is not a JSON object or has
                    // no "ads" object. In that case nothing is stored.
                    JSONObject adsObj = new JSONObject(jsonStr);

                    JSONObject adsJson = adsObj.getJSONObject("ads");

                    boolean adsStatus = adsJson.getBoolean("status");
                    Log.e("adsStatus", "=======adsStatus   " + adsStatus);
                    edit.putBoolean(KEY_AD_STATUS_LARGE_BANNER, adsStatus);
                    // commit writes to disk synchronously. That is acceptable here because
                    // doInBackground runs on a worker thread.
                    edit.commit();

                    int adsCount = adsJson.getInt("count");
                    Log.e("adsStatus", "=========count   " + adsCount);
                    edit.putInt(KEY_AD_COUNT, adsCount);
                    edit.commit();

                    String adsPriority1 = adsJson.getString("priority1");
                    Log.e("adsStatus", "=======priority1   " + adsPriority1);
                    edit.putString(KEY_AD_PRIORITY_1_LARGE_BANNER,
                            adsPriority1);
                    edit.commit();

                    String adsPriority2 = adsJson.getString("priority2");
                    Log.e("adsStatus", "=======priority2   " + adsPriority2);
                    edit.putString(KEY_AD_PRIORITY_2_LARGE_BANNER,
                            adsPriority2);
                    edit.commit();

                    String adsPriority3 = adsJson.getString("priority3");
                    Log.e("adsStatus", "=======priority3   " + adsPriority3);
                    edit.putString(KEY_AD_PRIORITY_3_LARGE_BANNER,
                            adsPriority3);
                    edit.commit();

                } catch (final JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());

                }
            } else {
                Log.e("json", "Couldn't get json from server.");

            }

            // "done" is returned whether the fetch and parse succeeded or failed. The result
            // therefore cannot tell onPostExecute whether anything was stored.
            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("done")) {
                try {
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Same flow as the large-banner task, using the small-banner URL and keys with priorities 1 to
     * 4. fromWhere is a caller-supplied tag; it is logged in doInBackground and compared in
     * onPostExecute.
     */
    public static class getAdsStatusSmallBanner extends
            AsyncTask<String, String, String> {
        SharedPreferences prefs;
        Editor edit;
        public Activity activity;
        String fromWhere;

        /**
         * fromWhere should be non-null. onPostExecute calls equals on it inside a try block whose
         * catch ignores any exception.
         */
        public getAdsStatusSmallBanner(Activity context, String fromWhere) {
            this.activity = context;

            prefs = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            edit = prefs.edit();

            this.fromWhere = fromWhere;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            Log.e("adsStatus", "=======fromWhere===========|  " + fromWhere);

            String jsonStr = makeServiceCall(activity
                    .getString(R.string.service_smallbanner_ads_url));

            Log.e("adsStatus", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {

                    JSONObject adsObj = new JSONObject(jsonStr);

                    JSONObject adsJson = adsObj.getJSONObject("ads");

                    boolean adsStatus = adsJson.getBoolean("status");
                    Log.e("adsStatus", "=======adsStatus   " + adsStatus);
                    edit.putBoolean(KEY_AD_STATUS_SMALL_BANNER, adsStatus);
                    edit.commit();

                    // The count is read only for logging, but getInt still throws when "count" is
                    // missing or not a number. If that happens, none of the priorities are stored,
                    // although the status has already been committed.
                    int adsCount = adsJson.getInt("count");
                    Log.e("adsStatus", "=========count   " + adsCount);

                    String adsPriority1 = adsJson.getString("priority1");
                    Log.e("adsStatus", "=======priority1   " + adsPriority1);
                    edit.putString(KEY_AD_PRIORITY_1_SMALL_BANNER,
                            adsPriority1);
                    edit.commit();

                    String adsPriority2 = adsJson.getString("priority2");
                    Log.e("adsStatus", "=======priority2   " + adsPriority2);
                    edit.putString(KEY_AD_PRIORITY_2_SMALL_BANNER,
                            adsPriority2);
                    edit.commit();

                    String adsPriority3 = adsJson.getString("priority3");
                    Log.e("adsStatus", "=======priority3   " + adsPriority3);
                    edit.putString(KEY_AD_PRIORITY_3_SMALL_BANNER,
                            adsPriority3);
                    edit.commit();

                    String adsPriority4 = adsJson.getString("priority4");
                    Log.e("adsStatus", "=======priority4   " + adsPriority4);
                    edit.putString(KEY_AD_PRIORITY_4_SMALL_BANNER,
                            adsPriority4);
                    edit.commit();

                } catch (final JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());

                }
            } else {
                Log.e("json", "Couldn't get json from server.");

            }

            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (result.equals("done")) {
                    if (fromWhere.equals("pin")) {

                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The reward-video response carries only "priority1" to "priority4" inside "ads", with no
     * status or count. The four values are committed one at a time in that order.
     */
    public static class getAdsStatusFromServerRewardVideo extends
            AsyncTask<String, String, String> {
        SharedPreferences prefs;
        Editor edit;
        Activity activity;

        public getAdsStatusFromServerRewardVideo(Activity context) {
            this.activity = context;

            prefs = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            edit = prefs.edit();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String jsonStr = makeServiceCall(activity
                    .getString(R.string.service_reward_video_ads_url));

            Log.e("adsStatus", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {

                    JSONObject adsObj = new JSONObject(jsonStr);

                    JSONObject adsJson = adsObj.getJSONObject("ads");

                    String adsPriority1 = adsJson.getString("priority1");
                    Log.e("adsStatus", "=======priority1   " + adsPriority1);
                    edit.putString(KEY_AD_PRIORITY_1_REWARD, adsPriority1);
                    edit.commit();

                    String adsPriority2 = adsJson.getString("priority2");
                    Log.e("adsStatus", "=======priority2   " + adsPriority2);
                    edit.putString(KEY_AD_PRIORITY_2_REWARD, adsPriority2);
                    edit.commit();

                    String adsPriority3 = adsJson.getString("priority3");
                    Log.e("adsStatus", "=======priority3   " + adsPriority3);
                    edit.putString(KEY_AD_PRIORITY_3_REWARD, adsPriority3);
                    edit.commit();

                    String adsPriority4 = adsJson.getString("priority4");
                    Log.e("adsStatus", "=======priority4   " + adsPriority4);
                    edit.putString(KEY_AD_PRIORITY_4_REWARD, adsPriority4);
                    edit.commit();

                } catch (final JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());

                }
            } else {
                Log.e("json", "Couldn't get json from server.");

            }

            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("done")) {
                try {
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Fetches the interstitial settings. The "status" value is stored under two keys, and "count"
     * goes to the interstitial server counter rather than KEY_AD_COUNT, so getAdsCount never
     * reflects it.
     */
    public static class getAdsStatusFromServerInterstial extends
            AsyncTask<String, String, String> {
        SharedPreferences prefs;
        Editor edit;
        Activity activity;

        public getAdsStatusFromServerInterstial(Activity context) {
            this.activity = context;

            prefs = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            edit = prefs.edit();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String jsonStr = makeServiceCall(activity
                    .getString(R.string.service_interstial_ads_url));

            Log.e("Interrrrrrr", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {

                    JSONObject adsObj = new JSONObject(jsonStr);

                    JSONObject adsJson = adsObj.getJSONObject("ads");

                    boolean adsStatus = adsJson.getBoolean("status");
                    Log.e("Interrrrrrr", "Interstial=======adsStatus   " + adsStatus);
                    edit.putBoolean(KEY_AD_STATUS_INTERSTIAL, adsStatus);
                    // Both status keys are written before a single commit, so they are persisted
                    // together and keep the same value.
                    edit.putBoolean(KEY_INTERSTIAL_ALLOW, adsStatus);
                    edit.commit();

                    int adsCount = adsJson.getInt("count");
                    Log.e("Interrrrrrr", "Interstial=========count   " + adsCount);
                    edit.putInt(KEY_INTERSTIAL_COUNTER_SERVER, adsCount);
                    edit.commit();

                    String adsPriority1 = adsJson.getString("priority1");
                    Log.e("Interrrrrrr", "Interstial=======priority1   " + adsPriority1);
                    edit.putString(KEY_AD_PRIORITY_1_INTERSTIAL, adsPriority1);
                    edit.commit();

                    String adsPriority2 = adsJson.getString("priority2");
                    Log.e("Interrrrrrr", "Interstial=======priority2   " + adsPriority2);
                    edit.putString(KEY_AD_PRIORITY_2_INTERSTIAL, adsPriority2);
                    edit.commit();

                    String adsPriority3 = adsJson.getString("priority3");
                    Log.e("Interrrrrrr", "Interstial=======priority3   " + adsPriority3);
                    edit.putString(KEY_AD_PRIORITY_3_INTERSTIAL, adsPriority3);
                    edit.commit();


                    // Like the earlier fields, a missing "priority4" throws after priorities 1 to
                    // 3 have already been committed, leaving only the old level-4 value in place.
                    String adsPriority4 = adsJson.getString("priority4");
                    Log.e("adsStatus", "=======priority4   " + adsPriority4);
                    edit.putString(KEY_AD_PRIORITY_4_INTERSTIAL, adsPriority4);
                    edit.commit();

                } catch (final JSONException e) {
                    Log.e("json", "Json parsing error: " + e.getMessage());

                }
            } else {
                Log.e("json", "Couldn't get json from server.");

            }

            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("done")) {
                try {
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Fetches the surprise-interstitial settings and all network ad IDs from one response. The
     * response holds a "pushad" object followed by four network objects. The puts for each object
     * are committed together after that object's last field. When a field is missing, the groups
     * before it are already saved, while the puts already made for the failing group are never
     * committed by this task.
     */
    public static class getAllAdsIdsFromServer extends
            AsyncTask<String, String, String> {
        SharedPreferences prefs;
        Editor edit;
        public Activity activity;

        public getAllAdsIdsFromServer(Activity context) {
            this.activity = context;

            prefs = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            edit = prefs.edit();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... arg0) {
            String jsonStr = makeServiceCall(activity
                    .getString(R.string.service_ads_ids));

            Log.e("dddddddd", "=======jsonStr===========|  " + jsonStr);
            if (jsonStr != null) {
                try {

                    JSONObject adsIdsObj = new JSONObject(jsonStr);

                    JSONObject adsIdsJsonPlayStore = adsIdsObj.getJSONObject("pushad");
                    boolean statusPUSH_AD = adsIdsJsonPlayStore.getBoolean("status");
                    Log.e("dddddddd", "statusPUSH_AD------------------------ " + statusPUSH_AD);


                    // The status and the duration share the commit below, so they are persisted
                    // together.
                    edit.putBoolean(KEY_AD_STATUS_INTERSTIAL_SURPRISE, statusPUSH_AD);

                    int durationPUSH_AD = adsIdsJsonPlayStore.getInt("duration");
                    Log.e("dddddddd", "durationPUSH_AD------------------------ " + durationPUSH_AD);
                    edit.putInt(KEY_AD_STATUS_INTERSTIAL_SURPRISE_TIME, durationPUSH_AD);


                    edit.commit();


                    // Each network object must contain all four ID fields. getString throws for a
                    // missing one, which also stops the processing of every later network.
                    JSONObject adsJson = adsIdsObj.getJSONObject("admob");
                    Log.e("dddddddd", "ADMOB------------------------- " + adsJson);

                    String smallBanner = adsJson.getString("banner");
                    Log.e("dddddddd", "smallBanner ADMOB------------------------- " + smallBanner);
                    edit.putString(KEY_ADMOB_SMALL_BANNER_ID, smallBanner);

                    String largeBanner = adsJson.getString("bigbanner");
                    Log.e("dddddddd", "largeBanner ADMOB------------------------- " + largeBanner);
                    edit.putString(KEY_ADMOB_LARGE_BANNER_ID, largeBanner);

                    String interstial = adsJson.getString("interstitial");
                    Log.e("dddddddd", "interstial ADMOB-------------------------- " + interstial);
                    edit.putString(KEY_ADMOB_INTERSTIAL_ID, interstial);

                    String reward = adsJson.getString("rewarded");
                    Log.e("dddddddd", "reward ADMOB------------------------------ " + reward);
                    edit.putString(KEY_ADMOB_REWARD_ID, reward);

                    edit.commit();

                    JSONObject adsJson1 = adsIdsObj.getJSONObject("fan");
                    Log.e("dddddddd", "FAN-------------------------- " + adsJson1);

                    String smallBanner1 = adsJson1.getString("banner");
                    Log.e("dddddddd", "smallBanner FACEBOOK------------------------- " + smallBanner1);
                    edit.putString(KEY_FACEBOOK_SMALL_BANNER_ID, smallBanner1);

                    String largeBanner1 = adsJson1.getString("bigbanner");
                    Log.e("dddddddd", "largeBanner FACEBOOK------------------------- " + largeBanner1);
                    edit.putString(KEY_FACEBOOK_LARGE_BANNER_ID, largeBanner1);

                    String interstial1 = adsJson1.getString("interstitial");
                    Log.e("dddddddd", "interstial FACEBOOK-------------------------- " + interstial1);
                    edit.putString(KEY_FACEBOOK_INTERSTIAL_ID, interstial1);

                    String reward1 = adsJson1.getString("rewarded");
                    Log.e("dddddddd", "reward FACEBOOK------------------------------ " + reward1);
                    edit.putString(KEY_FACEBOOK_REWARD_ID, reward1);
                    edit.commit();

                    JSONObject adsJson3 = adsIdsObj.getJSONObject("mopub");
                    Log.e("dddddddd", "MOPUB------------------------ " + adsJson3);

                    String smallBanner3 = adsJson3.getString("banner");
                    Log.e("dddddddd", "smallBanner MOPUB------------------------- " + smallBanner3);
                    edit.putString(KEY_MOPUB_SMALL_BANNER_ID, smallBanner3);

                    String largeBanner3 = adsJson3.getString("bigbanner");
                    Log.e("dddddddd", "largeBanner MOPUB------------------------- " + largeBanner3);
                    edit.putString(KEY_MOPUB_LARGE_BANNER_ID, largeBanner3);

                    String interstial3 = adsJson3.getString("interstitial");
                    Log.e("dddddddd", "interstial MOPUB-------------------------- " + interstial3);
                    edit.putString(KEY_MOPUB_INTERSTIAL_ID, interstial3);

                    String reward3 = adsJson3.getString("rewarded");
                    Log.e("dddddddd", "reward MOPUB------------------------------ " + reward3);
                    edit.putString(KEY_MOPUB_REWARD_ID, reward3);
                    edit.commit();

                    // The last object only needs the "interstitial" and "rewarded" fields.
                    JSONObject adsJson4 = adsIdsObj.getJSONObject("unity3d");
                    Log.e("dddddddd", "UNITY3D------------------------ " + adsJson4);

                    String interstial4 = adsJson4.getString("interstitial");
                    Log.e("dddddddd", "interstial UNITY-------------------------- " + interstial4);
                    edit.putString(KEY_UNITY_INTERSTIAL_ID, interstial4);

                    String reward4 = adsJson4.getString("rewarded");
                    Log.e("dddddddd", "reward UNITY------------------------------ " + reward4);
                    edit.putString(KEY_UNITY_REWARD_ID, reward4);
                    edit.commit();


                } catch (final JSONException e) {
                    Log.e("dddddddd", "Json parsing error: " + e.getMessage());

                }
            } else {
                Log.e("dddddddd", "Couldn't get json from server.");

            }

            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if (result.equals("done")) {

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the whole hours from oldTime to newTime as a decimal string, with both times in
     * milliseconds. Equal times give "0".
     */
    public static String getTimeGapForSurpriseInterstial(long newTime, long oldTime) {


        if (newTime == oldTime)
            return "0";
        long diff = newTime - oldTime;

        // Integer division truncates toward zero. A gap of 9,000,000 ms (2.5 h) gives "2". A
        // negative gap such as -5,400,000 ms gives "-1".
        int Hours = (int) (diff / (1000 * 60 * 60));
        // The leftover minutes (30 in the 9,000,000 ms example) are only written to the log; the
        // returned string holds hours only.
        int Mins = (int) (diff / (1000 * 60) % 60);


        Log.e("finalism", "-----hours---------" + Hours);
        Log.e("finalism", "-----mins----------" + Mins);
        Log.e("finalism", "-----************* " + Hours + ": " + Mins);

        String TimeGap = Hours + "";


        return TimeGap;

    }


    // Maps an ad network name from the server to its ad type id; null or "fan" gives 1
    public static int getAdTypeFromPriorityString(String currentType) {

        // The comparisons are case-sensitive, and the names are tested in the order shown. The
        // three other listed names give 2, 3 and 5. Any other non-null string gives 4, including
        // "" and "Fan".
        int type = 1;

        if (currentType != null && !currentType.equals("fan")) {

            if (currentType.equals("admob")) {
                type = 2;
            } else if (currentType.equals("mopub")) {
                type = 3;
            } else if (currentType.equals("startapp")) {
                type = 5;
            } else {
                type = 4;
            }
        }

        return type;
    }

    /**
     * Returns the static flag, which stays false unless some other code assigns
     * unity_test_ads_mode.
     */
    public static boolean getUnityTestAdsModes(){
        return unity_test_ads_mode;
    }

    public static String KEY_PURCHASED_PLAN_ID="key_purchase_plan_id";
    public static String KEY_PURCHASE_NO_ADS_STATUS="key_purchase_no_ads_status";


    /**
     * The sync flags are static, start false and are reset only when the process restarts. Nothing
     * in this class changes them.
     */
    public static boolean ServiceSyncPicturesDownload=false;
    public static boolean ServiceSyncPicturesUpload=false;
    public static boolean ServiceSyncVideosDownload=false;
    public static boolean ServiceSyncVideosUpload=false;
    public static boolean ServiceSyncAudiosDownload=false;
    public static boolean ServiceSyncAudiosUpload=false;
    public static boolean ServiceSyncDocumentsDownload=false;
    public static boolean ServiceSyncDocumentsUpload=false;


    public static String KEY_TOTAL_DRIVE_SPACE_TOTAL="drive_space_total";
    public static String KEY_TOTAL_DRIVE_FREE_SPACE="drive_free_size_in_kbs";
    public static String KEY_TOTAL_SIZE_DEFAULT="default_uploaded";
    public static String KEY_TOTAL_SIZE_UPLOADED="total_uploaded";
    public static String KEY_TOTAL_FILES_PICTURES_UPLOADED="pictures_uploaded";
    public static String KEY_TOTAL_FILES_VIDEOS_UPLOADED="videos_uploaded";
    public static String KEY_TOTAL_REMAILN_UPLOADED="remain_uploaded";

    public static String KEY_ENABLE_ADVANCE_INTEGRATION="enableMultipleIntegration";
    public static String KEY_USER_FIRST_TAG="if_user_comes_first";
    public static String KEY_CREDENTIAL_MAIL="credential_mail";
    public static String KEY_EMAIL_CODES="emailsCode";


    public static String KEY_ABSTRACT_SIZE_PROBLEM="need_extend_default_abstarction";
    public static String KEY_ABSTRACT_SIZE_PROBLEM_VALUES="need_extend_default_abstarction_values";

    public static String KEY_USER_EXIST_IN_DRIVE="drive_user_authenticated";


    public static String SPLASH_PASS="splash_pass";


    /**
     * Returns true only when one fixed package name is installed and has a launch intent. Returns
     * false otherwise, and also when any exception occurs. On recent Android releases,
     * getInstalledPackages lists only the packages visible to this app.
     */
    public static boolean checkFacebookPackage(Context context) {
        try {
            List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);

            Log.e("fbPackageDetect", "--------packs.size()---------- " + packs.size());


            for (int i = 0; i < packs.size(); i++) {
                PackageInfo p = packs.get(i);
                // A package with no launcher activity gives a null appName and is skipped, even if
                // its name matches.
                String appName = context.getPackageManager().getLaunchIntentForPackage(p.packageName) != null ? p.packageName : null;

                if (appName != null) {
                    Log.e("fbPackageDetect", "--------p.packageName---------- " + p.packageName);

                    if (p.packageName.equals("com.facebook.katana")) {
                        return true;
                    }
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }




    /**
     * Maps a case-sensitive category name to an asset folder path from AssetsHelperUtils and lists
     * the plain files in that folder. An unknown category returns an empty list. The category must
     * not be null, because equals is called on it directly.
     */
    public static ArrayList<String> getAssetsDataFast(Activity activity, String categroy){
        ArrayList<String> AssetsDataList=new ArrayList<>();
        if(categroy.equals("man")){
            Log.e("qwertyu", "111111111111    ------------------| "+AssetsHelperUtils.getAssetsManPath(activity));
            String folderName=new File(AssetsHelperUtils.getAssetsManPath(activity)).getAbsolutePath();
            AssetsDataList=getAllFiles(new File(folderName));
        }else if(categroy.equals("girls")){
            Log.e("qwertyu", "111111111111    ------------------| "+AssetsHelperUtils.getAssetsGirlPath(activity));
            String folderName=new File(AssetsHelperUtils.getAssetsGirlPath(activity)).getAbsolutePath();
            AssetsDataList=getAllFiles(new File(folderName));
        }else if(categroy.equals("anime")){

            Log.e("qwertyu", "111111111111    ------------------| "+AssetsHelperUtils.getAssetsAnimePath(activity));
            String folderName=new File(AssetsHelperUtils.getAssetsAnimePath(activity)).getAbsolutePath();
            AssetsDataList=getAllFiles(new File(folderName));
        }else if(categroy.equals("emoji")){

            Log.e("qwertyu", "111111111111    ------------------| "+AssetsHelperUtils.getAssetsEmojiPath(activity));
            String folderName=new File(AssetsHelperUtils.getAssetsEmojiPath(activity)).getAbsolutePath();
            AssetsDataList=getAllFiles(new File(folderName));
        }else if(categroy.equals("stickers")){

            Log.e("qwertyu", "111111111111    ------------------| "+AssetsHelperUtils.getAssetsStickerPath(activity));
            String folderName=new File(AssetsHelperUtils.getAssetsStickerPath(activity)).getAbsolutePath();
            AssetsDataList=getAllFiles(new File(folderName));
        }

        return AssetsDataList;
    }

    /**
     * Returns the absolute paths of the regular files directly inside parentDir; subdirectories
     * are skipped and not searched. The order follows listFiles and is not guaranteed. parentDir
     * must be an existing, readable directory: otherwise listFiles returns null and reading its
     * length throws.
     */
    public static ArrayList<String> getAllFiles(File parentDir) {
        File[] files = parentDir.listFiles();
        Log.e("qwertyu","FILES LENGTH  ========================                                                       "+files.length);
        ArrayList<String> inFiles = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    Log.e("qwertyu","HEY-------------------"+files[i].getAbsolutePath());
                    strings.add(files[i].getAbsolutePath());
                }
            }
        }
        return strings;
    }


    /**
     * Stores the list as one Gson JSON array string under the given key and commits it
     * synchronously. A null list is stored as the text "null".
     */
    public static void saveArrayListIndex(Activity activity,ArrayList<String> myList,String KEY_FONT_QUOTES) {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(myList);
        editor.putString(KEY_FONT_QUOTES, json);
        editor.commit();
    }

    /**
     * Returns null when the key was never written, or when the stored value is the JSON text
     * "null". Gson returns null for both inputs, so callers must check for null before using the
     * list.
     */
    public static ArrayList<String> getArrayListIndex(Activity activity,String KEY_FONT_QUOTES) {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(activity);
        Gson gson = new Gson();
        String json = prefs.getString(KEY_FONT_QUOTES, null);

        // The anonymous TypeToken subclass keeps the generic type ArrayList<String>, so Gson knows
        // to build a list of strings from the JSON.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> arrayList = gson.fromJson(json, type);
        return arrayList;
    }



    public static String getFlurryAdsNative(){
        return "StaticVideoNativeTest";
    }

}
