/*
 * A three-level region tree: a province holds ChildsBeanX entries, each of which holds ChildsBean
 * entries, and every level has an id and a name. toString returns the name at every level, so any
 * adapter or picker that displays items by toString shows the name directly. A null name makes
 * toString return null.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class ProvinceModel {
    /**
     * Null unless filled, so walking the tree needs a null check at each level.
     */
    private List<ChildsBeanX> childs;
    private int id;
    private String name;

    public List<ChildsBeanX> getChilds() {
        return childs;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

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

        @Override
        public String toString() {
            return name;
        }

        public static class ChildsBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            @Override
            public String toString() {
                return name;
            }
        }
    }
}
