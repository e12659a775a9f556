/*
 * Tests the category asset downloads against the local server that AppTest runs. Each save method
 * takes a list of URLs and an activity, and the tests expect the files to land in that category's
 * folder and a preference flag to be set afterwards. The tests wait for that flag because it is
 * the only sign that a download has finished. A failed URL should leave the flag unset so that a
 * later call downloads again. A flag that is already set should stop any download, and an unknown
 * category should list nothing.
 */
package com.fentaro.stickermakerIdeas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

public class AssetsHelperUtilsTest extends AppTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static ArrayList<String> urls(String... names) {
        ArrayList<String> urls = new ArrayList<>();
        for (String name : names) {
            urls.add("http://localhost:8765/assets/" + name);
        }
        return urls;
    }

    /**
     * Reads the default shared preferences with false as the fallback, so a flag that was never
     * written counts as unset.
     */
    private boolean flag(String key) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, false);
    }

    @Test
    public void eachCategoryIsDownloadedIntoItsFolderAndListed() throws Exception {
        served.put("/assets/a.png", png(4, 4, 0xff0000));
        served.put("/assets/b.png", png(4, 4, 0x00ff00));
        startServer();
        // The save methods, flags and categories are parallel by index. For example, index 1 pairs
        // saveAssetsGirl with KEY_GIRL_SAVE_FLAG and the category name "girls".
        List<BiConsumer<ArrayList<String>, Activity>> saves = Arrays.asList(AssetsHelperUtils::saveAssetsAnime,
                AssetsHelperUtils::saveAssetsGirl, AssetsHelperUtils::saveAssetsEmoji, AssetsHelperUtils::saveAssetsMan,
                AssetsHelperUtils::saveAssetsStickers);
        String[] flags = {AssetsHelperUtils.KEY_ANIME_SAVE_FLAG, AssetsHelperUtils.KEY_GIRL_SAVE_FLAG,
                AssetsHelperUtils.KEY_EMOJI_SAVE_FLAG, AssetsHelperUtils.KEY_MAN_SAVE_FLAG, AssetsHelperUtils.KEY_STICKER_SAVE_FLAG};
        String[] categories = {"anime", "girls", "emoji", "man", "stickers"};
        for (int i = 0; i < categories.length; i++) {
            String flag = flags[i];
            saves.get(i).accept(urls("a.png", "b.png"), activity);
            // The assertions only run once this flag is true, so the listing below reads files
            // that are finished.
            waitUntil(() -> flag(flag));
            List<String> listed = AdsUtils.getAssetsDataFast(activity, categories[i]);
            assertEquals(categories[i], 2, listed.size());
            for (String path : listed) {
                String name = new File(path).getName();
                // Each listed file must hold the bytes served under the same name, so the saved
                // file keeps the URL's last path segment as its name.
                assertArrayEquals(served.get("/assets/" + name), Files.readAllBytes(new File(path).toPath()));
            }
        }
    }

    @Test
    public void aFailedUrlLeavesTheFlagUnsetSoTheNextCallRetries() throws Exception {
        served.put("/assets/b.png", png(4, 4, 0x0000ff));
        startServer();
        // "missing.png" has no entry in served, so the server answers it with 404, while "b.png"
        // still downloads.
        AssetsHelperUtils.saveAssetsAnime(urls("missing.png", "b.png"), activity);
        File arrived = new File(HelperUtils.getAssetsStablePath("AnimeData", "b.png", activity));
        waitUntil(() -> arrived.length() > 0);
        // The sleep and one more looper pass give the failed request time to end and any posted
        // flag write time to run, before the test checks that the flag stayed false.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertFalse(flag(AssetsHelperUtils.KEY_ANIME_SAVE_FLAG));
        assertArrayEquals(served.get("/assets/b.png"), Files.readAllBytes(arrived.toPath()));

        // Once the missing file exists on the server, the same call must now set the flag. This
        // proves that the unset flag let the call retry.
        served.put("/assets/missing.png", png(4, 4, 0xff00ff));
        AssetsHelperUtils.saveAssetsAnime(urls("missing.png", "b.png"), activity);
        waitUntil(() -> flag(AssetsHelperUtils.KEY_ANIME_SAVE_FLAG));
    }

    @Test
    public void aSetFlagDownloadsNothing() throws Exception {
        served.put("/assets/a.png", png(4, 4, 0xff0000));
        startServer();
        // commit() writes the flag synchronously, so it is already set when saveAssetsMan reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(AssetsHelperUtils.KEY_MAN_SAVE_FLAG, true).commit();
        AssetsHelperUtils.saveAssetsMan(urls("a.png"), activity);
        Thread.sleep(500);
        waitUntil(() -> true);
        assertFalse(new File(HelperUtils.getAssetsStablePath("manData", "a.png", activity)).exists());
    }

    @Test
    public void anUnknownCategoryListsNothing() {
        // "cars" is not one of the five categories, and the test expects an empty list rather than
        // an exception.
        assertTrue(AdsUtils.getAssetsDataFast(activity, "cars").isEmpty());
    }
}
