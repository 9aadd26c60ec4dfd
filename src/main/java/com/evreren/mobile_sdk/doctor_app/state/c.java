/*
 * A state for f. Each b() call creates a new ui.f fragment, the same fragment type state k uses;
 * a() and d() return 0.
 */
package com.evreren.mobile_sdk.doctor_app.state;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class c implements f {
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
