/*
 * Nests a page of member rows inside a wrapper: getList returns the wrapper, and its getData and
 * getLast_page give the rows and a page number. Every row field, prices and commission included,
 * is a plain string with no parsing. There are no setters, so unset fields read as null, or 0 for
 * last_page, and callers must check getList for null before going deeper.
 */
package com.fenvirex.android.uncommon.ui.mine.userinfo.bean;

import java.util.List;

public class MemberResultBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<DataBean> data;
        private int last_page;

        public List<DataBean> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }

        public static class DataBean {
            private String head_img;
            private String level_name;
            private String pay_price;
            private String total_commission;
            private String username;

            public String getHead_img() {
                return head_img;
            }

            public String getLevel_name() {
                return level_name;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getTotal_commission() {
                return total_commission;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
