/*
 * Supplies EticketToBarcodeCacheTranslator objects through Dagger's Factory interface with no
 * inputs; create returns one shared factory, while get builds a new translator on every call.
 */
package com.dalrania.android.dao.room.translator;

import dagger.internal.Factory;

public final class EticketToBarcodeCacheTranslator_Factory implements Factory<EticketToBarcodeCacheTranslator> {
  @Override
  public EticketToBarcodeCacheTranslator get() {
    return newInstance();
  }

  public static EticketToBarcodeCacheTranslator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EticketToBarcodeCacheTranslator newInstance() {
    return new EticketToBarcodeCacheTranslator();
  }

  /**
   * Holding the shared factory in a nested class delays building it until create first reads
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final EticketToBarcodeCacheTranslator_Factory INSTANCE = new EticketToBarcodeCacheTranslator_Factory();
  }
}
