package com.fenvirex.android.uncommon.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirex.android.uncommon.Configure;
import com.fenvirex.android.uncommon.model.ImageScaleType;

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
        if (url.startsWith("http")) {
            return url;
        }
        return Configure.BASE_URL_IMG + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(getImageUrl(url)));
    }

    /**
     * A file on the device.
     */
    public static void setLocalImage(SimpleDraweeView view, String path) {
        view.setImageURI(Uri.fromFile(new java.io.File(path)));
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
        float px = DisplayUtil.dip2px(context, radius);
        RequestOptions options = new RequestOptions().transforms(
                scaleType == ImageScaleType.fitCenter ? new FitCenter() : new CenterCrop(),
                new GranularRoundedCorners(leftTop ? px : 0, rightTop ? px : 0, rightBottom ? px : 0, leftBottom ? px : 0));
        Glide.with(context).load(getImageUrl(url)).apply(options).into(view);
    }
}
