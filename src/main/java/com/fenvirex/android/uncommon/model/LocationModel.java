/*
 * Extending LitePalSupport gives instances save and delete methods that persist area and areaId as
 * table columns. areaId has no setter, so an instance built in code keeps areaId 0 unless it was
 * loaded from the table.
 */
package com.fenvirex.android.uncommon.model;

import org.litepal.crud.LitePalSupport;

/**
 * An area (district) with its id: the result of a location, and a row of the local LitePal table
 * that maps area names to ids.
 */
public class LocationModel extends LitePalSupport {
    private String area;
    private int areaId;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAreaId() {
        return areaId;
    }
}
