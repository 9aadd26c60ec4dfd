/*
 * Creates DataStoreProvider objects for Dagger from seven providers: context, Gson, preferences,
 * the Room database, date utilities, authentication and logging. The constructor only stores the
 * providers. Nothing is resolved until get runs, which takes one value from each provider and
 * passes them to newInstance. newInstance is the one place in this class that calls the
 * DataStoreProvider constructor.
 */
package com.dalrania.android.persistence;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrania.android.dao.room.RoomDatabase;
import com.dalrania.android.managers.AuthManager;
import com.dalrania.android.managers.PreferencesManager;
import com.dalrania.android.utils.DateUtils;
import com.dalrania.android.utils.VSLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DataStoreProvider_Factory implements Factory<DataStoreProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<RoomDatabase> roomDatabaseProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<VSLogger> loggerProvider;

  /**
   * Only the providers are stored here, so building this factory never calls get on any of them;
   * the database or context is first requested inside get.
   */
  public DataStoreProvider_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<PreferencesManager> preferencesManagerProvider,
      Provider<RoomDatabase> roomDatabaseProvider, Provider<DateUtils> dateUtilsProvider,
      Provider<AuthManager> authManagerProvider, Provider<VSLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.roomDatabaseProvider = roomDatabaseProvider;
    this.dateUtilsProvider = dateUtilsProvider;
    this.authManagerProvider = authManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DataStoreProvider get() {
    // The values are read in the same order as the DataStoreProvider constructor's parameters, and
    // each call to get builds a separate DataStoreProvider.
    return newInstance(contextProvider.get(), gsonProvider.get(), preferencesManagerProvider.get(), roomDatabaseProvider.get(), dateUtilsProvider.get(), authManagerProvider.get(), loggerProvider.get());
  }

  public static DataStoreProvider_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<PreferencesManager> preferencesManagerProvider,
      Provider<RoomDatabase> roomDatabaseProvider, Provider<DateUtils> dateUtilsProvider,
      Provider<AuthManager> authManagerProvider, Provider<VSLogger> loggerProvider) {
    return new DataStoreProvider_Factory(contextProvider, gsonProvider, preferencesManagerProvider, roomDatabaseProvider, dateUtilsProvider, authManagerProvider, loggerProvider);
  }

  /**
   * Lets a caller that already holds the seven resolved values build a DataStoreProvider directly,
   * with no providers involved.
   */
  public static DataStoreProvider newInstance(Context context, Gson gson,
      PreferencesManager preferencesManager, RoomDatabase roomDatabase, DateUtils dateUtils,
      AuthManager authManager, VSLogger logger) {
    return new DataStoreProvider(context, gson, preferencesManager, roomDatabase, dateUtils, authManager, logger);
  }
}
