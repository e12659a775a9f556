/*
 * Binds each Product in the given list to a product_item row that shows the pack name, the sticker
 * count and the tray image loaded by Glide. A tap opens StickerDetailsActivity with only the row's
 * position as the extra "clickPosition". That screen must therefore find the pack in a list with
 * the same order as this one.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaro.stickermakerIdeas.GlideApp;
import com.fentaro.stickermakerIdeas.R;

import java.util.ArrayList;

/**
 * The explored packs: name, sticker count and tray. A tap opens the pack's details.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    private final Context context;
    private final ArrayList<Product> products;

    public ProductAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Product product = products.get(position);
        holder.packName.setText(product.getPackName());
        holder.stickerCount.setText(product.getTotalStickers());
        GlideApp.with(context).load(product.getTrayString()).fitCenter().into(holder.trayImage);
        // A new listener on each bind; the position is read at tap time through
        // getAdapterPosition, so it follows rows that have moved since binding.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, StickerDetailsActivity.class);
            intent.putExtra("clickPosition", holder.getAdapterPosition());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {

        final ImageView trayImage;
        final TextView packName;
        final TextView stickerCount;

        ProductViewHolder(View itemView) {
            super(itemView);
            trayImage = itemView.findViewById(R.id.trayImage);
            packName = itemView.findViewById(R.id.packName);
            stickerCount = itemView.findViewById(R.id.stickerCount);
        }
    }
}
