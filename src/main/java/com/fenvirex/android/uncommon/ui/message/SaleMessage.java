/*
 * Chat message content describing one goods: its id, picture, shop name and sell price. It can be
 * turned into JSON bytes for sending and passed between components as a Parcelable. obtain builds
 * every instance, including those the Parcelable creator restores.
 */
package com.fenvirex.android.uncommon.ui.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvirex.android.uncommon.utils.GsonUtils;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * A goods card sent into a customer-service chat: the goods, its picture, name and price.
 */
public class SaleMessage extends MessageContent {

    private String goodsId;
    private String pic;
    private String shopName;
    private String sellPrice;

    public static SaleMessage obtain(String goodsId, String pic, String shopName, String sellPrice) {
        SaleMessage message = new SaleMessage();
        message.goodsId = goodsId;
        message.pic = pic;
        message.shopName = shopName;
        message.sellPrice = sellPrice;
        return message;
    }

    /**
     * The card as JSON, the form chat messages travel in.
     */
    @Override
    public byte[] encode() {
        return GsonUtils.toString(this).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order and createFromParcel reads them back in the same order.
        // Changing one side without the other swaps the values.
        dest.writeString(goodsId);
        dest.writeString(pic);
        dest.writeString(shopName);
        dest.writeString(sellPrice);
    }

    public static final Parcelable.Creator<SaleMessage> CREATOR = new Parcelable.Creator<SaleMessage>() {
        @Override
        public SaleMessage createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the four reads fill goodsId, pic,
            // shopName and sellPrice in that order.
            return obtain(source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public SaleMessage[] newArray(int size) {
            return new SaleMessage[size];
        }
    };
}
