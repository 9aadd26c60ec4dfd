/*
 * Builds OrderToOrderCacheTranslator objects for Dagger, giving each one a DateUtils taken from
 * the stored provider.
 */
package com.dalrania.android.dao.room.translator;

import com.dalrania.android.utils.DateUtils;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OrderToOrderCacheTranslator_Factory implements Factory<OrderToOrderCacheTranslator> {
  private final Provider<DateUtils> dateUtilsProvider;

  public OrderToOrderCacheTranslator_Factory(Provider<DateUtils> dateUtilsProvider) {
    this.dateUtilsProvider = dateUtilsProvider;
  }

  @Override
  public OrderToOrderCacheTranslator get() {
    // The provider is asked on every get, so each new translator receives whatever DateUtils that
    // provider returns at that moment.
    return newInstance(dateUtilsProvider.get());
  }

  /**
   * This factory holds a provider, so each create call returns a new factory instead of a shared
   * one.
   */
  public static OrderToOrderCacheTranslator_Factory create(Provider<DateUtils> dateUtilsProvider) {
    return new OrderToOrderCacheTranslator_Factory(dateUtilsProvider);
  }

  public static OrderToOrderCacheTranslator newInstance(DateUtils dateUtils) {
    return new OrderToOrderCacheTranslator(dateUtils);
  }
}
