/*
 * Builds a WeChat media message: a web page with title, text and optional thumbnail, or an image
 * with a thumbnail. send wraps the message in a request for the chosen scene and hands it to the
 * API object BaseApplication returns.
 */
package com.fenvirex.android.uncommon.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenvirex.android.uncommon.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat: type 1 to a chat, 2 to the moments.
 */
public class ShareWxUtils {

    public void shareWebUrl(Context context, int type, String url, String title, String desc, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (bitmap != null) {
            msg.thumbData = thumb(bitmap);
        }
        send(msg, "webpage", type);
    }

    public void shareImage(Context context, int type, Bitmap bitmap) {
        // The full bitmap is the shared image; only the thumbnail is shrunk.
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumb(bitmap);
        send(msg, "img", type);
    }

    private void send(WXMediaMessage msg, String kind, int type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The kind plus the current time makes a transaction id that differs between calls.
        req.transaction = kind + System.currentTimeMillis();
        req.message = msg;
        // Only 2 selects the moments; every other type, 1 or not, goes to a chat.
        req.scene = type == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        BaseApplication.getIWXApi().sendReq(req);
    }

    /**
     * WeChat takes thumbnails of at most 32 KB: a 120 px JPEG.
     */
    private byte[] thumb(Bitmap bitmap) {
        // Scaled to exactly 120 by 120, so a source that is not square is stretched.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
