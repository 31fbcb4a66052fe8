/*
 * Wraps the pay_info block of a payment response. Its six read-only strings (appid, noncestr,
 * partnerid, prepayid, sign and timestamp) carry the names of WeChat Pay's app payment parameters,
 * and timestamp is kept as text rather than a number.
 */
package com.fenvirex.android.uncommon.ui.order.bean;

public class WxPayResultBean {
    private PayInfoBean pay_info;

    public PayInfoBean getPay_info() {
        return pay_info;
    }

    public static class PayInfoBean {
        private String appid;
        private String noncestr;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
