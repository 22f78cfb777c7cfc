package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads campaign images from their URLs on a background thread, scaled to width x height when both are given,
 * and keeps them in a memory cache. The result goes to the callback when there is one, else into the ImageView.
 * A failed download gives the callback null and leaves the view as it is.
 */
public class ImageLoader2 {

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private static LruCache<String, Bitmap> cache;
    private static ExecutorService executor;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void init(Context context) {
        if (cache == null) {
            cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
    }

    public static void initialize(Context context) { init(context); }

    public static void prepare(Context context) { init(context); }

    public static void load(final Context context, final String url, final ImageView imageView, final int width, final int height,
                            final BitmapCallback callback) {
        if (url == null || url.length() == 0) {
            return;
        }
        init(context);
        final String key = url + "#" + width + "x" + height;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            deliver(cached, imageView, callback);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(url, width, height);
                if (bitmap != null) {
                    cache.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null || callback != null) {
                            deliver(result, imageView, callback);
                        }
                    }
                });
            }
        });
    }

    private static void deliver(Bitmap bitmap, ImageView imageView, BitmapCallback callback) {
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        } else if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static Bitmap download(String url, int width, int height) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null && width > 0 && height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                return bitmap;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView, int width, int height, BitmapCallback callback) {
        load(context, url, imageView, width, height, callback);
    }

    public static void display(Context context, String url, ImageView imageView, int width, int height, BitmapCallback callback) {
        load(context, url, imageView, width, height, callback);
    }

    public static synchronized void clear(Context context) {
        if (cache != null) {
            cache.evictAll();
        }
    }

    public static void clearCache(Context context) { clear(context); }

    public static void release(Context context) { clear(context); }
}
