/*
 * Turns a resource name into its id in the package of the activity held by DybSdkMatrix, with one
 * helper per resource type. Each lookup needs that activity to be set first, and Android's
 * getIdentifier returns 0 for a name that does not exist.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.content.Context;

import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;

/**
 * 按名字查找应用包中的资源
 */
public class ResourceUtil {

    public static int getlayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getid(String name) {
        return getIdentifier(name, "id");
    }

    public static int getcolor(String name) {
        return getIdentifier(name, "color");
    }

    public static int getMipmap(String name) {
        return getIdentifier(name, "mipmap");
    }

    public static int getstring(String name) {
        return getIdentifier(name, "string");
    }

    private static int getIdentifier(String name, String type) {
        Context context = DybSdkMatrix.getActivty();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
