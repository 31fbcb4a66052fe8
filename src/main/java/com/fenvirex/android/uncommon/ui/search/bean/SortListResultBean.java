/*
 * A three-level category tree in which top entries hold ChildsBeanX children and those hold
 * ChildsBean leaves. Every level has a string id, a name and a settable checked flag for marking a
 * selection. Only the checked flags can change after the object is built; the ids, names and child
 * lists are read-only.
 */
package com.fenvirex.android.uncommon.ui.search.bean;

import java.util.List;

public class SortListResultBean {
    private boolean checked;
    private List<ChildsBeanX> childs;
    private String id;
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

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The second level has the same fields as its parent, with a list of leaves below it.
     */
    public static class ChildsBeanX {
        private boolean checked;
        private List<ChildsBean> childs;
        private String id;
        private String name;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The leaf level has no children of its own, only an id, a name and the checked flag.
         */
        public static class ChildsBean {
            private boolean checked;
            private String id;
            private String name;

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
