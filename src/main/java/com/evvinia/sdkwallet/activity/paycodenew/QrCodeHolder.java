/*
 * Plain holder that pairs a status code with a QR item made of text and an integer type.
 */
package com.evvinia.sdkwallet.activity.paycodenew;

public class QrCodeHolder {
    public QrItem item;
    public int status;

    public static class QrItem {
        public String text;
        public int type;

        public QrItem(String text, int type) {
            this.text = text;
            this.type = type;
        }
    }
}
