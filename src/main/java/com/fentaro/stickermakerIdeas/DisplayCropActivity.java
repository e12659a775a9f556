/*
 * Shows an image that arrives as encoded bytes under the intent extra "image", decoding it into a
 * bitmap and putting it in the im_crop view when the screen is created.
 */
package com.fentaro.stickermakerIdeas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class DisplayCropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_display_crop);

        ImageView im_crop = findViewById(R.id.im_crop);

        // Callers must put the encoded image under this key.
        byte[] file = getIntent().getByteArrayExtra("image");
        // decodeByteArray returns null for bytes it cannot decode, which leaves the view blank.
        Bitmap bm = BitmapFactory.decodeByteArray(file, 0, file.length);

        im_crop.setImageBitmap(bm);

    }

}
