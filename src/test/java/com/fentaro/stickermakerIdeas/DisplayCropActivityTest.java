/*
 * Checks that DisplayCropActivity decodes the PNG bytes from its "image" extra and shows them in
 * im_crop at the same size and colour.
 */
package com.fentaro.stickermakerIdeas;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DisplayCropActivityTest extends AppTest {

    @Test
    public void showsTheImageBytesThatItIsGiven() throws Exception {
        DisplayCropActivity activity = Robolectric.buildActivity(DisplayCropActivity.class,
                new Intent().putExtra("image", png(40, 30, 0xff0000))).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.im_crop)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // The source PNG has no alpha channel, so the red 0xff0000 comes back as the opaque ARGB
        // value 0xffff0000. The point (5, 5) lies inside the 40×30 image.
        assertEquals(0xffff0000, shown.getPixel(5, 5));
    }
}
