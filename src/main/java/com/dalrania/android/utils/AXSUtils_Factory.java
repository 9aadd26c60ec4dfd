/*
 * Supplies new AXSUtils objects through a Factory with no inputs; create returns the single
 * factory kept in InstanceHolder, built the first time it is read.
 */
package com.dalrania.android.utils;

import unnamed.Factory;

public final class AXSUtils_Factory implements Factory<AXSUtils> {
  @Override
  public AXSUtils get() {
    return newInstance();
  }

  public static AXSUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AXSUtils newInstance() {
    return new AXSUtils();
  }

  private static final class InstanceHolder {
    private static final AXSUtils_Factory INSTANCE = new AXSUtils_Factory();
  }
}
