/*
 * Fills an AbsListView with square image views, one for each string in the given list, and Glide
 * loads each image from its string.
 */
package com.fentaro.stickermakerIdeas.WhatsAppBasedCode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fentaro.stickermakerIdeas.GlideApp;

import java.util.ArrayList;

/**
 * Sticker images, loaded from their URLs or file paths.
 */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> imageUrls;

    public ImageAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 100 dp converted to pixels: at density 2.0 each cell is 200 by 200 px.
            int side = (int) (100 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Runs for recycled views too; Glide cancels the view's earlier load, so a reused view
        // shows this position's image and not the old one.
        GlideApp.with(context).load(imageUrls.get(position)).fitCenter().into(imageView);
        return imageView;
    }
}
