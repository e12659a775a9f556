/*
 * Holds the views of one sticker_packs_list_item row, looked up once when the row is inflated so
 * StickerPackListAdapter can bind each pack into it by reading the package-private fields
 * directly.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaro.stickermakerIdeas.R;

public class StickerPackListItemViewHolder extends RecyclerView.ViewHolder {

    final View container;
    final TextView titleView;
    final TextView publisherView;
    final Button addButton;
    final LinearLayout imageRowView;

    StickerPackListItemViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.sticker_pack_list_item_container);
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        addButton = itemView.findViewById(R.id.add_button_on_list);
        // The LinearLayout that the adapter empties and refills with preview ImageViews on every
        // bind.
        imageRowView = itemView.findViewById(R.id.sticker_packs_list_item_image_list_container);
    }
}
