/*
 * Holds one page of system messages, each with title, content and creation time, together with the
 * number of the last page.
 */
package com.fenvirex.android.uncommon.ui.message;

import java.util.List;

public class SystemMessageListResultBean {
    private List<DataBean> data;
    private int last_page;

    public List<DataBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public static class DataBean {
        private String content;
        private String create_time;
        private String title;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTitle() {
            return title;
        }
    }
}
