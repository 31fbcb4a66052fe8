/*
 * Carries one stored address with the recipient's name, phone, id-card number and two image
 * fields, all read-only. No setter or constructor assigns anything, so each String stays null and
 * each int 0 until something outside the class fills it, for example by reflection. Implementing
 * Serializable lets a whole instance pass through an Intent extra or Bundle.
 */
package com.fenvirex.android.uncommon.model;

import java.io.Serializable;

public class AddressModel implements Serializable {
    private String addressInfo;
    private String area_id;
    private String area_name;
    private String back_img;
    private String city_id;
    private String city_name;
    private String front_img;
    private int id;
    private String id_card;
    /**
     * Kept as an int rather than a boolean, so a missing value reads as 0.
     */
    private int is_default;
    private String name;
    private String phone;
    private String province_id;
    private String province_name;

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getBack_img() {
        return back_img;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getFront_img() {
        return front_img;
    }

    public int getId() {
        return id;
    }

    public String getId_card() {
        return id_card;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }
}
