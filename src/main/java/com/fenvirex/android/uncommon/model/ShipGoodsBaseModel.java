/*
 * Wraps a list of MemberShipGoods, null when unset, with no paging fields.
 */
package com.fenvirex.android.uncommon.model;

import java.util.List;

public class ShipGoodsBaseModel {
    private List<MemberShipGoods> data;

    public List<MemberShipGoods> getData() {
        return data;
    }
}
