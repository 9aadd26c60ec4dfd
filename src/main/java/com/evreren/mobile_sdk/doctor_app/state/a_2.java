/*
 * A state for f. Each b() call builds a fresh ui.g fragment, and each c() call returns a new empty
 * list.
 */
package com.evreren.mobile_sdk.doctor_app.state;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class a_2 implements f {
    @Override
    public final int a() {
        return 0;
    }

    @Override
    public final Fragment b() {
        return new com.evreren.mobile_sdk.doctor_app.ui.g();
    }

    @Override
    public final ArrayList<g> c() {
        return new ArrayList<>();
    }

    @Override
    public final int d() {
        // The sibling states all return 0 here; this one returns 3.
        return 3;
    }
}
