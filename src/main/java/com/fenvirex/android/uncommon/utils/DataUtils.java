/*
 * Static fixed data: one image URL string and two small string lists, each list built fresh on
 * every call, so a caller may change its copy freely.
 */
package com.fenvirex.android.uncommon.utils;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    public static String headUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1561800315551&di=ecdeaaaf7be26cb85949bf5cbc11d1c2&imgtype=0&src=http%3A%2F%2Fimg3.duitang.com%2Fuploads%2Fitem%2F201504%2F12%2F20150412H5653_LWfVe.jpeg";


    public static List<String> getTwoList(){
        List<String> list=new ArrayList<>();
        list.add("1");
        list.add("2");
        return list;
    }

    /**
     * Four membership level names, reading in order as ordinary, gold, platinum and diamond
     * member.
     */
    public static List<String> levelList(){
        List<String> list=new ArrayList<>();
        list.add("普通会员");
        list.add("黄金会员");
        list.add("白金会员");
        list.add("钻石会员");
        return list;
    }
}
