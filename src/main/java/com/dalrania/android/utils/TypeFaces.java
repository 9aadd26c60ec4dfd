/*
 * Loads fonts from app assets by path and caches them for the life of the process. Lookup and
 * loading run under a lock on the cache, so each font is created once and then shared.
 */
package com.dalrania.android.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypeFaces {

    private final static Hashtable<String, Typeface> cache = new Hashtable<>();

    private static VSLogger logger = new VSLogger();

    public static Typeface get(Context c, String name) {
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                try {
                    Typeface t = Typeface.createFromAsset(c.getAssets(), name);
                    cache.put(name, t);
                } catch (Exception e) {
                    // The failure is logged and nothing is cached, so the next call tries again.
                    logger.e("Could not get typeface '" + name + "' because " + e.getMessage());
                    return null;
                }
            }
            return cache.get(name);
        }
    }
}
