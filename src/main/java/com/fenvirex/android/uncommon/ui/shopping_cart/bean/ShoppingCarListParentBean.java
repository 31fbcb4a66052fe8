/*
 * A named group of cart rows with a group-wide allIsChecked flag. It is all read-only, and the
 * flag's getter is named getAllIsChecked rather than isAllIsChecked.
 */
package com.fenvirex.android.uncommon.ui.shopping_cart.bean;

import java.util.List;

public class ShoppingCarListParentBean {
    private boolean allIsChecked;
    private List<ShoppingCarListBean> data;
    private String name;

    public boolean getAllIsChecked() {
        return allIsChecked;
    }

    public List<ShoppingCarListBean> getData() {
        return data;
    }

    public String getName() {
        return name;
    }
}
