/*
 * A state for f. Each b() call builds a new v fragment, c() hands back a fresh empty list, and
 * both int accessors return 0.
 */
package com.evreren.mobile_sdk.doctor_app.state;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.ui.v;

import java.util.ArrayList;

public final class j implements f {
    @Override
    public final int a() {
        return 0;
    }

    @Override
    public final Fragment b() {
        return new v();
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
