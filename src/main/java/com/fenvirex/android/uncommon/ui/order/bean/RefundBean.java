/*
 * Plain data holder: RefundBean wraps a list of RefundsBean entries, and each entry keeps string
 * fields for an id, a description, images, a refund_reson and a picture. They are exposed through
 * getters and setters with no validation.
 */
package com.fenvirex.android.uncommon.ui.order.bean;

import java.util.List;

public class RefundBean {
    /**
     * Stays null until setRefundsBeans is called, and the getter hands back the same list
     * reference it was given, so callers share it.
     */
    private List<RefundsBean> refundsBeans;

    public List<RefundsBean> getRefundsBeans() {
        return refundsBeans;
    }

    public void setRefundsBeans(List<RefundsBean> refundsBeans) {
        this.refundsBeans = refundsBeans;
    }

    /**
     * Static nested class, so instances can be created without an enclosing RefundBean.
     */
    public static class RefundsBean {

        private String id;
        private String refund_desc;
        /**
         * Held as one String rather than a list, so splitting it into several images is left to
         * whoever reads it.
         */
        private String refund_imgs;
        private String refund_reson;
        private String pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRefund_desc() {
            return refund_desc;
        }

        public void setRefund_desc(String refund_desc) {
            this.refund_desc = refund_desc;
        }

        public String getRefund_imgs() {
            return refund_imgs;
        }

        public void setRefund_imgs(String refund_imgs) {
            this.refund_imgs = refund_imgs;
        }

        public String getRefund_reson() {
            return refund_reson;
        }

        public void setRefund_reson(String refund_reson) {
            this.refund_reson = refund_reson;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
