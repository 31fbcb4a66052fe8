/*
 * Every loader first turns its path into a full address through getImageUrl, then hands it to
 * Fresco's view or to Glide. The rounded loaders build one Glide request whose transforms run in
 * order, scale first and then Corners, so corners are cut on the bitmap already cropped or fitted.
 * Corners carries its radii into equals, hashCode and the disk cache key, so Glide keeps separate
 * cached results for each set of corners.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.model.ImageScaleType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Loads images: server images into SimpleDraweeViews through Fresco, and into plain ImageViews
 * (GIFs and rounded corners too) through Glide. Paths without a host are on the shop's server.
 */
public class FrescoUtil {

    /**
     * The full address of a server image; "" for none.
     */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Any address starting with "http", https included, is used as it is.
        if (url.startsWith("http")) {
            return url;
        }
        // One leading slash is dropped before the base is put in front, so "/a.jpg" and "a.jpg"
        // give the same address.
        return Configure.BASE_URL_IMG + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(getImageUrl(url)));
    }

    /**
     * A file on the device.
     */
    public static void setLocalImage(SimpleDraweeView view, String path) {
        // A null path throws NullPointerException from the File constructor.
        view.setImageURI(Uri.fromFile(new File(path)));
    }

    public static void loadImageOnGlide(Context context, ImageView view, String url) {
        Glide.with(context).load(getImageUrl(url)).into(view);
    }

    /**
     * A drawable of the app.
     */
    public static void loadLocalImageOnGlide(Context context, ImageView view, int resId) {
        Glide.with(context).load(resId).into(view);
    }

    /**
     * Centre-cropped, with the given corners rounded by radius dp.
     */
    public static void loadImageGif(Context context, ImageView view, String url, int radius, boolean leftTop,
                                    boolean rightTop, boolean leftBottom, boolean rightBottom) {
        loadImageGif(context, view, url, ImageScaleType.centerCrop, radius, leftTop, rightTop, leftBottom, rightBottom);
    }

    public static void loadImageGif(Context context, ImageView view, String url, ImageScaleType scaleType, int radius,
                                    boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // The radius is converted from dp to pixels once and given only to the corners asked for.
        // The others get 0, which leaves them square.
        float px = DisplayUtil.dip2px(context, radius);
        // The scale transform runs first and fixes the bitmap size that Corners then rounds. Every
        // scale type other than fitCenter crops to the centre.
        RequestOptions options = new RequestOptions().transforms(
                scaleType == ImageScaleType.fitCenter ? new FitCenter() : new CenterCrop(),
                new Corners(leftTop ? px : 0, rightTop ? px : 0, rightBottom ? px : 0, leftBottom ? px : 0));
        Glide.with(context).load(getImageUrl(url)).apply(options).into(view);
    }

    /**
     * Rounds each corner by its own radius, clockwise from the top left.
     */
    private static class Corners extends BitmapTransformation {
        private final float[] radii;

        Corners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
            // Path.addRoundRect takes an x and a y radius for each corner, so each value appears
            // twice, in the order top left, top right, bottom right, bottom left.
            radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The output takes the input's size, which the scale transform before it has already
            // set. ARGB_8888 has an alpha channel, so the area outside the path can be
            // transparent.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints source pixels only where the path is filled, which crops them to
            // the rounded shape.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radii, Path.Direction.CW);
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Glide caches transformed results under this key, so it must differ for every set of
            // radii and be the same text each time for the same radii.
            messageDigest.update(("corners" + Arrays.toString(radii)).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            // equals and hashCode on the radii let Glide's memory cache treat requests with the
            // same corners as the same transform.
            return o instanceof Corners && Arrays.equals(radii, ((Corners) o).radii);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(radii);
        }
    }
}
