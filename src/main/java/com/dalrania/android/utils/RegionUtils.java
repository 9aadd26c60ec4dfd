/*
 * Keeps one shared instance that picks the region id to use from PreferencesManager. initialize
 * must run before getInstance, which throws otherwise; calling initialize again only swaps the
 * preferences manager on the existing instance.
 */
package com.dalrania.android.utils;

import com.dalrania.android.managers.PreferencesManager;

public class RegionUtils {

    private static RegionUtils instance;

    private PreferencesManager preferencesManager;

    protected RegionUtils(PreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;
    }

    public static RegionUtils getInstance() {
        if (instance == null) {
            throw new ExceptionInInitializerError("Need to call initialize() before getting an instance");
        }
        return instance;
    }

    public static void initialize(PreferencesManager preferencesManager) {
        if (instance == null) {
            instance = new RegionUtils(preferencesManager);
        } else {
            instance.preferencesManager = preferencesManager;
        }
    }

    public long getRegionId() {
        return getRegionId(0);
    }

    /**
     * A stored region id of zero or more wins, zero included; otherwise a positive default region
     * id; otherwise the argument. For example, region -1 with default 5 gives 5.
     */
    public long getRegionId(long defaultRegionId) {
        if (preferencesManager.getRegionId() >= 0) {
            return preferencesManager.getRegionId();
        } else if (preferencesManager.getDefaultRegionId() > 0) {
            return preferencesManager.getDefaultRegionId();
        }
        return defaultRegionId;
    }
}
