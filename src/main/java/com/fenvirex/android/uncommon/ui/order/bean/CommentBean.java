/*
 * Carries a list of comment entries. Each entry groups the text, two image fields, goods and
 * product ids, and a rank, all as plain strings.
 */
package com.fenvirex.android.uncommon.ui.order.bean;

import java.util.List;

public class CommentBean {
    private List<CommentsBean> comments;

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * Every field has a setter, so an entry can be built up piece by piece before it is used.
     * Because rank is a String, any numeric use has to parse it first.
     */
    public static class CommentsBean {
        private String content;
        private String goods_id;
        private String imgs;
        private String pic;
        private String product_id;
        private String rank;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }
}
