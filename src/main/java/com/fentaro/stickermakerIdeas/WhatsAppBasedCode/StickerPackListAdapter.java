/*
 * Binds packs to recycled list rows, so onBindViewHolder resets every view it touches: the tap
 * listener, the preview row and the add button's text, state and listener. The row tap starts
 * StickerPackDetailsActivity with the pack identifier, and the add button hands the pack to the
 * listener given at construction. The number of previews is the smaller of the pack's sticker
 * count and maxNumberOfStickersInARow, which the owner can change at any time and which rebinds
 * every row when it does.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentaro.stickermakerIdeas.R;

import java.util.List;

/**
 * The user's packs: name, publisher, up to maxNumberOfStickersInARow sticker previews and the
 * add-to-WhatsApp button, shown as added for a whitelisted pack. A tap on a row opens the pack.
 */
public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackListItemViewHolder> {

    public interface OnAddButtonClickedListener {
        void onAddButtonClicked(StickerPack stickerPack);
    }

    private final List<StickerPack> stickerPacks;
    private final OnAddButtonClickedListener onAddButtonClickedListener;
    /**
     * Starts at 1, so each row shows at most one preview until setMaxNumberOfStickersInARow is
     * called.
     */
    private int maxNumberOfStickersInARow = 1;

    public StickerPackListAdapter(List<StickerPack> stickerPacks, OnAddButtonClickedListener onAddButtonClickedListener) {
        // The list is kept by reference; later changes to it show only after a notify call.
        this.stickerPacks = stickerPacks;
        this.onAddButtonClickedListener = onAddButtonClickedListener;
    }

    @Override
    public StickerPackListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerPackListItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_packs_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerPackListItemViewHolder holder, int position) {
        StickerPack pack = stickerPacks.get(position);
        Context context = holder.itemView.getContext();
        holder.titleView.setText(pack.getName());
        holder.publisherView.setText(pack.getPublisher());
        // The listener captures this bind's pack; a recycled holder gets a new one on its next
        // bind.
        holder.container.setOnClickListener(v -> {
            Intent intent = new Intent(context, StickerPackDetailsActivity.class);
            intent.putExtra("sticker_pack", pack.getIdentifier());
            context.startActivity(intent);
        });

        // Cleared first because a recycled row still holds the previews of the pack it showed
        // before.
        holder.imageRowView.removeAllViews();
        int size = context.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // E.g. a cap of 4 and a pack of 2 stickers gives 2 previews; an empty pack gives none.
        int previews = Math.min(maxNumberOfStickersInARow, pack.getStickers().size());
        for (int i = 0; i < previews; i++) {
            ImageView preview = new ImageView(context);
            preview.setImageURI(Uri.fromFile(pack.getFile(pack.getStickers().get(i).getImageFileName(), context)));
            // Each preview is a square sized by the dimension's pixel value.
            holder.imageRowView.addView(preview, new LinearLayout.LayoutParams(size, size));
        }

        // Both branches set text, enabled state and listener, so a recycled button never keeps
        // another pack's state.
        if (pack.getIsWhitelisted()) {
            holder.addButton.setText(R.string.added_to_whatsapp);
            holder.addButton.setEnabled(false);
            holder.addButton.setOnClickListener(null);
        } else {
            holder.addButton.setText(R.string.add_to_whatsapp);
            holder.addButton.setEnabled(true);
            holder.addButton.setOnClickListener(v -> onAddButtonClickedListener.onAddButtonClicked(pack));
        }
    }

    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }

    public void setMaxNumberOfStickersInARow(int maxNumberOfStickersInARow) {
        // Only a real change triggers notifyDataSetChanged, which rebinds every row.
        if (this.maxNumberOfStickersInARow != maxNumberOfStickersInARow) {
            this.maxNumberOfStickersInARow = maxNumberOfStickersInARow;
            notifyDataSetChanged();
        }
    }
}
