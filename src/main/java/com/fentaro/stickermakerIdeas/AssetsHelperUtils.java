/*
 * Downloads lists of URLs into per-category folders under the app's files directory and records
 * each finished category in the default shared preferences. Each saveAssets method creates
 * DataAssets and the category folder, then starts a DownloadWhateverFromServer task only while
 * that category's flag is false. The task fetches every URL in order on a background thread,
 * writes each to a path from HelperUtils.getAssetsStablePath, and on "success" sets the matching
 * flag on the main thread. Calls made before a running task finishes still see the flag false and
 * start another task. The getAssets path methods look up category folders placed directly under
 * the files directory.
 */
package com.fentaro.stickermakerIdeas;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class AssetsHelperUtils {

    /**
     * Each flag is set only by DownloadWhateverFromServer.onPostExecute after a "success" result,
     * when every file arrived. While it is false, every save call starts a new download.
     */
    public static String KEY_ANIME_SAVE_FLAG = "key_anime_flag";
    public static String KEY_EMOJI_SAVE_FLAG = "key_emoji_flag";
    public static String KEY_GIRL_SAVE_FLAG = "key_girl_flag";
    public static String KEY_MAN_SAVE_FLAG = "key_man_flag";
    public static String KEY_STICKER_SAVE_FLAG = "key_sticker_flag";


    /**
     * Prepares DataAssets/AnimeData and starts the download unless KEY_ANIME_SAVE_FLAG is true;
     * any exception during setup is caught and discarded, so the method returns normally either
     * way.
     */
    public static void saveAssetsAnime(ArrayList<String> animeList, Activity activity){
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            prefs.edit();
            File topDir = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                    + "DataAssets");
            if (!topDir.exists()) {

                Log.e("stabingg", "making directory1-----------------------------" + topDir.getAbsolutePath());
                topDir.mkdir();
            }

            File newFile = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                    + "DataAssets" + File.separator +  "AnimeData");

            if(!newFile.exists()){
                Log.e("stabingg","making directory2-----------------------------"+newFile.getAbsolutePath());
                newFile.mkdir();
            }

            Log.e("stabingg","dataList.size()----------------------------- "+animeList.size());

            // The flag defaults to false, so on a fresh install the first call always starts a
            // download.
            if(!prefs.getBoolean(KEY_ANIME_SAVE_FLAG,false)) {
                // The folder string passed here must equal the one compared in onPostExecute, or
                // the flag is never set and every later call downloads again.
                new DownloadWhateverFromServer(activity,"AnimeData", animeList).execute();
            }

        }catch (Exception e){

        }
    }

    /**
     * Same steps as saveAssetsAnime with the folder girlData and KEY_GIRL_SAVE_FLAG; the folder
     * string must match the girlData branch in onPostExecute.
     */
    public static void saveAssetsGirl(ArrayList<String> animeList, Activity activity){
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            prefs.edit();
            File topDir = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                    + "DataAssets");
            if (!topDir.exists()) {

                Log.e("stabingg", "making directory1-----------------------------" + topDir.getAbsolutePath());
                topDir.mkdir();
            }

            File newFile = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                    + "DataAssets" + File.separator +  "girlData");

            if(!newFile.exists()){
                Log.e("stabingg","making directory2-----------------------------"+newFile.getAbsolutePath());
                newFile.mkdir();
            }

            Log.e("stabingg","dataList.size()----------------------------- "+animeList.size());

            if(!prefs.getBoolean(KEY_GIRL_SAVE_FLAG,false)) {
                new DownloadWhateverFromServer(activity,"girlData", animeList).execute();
            }

        }catch (Exception e){

        }
    }

    /**
     * Same steps as saveAssetsAnime with the folder emojiData and KEY_EMOJI_SAVE_FLAG; the folder
     * string must match the emojiData branch in onPostExecute.
     */
    public static void saveAssetsEmoji(ArrayList<String> animeList, Activity activity){
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            prefs.edit();
            File topDir = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                    + "DataAssets");
            if (!topDir.exists()) {

                Log.e("stabingg", "making directory1-----------------------------" + topDir.getAbsolutePath());
                topDir.mkdir();
            }

            File newFile = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                    + "DataAssets" + File.separator +  "emojiData");

            if(!newFile.exists()){
                Log.e("stabingg","making directory2-----------------------------"+newFile.getAbsolutePath());
                newFile.mkdir();
            }

            Log.e("stabingg","dataList.size()----------------------------- "+animeList.size());

            if(!prefs.getBoolean(KEY_EMOJI_SAVE_FLAG,false)) {
                new DownloadWhateverFromServer(activity,"emojiData", animeList).execute();
            }

        }catch (Exception e){

        }
    }

    /**
     * Same steps as saveAssetsAnime with the folder manData and KEY_MAN_SAVE_FLAG; the folder
     * string must match the manData branch in onPostExecute.
     */
    public static void saveAssetsMan(ArrayList<String> animeList, Activity activity){
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            prefs.edit();
            File topDir = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                    + "DataAssets");
            if (!topDir.exists()) {

                Log.e("stabingg", "making directory1-----------------------------" + topDir.getAbsolutePath());
                topDir.mkdir();
            }

            File newFile = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                    + "DataAssets" + File.separator +  "manData");

            if(!newFile.exists()){
                Log.e("stabingg","making directory2-----------------------------"+newFile.getAbsolutePath());
                newFile.mkdir();
            }

            Log.e("stabingg","dataList.size()----------------------------- "+animeList.size());

            if(!prefs.getBoolean(KEY_MAN_SAVE_FLAG,false)) {
                new DownloadWhateverFromServer(activity,"manData", animeList).execute();
            }

        }catch (Exception e){

        }
    }



    /**
     * Same steps as saveAssetsAnime with the folder stickersData and KEY_STICKER_SAVE_FLAG; the
     * folder string must match the stickersData branch in onPostExecute.
     */
    public static void saveAssetsStickers(ArrayList<String> animeList, Activity activity){
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            prefs.edit();
            File topDir = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                    + "DataAssets");
            if (!topDir.exists()) {

                Log.e("stabingg", "making directory1-----------------------------" + topDir.getAbsolutePath());
                topDir.mkdir();
            }

            File newFile = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                    + "DataAssets" + File.separator + "stickersData");

            if(!newFile.exists()){
                Log.e("stabingg","making directory2-----------------------------"+newFile.getAbsolutePath());
                newFile.mkdir();
            }

            Log.e("stabingg","dataList.size()----------------------------- "+animeList.size());

            if(!prefs.getBoolean(KEY_STICKER_SAVE_FLAG,false)) {
                new DownloadWhateverFromServer(activity,"stickersData", animeList).execute();
            }

        }catch (Exception e){

        }
    }





    /**
     * Background download of one category: where holds the category folder name, used both for the
     * file paths and for choosing which flag to set; urlList holds the URLs to fetch in order.
     */
    private static class DownloadWhateverFromServer extends AsyncTask<String, String, String> {
        String where; ArrayList<String> urlList;
        Activity activity;
        SharedPreferences prefs;
        SharedPreferences.Editor edit;
        /**
         * The preferences and their editor are obtained here on the calling thread, and
         * onPostExecute later uses the same editor.
         */
        public DownloadWhateverFromServer(Activity activity , String where, ArrayList<String> urlList) {
            this.where = where; this.urlList = urlList;
            this.activity=activity;
            prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            edit = prefs.edit();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            try {

                boolean failedDownload = false;
                // A null or empty list skips the loop, leaves failedDownload false and returns
                // "success", so the category flag is set with no files written.
                if(urlList != null && urlList.size() > 0){

                    for(int r = 0; r < urlList.size(); r++){
                        // A failure on one file is logged and the loop moves on to the next URL.
                        // The task then returns "failed", so a later call downloads the list again.
                        try{

                            int count;

                            URL url = new URL(urlList.get(r));
                            URLConnection connection = url.openConnection();
                            HttpURLConnection httpURLConnection = (HttpURLConnection)connection;
                            httpURLConnection.setRequestMethod("GET");
                            httpURLConnection.setDoOutput(false);
                            httpURLConnection.connect();

                            // getting file length
                            int lenghtOfFile = httpURLConnection.getContentLength();
                            // The file name is the text after the last slash, so a URL ending in
                            // a/b/cat.png saves as cat.png; two URLs with the same last segment
                            // write to the same file, and the later one replaces the earlier.
                            String fileName = urlList.get(r).substring(urlList.get(r).lastIndexOf('/')+1);
                            Log.e("stabingg","fileName-----------------------------"+fileName);
                            File finalFile = new File(HelperUtils.getAssetsStablePath(where,fileName,activity));
                            Log.e("stabingg","download to--------------------------"+finalFile.getAbsolutePath());
                            // Opening the stream replaces any existing file at that path, so a
                            // retry rewrites files fetched earlier.
                            FileOutputStream output = new FileOutputStream(finalFile);
                            InputStream input = httpURLConnection.getInputStream();

                            byte data[] = new byte[1024];

                            long total = 0;

                            // Reads in 1024-byte chunks until read returns no more bytes, writing
                            // each chunk right after reporting progress; for example, 3072 bytes
                            // of a 10240-byte file report 30.
                            while ((count = input.read(data)) > 0) {
                                total += count;
                                // publishing the progress....
                                // After this onProgressUpdate will be called
                                publishProgress(""+(int)((total*100)/lenghtOfFile));

                                // writing data to file
                                output.write(data, 0, count);
                            }
                            output.close();
                            input.close();
                            httpURLConnection.disconnect();

                            Log.e("stabingg","downloaded File*********************      "+finalFile.getAbsolutePath());

                        }catch(Exception e){
                            Log.e("stabingg","Exception ##-------------------------------"+e.getMessage());
                            failedDownload = true;
                        }
                    }
                }
                // Reached only after every URL has been tried, so one failed file makes the whole
                // category count as failed.
                if (failedDownload) {
                    return "failed";
                }

            } catch (Exception e) {
                Log.e("", e.getMessage());
                // An exception outside the per-file handler yields "failed" too, which leaves the
                // flag false so a later call retries.
                return "failed";
            }
            return "success";
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        /**
         * Marks the downloaded category as saved in the preferences
         * **/
        @Override
        protected void onPostExecute(String message) {
            Log.e("stabingg","onPostExecute                                "+message);
            // A "failed" result sets nothing, so the next save call for this category starts the
            // whole download again.
            if(message.equals("success")) {

                if(where.equals("AnimeData")){
                    edit.putBoolean(KEY_ANIME_SAVE_FLAG,true); edit.commit();
                }else if(where.equals("girlData")){
                    edit.putBoolean(KEY_GIRL_SAVE_FLAG,true); edit.commit();
                }else if(where.equals("emojiData")){
                    edit.putBoolean(KEY_EMOJI_SAVE_FLAG,true); edit.commit();
                }else if(where.equals("stickersData")){
                    edit.putBoolean(KEY_STICKER_SAVE_FLAG,true); edit.commit();
                }else if(where.equals("manData")){
                    edit.putBoolean(KEY_MAN_SAVE_FLAG,true); edit.commit();
                }

            }
        }
    }

    /**
     * Returns the absolute path of filesDir/AnimeData only if that folder already exists;
     * otherwise it creates the folder and returns null, so the first call returns null and a later
     * call returns the path. This folder is directly under the files directory, not under
     * DataAssets where saveAssetsAnime downloads.
     */
    public static String getAssetsAnimePath(Activity mActivity) {
        try{
            File newFile = new File(mActivity.getFilesDir().getAbsolutePath() + File.separator
                    +  "AnimeData");
            if(newFile.exists()){
                return newFile.getAbsolutePath();
            }else{
                newFile.mkdir();
            }
        }catch (Exception e){
        }
        return null;
    }


    /**
     * Same lookup as getAssetsAnimePath for filesDir/girlData: the path if the folder exists,
     * otherwise null after creating it.
     */
    public static String getAssetsGirlPath(Activity mActivity) {
        try{
            File newFile = new File(mActivity.getFilesDir().getAbsolutePath() + File.separator
                    +  "girlData");
            if(newFile.exists()){
                return newFile.getAbsolutePath();
            }else{
                newFile.mkdir();
            }
        }catch (Exception e){
        }
        return null;
    }

    /**
     * Same lookup as getAssetsAnimePath for filesDir/manData: the path if the folder exists,
     * otherwise null after creating it.
     */
    public static String getAssetsManPath(Activity mActivity) {
        try{
            File newFile = new File(mActivity.getFilesDir().getAbsolutePath() + File.separator
                    +  "manData");
            if(newFile.exists()){
                return newFile.getAbsolutePath();
            }else{
                newFile.mkdir();
            }
        }catch (Exception e){
        }
        return null;
    }


    /**
     * Same lookup as getAssetsAnimePath for filesDir/stickersData: the path if the folder exists,
     * otherwise null after creating it.
     */
    public static String getAssetsStickerPath(Activity mActivity) {
        try{
            File newFile = new File(mActivity.getFilesDir().getAbsolutePath() + File.separator
                    +  "stickersData");
            if(newFile.exists()){
                return newFile.getAbsolutePath();
            }else{
                newFile.mkdir();
            }
        }catch (Exception e){
        }
        return null;
    }


    /**
     * Same lookup as getAssetsAnimePath for filesDir/emojiData: the path if the folder exists,
     * otherwise null after creating it.
     */
    public static String getAssetsEmojiPath(Activity mActivity) {
        try{
            File newFile = new File(mActivity.getFilesDir().getAbsolutePath() + File.separator
                    +  "emojiData");
            if(newFile.exists()){
                return newFile.getAbsolutePath();
            }else{
                newFile.mkdir();
            }
        }catch (Exception e){
        }
        return null;
    }


}
