/*
 * An empty class with no fields or methods of its own.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

public class CustomRecyclerViewItem {
}
