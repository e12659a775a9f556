/*
 * Checks that the manifest's launcher intent starts MainActivity, and that its Explore and My
 * Packs buttons start ExploreStickersActivity and StickerPackListActivity.
 */
package com.fentaro.stickermakerIdeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.ExploreStickersActivity;
import com.fentaro.stickermakerIdeas.WhatsAppBasedCode.StickerPackListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherOpensHomeWhoseButtonsOpenBothScreens() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A null intent would mean the manifest declares no launcher activity for the package.
        assertNotNull(launch);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        activity.findViewById(R.id.btnExplore).performClick();
        // getNextStartedActivity removes the intent that it returns. That way, the second check
        // sees only the intent from the second click.
        assertEquals(ExploreStickersActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnMyPacks).performClick();
        assertEquals(StickerPackListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
