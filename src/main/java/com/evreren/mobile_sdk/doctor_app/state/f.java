/*
 * Contract every doctor-app state implements: two int accessors, a Fragment factory b() and a list
 * from c().
 */
package com.evreren.mobile_sdk.doctor_app.state;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface f {
    int d();

    Fragment b();

    int a();

    ArrayList<g> c();
}
