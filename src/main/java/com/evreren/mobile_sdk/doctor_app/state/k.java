/*
 * A state for f. It matches state c: b() creates a new ui.f fragment each call, c() returns a new
 * empty list, and a() and d() return 0.
 */
package com.evreren.mobile_sdk.doctor_app.state;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class k implements f {
    @Override
    public final int a() {
        return 0;
    }

    @Override
    public final Fragment b() {
        return new com.evreren.mobile_sdk.doctor_app.ui.f();
    }

    @Override
    public final ArrayList<g> c() {
        return new ArrayList<>();
    }

    @Override
    public final int d() {
        return 0;
    }
}
