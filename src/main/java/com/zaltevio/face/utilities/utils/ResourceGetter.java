/*
 * Finds a resource id by reflection, so a missing one surfaces at run time rather than at compile
 * time.
 */
package com.zaltevio.face.utilities.utils;

import android.content.res.Resources;

/**
 * Looks up a resource id by name in the host package's generated R class, so the SDK needs no
 * compile-time R. An unknown package, type or name throws Resources.NotFoundException.
 */
public class ResourceGetter {
    public static int getResourceIdByName(String packageName, String type, String name) {
        try {
            // "R$" + type is the binary name of the nested class, for example packageName +
            // ".R$drawable".
            Class<?> r = Class.forName(packageName + ".R$" + type);
            // getInt(null) reads the static field; a field that is not an int, such as an array,
            // throws IllegalArgumentException, which is not caught here.
            return r.getField(name).getInt(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            throw new Resources.NotFoundException("no resource " + type + "/" + name + " in " + packageName);
        }
    }
}
