/*
 * Holds app-wide constants: six distinct integer codes, preference keys that all begin with the
 * APPNAME text, three folder names, and one mutable static counter that any class can read and
 * change.
 */
package com.fentaro.stickermakerIdeas;

public class Constant {

    /**
     * The six codes run from 36551 to 36556 one after another, so no two share a value.
     */
    public static final int GALLERY_PICTURE = 36551;
    public static final int CAMERA_PICTURE = 36552;
    public static final int PIC_CROP = 36553;
    public static final int TATTOO_CODE = 36554;
    public static final int Text_CODE = 36555;
    public static final int CROP_CODE = 36556;
    /**
     * Each key repeats the APPNAME text as a separate literal, so changing APPNAME does not change
     * these keys.
     */
    public static final String PREF_SAVEDPATH = "AnimePhotos Editor:PREF_SAVEDPATH";
    public static final String PREF_APP_NAME_1 = "AnimePhotos Editor:PREF_APPNAME_1";
    public static final String PREF_APP_NAME_2 = "AnimePhotos Editor:PREF_APPNAME_2";
    public static final String PREF_APP_NAME_3 = "AnimePhotos Editor:PREF_APPNAME_3";
    public static final String PREF_APP_IMAGE_1 = "AnimePhotos Editor:PREF_APPIMAGE_1";
    public static final String PREF_APP_IMAGE_2 = "AnimePhotos Editor:PREF_APPIMAGE_2";
    public static final String PREF_APP_IMAGE_3 = "AnimePhotos Editor:PREF_APPIMAGE_3";
    public static final String PREF_APP_PACKAGE_1 = "AnimePhotos Editor:PREF_APP_PACKAGE_1";
    public static final String PREF_APP_PACKAGE_2 = "AnimePhotos Editor:PREF_APP_PACKAGE_2";
    public static final String PREF_APP_PACKAGE_3 = "AnimePhotos Editor:PREF_APP_PACKAGE_3";
    public static final String APPNAME = "AnimePhotos Editor:";
    public static final String Save_FOLDER = "AnimePhotosEditor";
    /**
     * Not final, so this is process-wide shared state that starts at 1 each time the class loads.
     */
    public static int ADVT_COUNTER = 1;
    public static final String DOWNLOAD_FOLDER = "Anime";

    public static final String APP_FOLDER = ".AnimePhotos";


}
