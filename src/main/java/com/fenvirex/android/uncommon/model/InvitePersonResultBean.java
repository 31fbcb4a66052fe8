/*
 * One page of invitable users, made of a DataBean list and a pageNo. Each DataBean is read-only
 * apart from checked, a local selection flag that starts false and that a list screen can toggle
 * through setChecked.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class InvitePersonResultBean {
    private List<DataBean> data;
    private int pageNo;

    public List<DataBean> getData() {
        return data;
    }

    public int getPageNo() {
        return pageNo;
    }

    public static class DataBean {
        /**
         * The only mutable field; toggling it changes nothing else, so a caller tracking a
         * selection must collect the checked items itself.
         */
        private boolean checked;
        private String code;
        private String head_img;
        private int id;
        private int level_id;
        private int son_nums;
        private String username;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getCode() {
            return code;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getId() {
            return id;
        }

        public int getLevel_id() {
            return level_id;
        }

        public int getSon_nums() {
            return son_nums;
        }

        public String getUsername() {
            return username;
        }
    }
}
