/*
 * A response envelope with a result code, a message and reData, which is a three-level category
 * tree. Unlike SortListResultBean, ids here are ints, and only the top and leaf levels carry
 * checked flags; the middle level has none. Only leaves carry app_icon.
 */
package com.fenvirex.android.uncommon.ui.sort.bean;

import java.util.List;

public class SortResultBean {
    private String message;
    private List<ReDataBean> reData;
    private int result;

    public String getMessage() {
        return message;
    }

    public List<ReDataBean> getReData() {
        return reData;
    }

    public int getResult() {
        return result;
    }

    /**
     * Top level: a name, an int id, a settable checked flag and its ChildsBeanX list.
     */
    public static class ReDataBean {
        private boolean checked;
        private List<ChildsBeanX> childs;
        private int id;
        private String name;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<ChildsBeanX> getChilds() {
            return childs;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Middle level: only an id, a name and its leaves, with no checked flag to mark it.
         */
        public static class ChildsBeanX {
            private List<ChildsBean> childs;
            private int id;
            private String name;

            public List<ChildsBean> getChilds() {
                return childs;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Leaf: app_icon is a string returned as received, next to the id, the name and a
             * settable checked flag.
             */
            public static class ChildsBean {
                private String app_icon;
                private boolean checked;
                private int id;
                private String name;

                public String getApp_icon() {
                    return app_icon;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
