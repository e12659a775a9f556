/*
 * An abstract AppCompatActivity that adds no members of its own.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
