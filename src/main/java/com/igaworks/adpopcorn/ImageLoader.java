package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the SDK's bundled images (assets such as igaw_ap_ic_close.png) into an ImageView, keeping each decoded
 * bitmap. With asBackground the image becomes the view's background instead of its content. A missing asset
 * leaves the view as it is. loadImage with a URL goes to ImageLoader2.
 */
public class ImageLoader {

    private static final Map<String, Bitmap> cache = new HashMap<>();

    public static void load(Context context, String assetName, ImageView imageView, boolean asBackground) {
        if (context == null || imageView == null || assetName == null) {
            return;
        }
        Bitmap bitmap = cache.get(assetName);
        if (bitmap == null) {
            try (InputStream in = context.getAssets().open(assetName)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return;
            }
            if (bitmap == null) {
                return;
            }
            cache.put(assetName, bitmap);
        }
        if (asBackground) {
            imageView.setBackground(new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static void loadAsset(Context context, String assetName, ImageView imageView, boolean asBackground) {
        load(context, assetName, imageView, asBackground);
    }

    public static void loadAssetImage(Context context, String assetName, ImageView imageView, boolean asBackground) {
        load(context, assetName, imageView, asBackground);
    }

    public static void loadImage(Context context, String assetName, ImageView imageView, boolean asBackground) {
        load(context, assetName, imageView, asBackground);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int width, int height, ImageLoader2.BitmapCallback callback) {
        ImageLoader2.load(context, url, imageView, width, height, callback);
    }

    public static void clear() {
        cache.clear();
    }

    public static void clearCache() { clear(); }

    public static void clearAll() { clear(); }
}
