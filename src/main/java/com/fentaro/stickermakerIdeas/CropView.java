/*
 * Displays a bitmap unscaled at the view's top-left, records every touch position of one drag into
 * the static points list and draws them as a dashed white line. When the finger lifts, the bitmap
 * is stored in the static crossedBitmap and a dialog asks whether to keep the inside or the
 * outside of the outline; either answer starts ImageCropActivity. The intent carries only that
 * choice and the four strings given to the constructor. The image and the outline therefore reach
 * the next screen only through the two static fields, and the next drag overwrites them.
 */
package com.fentaro.stickermakerIdeas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the image and records the outline that a finger draws over it. When the finger lifts, the
 * user picks whether to keep the inside or the outside of the outline, and ImageCropActivity shows
 * the result.
 */
public class CropView extends View {

    /**
     * The image that the outline was drawn over, for ImageCropActivity.
     */
    public static Bitmap crossedBitmap;
    /**
     * The traced outline, in the image's coordinates.
     */
    public static List<Point> points = new ArrayList<>();

    private final Bitmap bitmap;
    private final String fromWhere, filePath, name, creator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, Bitmap bitmap, String fromWhere, String filePath, String name, String creator) {
        super(context);
        this.bitmap = bitmap;
        this.fromWhere = fromWhere;
        this.filePath = filePath;
        this.name = name;
        this.creator = creator;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        // Dashes of 10 px followed by gaps of 20 px, starting at the beginning of a dash.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn at 0,0 without scaling, so a touch's view coordinates are the same as the bitmap's
        // pixel coordinates.
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (!points.isEmpty()) {
            Path path = new Path();
            path.moveTo(points.get(0).x, points.get(0).y);
            for (Point point : points) {
                path.lineTo(point.x, point.y);
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new list rather than clear(), so any reference to the previous outline keeps its
            // points; the down position itself is added below as the first point.
            points = new ArrayList<>();
        }
        Point point = new Point();
        point.x = event.getX();
        point.y = event.getY();
        points.add(point);
        invalidate();
        // On lift the outline is complete, including this last point.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            crossedBitmap = bitmap;
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.crop_question)
                    .setPositiveButton(R.string.crop_inside, (dialog, which) -> showResult(true))
                    .setNegativeButton(R.string.crop_outside, (dialog, which) -> showResult(false))
                    .show();
        }
        // Returning true for the down event is what keeps the move and up events of the same
        // gesture coming to this view.
        return true;
    }

    private void showResult(boolean crop) {
        Intent intent = new Intent(getContext(), ImageCropActivity.class);
        intent.putExtra("crop", crop);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("name", name);
        intent.putExtra("creator", creator);
        getContext().startActivity(intent);
    }
}
