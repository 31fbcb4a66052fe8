package com.zaltevio.camerasdk.utils;

/** A resource id by name, read from the host package's generated R class. */
public class ResourceLookup {
    public static int getIdentifier(String packageName, String type, String name) {
        try {
            return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("no resource " + type + "/" + name + " in " + packageName, e);
        }
    }
}
