/*
 * Refreshes the cached performer list in the background when the cache is missing or stale.
 * onReceive reads the newest performer entry from the data store asynchronously and checks its
 * timestamp. If there is no entry, or the read fails with a DataStoreException, fetchAllPerformers
 * downloads every performer and writes the list back into the same store. super.onReceive must run
 * first, because it injects the lateinit fields that are used afterwards.
 */
package com.dalrania.android.receivers

import android.content.Context
import android.content.Intent
import com.dalrania.android.persistence.DSEntry
import com.dalrania.android.persistence.DataStoreProvider
import com.dalrania.android.persistence.exception.DataStoreException
import com.dalrania.android.utils.DateUtils
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.Optional
import com.dalrania.model.entities.Performer
import com.dalrania.model.rest.v2.WebServicesRestClient
import dagger.android.DaggerBroadcastReceiver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.joda.time.DateTime
import io.reactivex.functions.Consumer
import unnamed.LoggingObserver

class GetPerformersBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject
    lateinit var dataStoreProvider: DataStoreProvider

    @Inject
    lateinit var webServicesRestClient: WebServicesRestClient

    @Inject
    lateinit var dateUtils: DateUtils

    @Inject
    lateinit var logger: VSLogger

    private fun fetchAllPerformers() {
        logger.d("Fetch all performers in background")
        // The request is subscribed on the io scheduler, so the network call stays off the main
        // thread. On success the whole list replaces the stored performers through writeAll. On
        // failure the error is only logged and the cache stays as it was.
        webServicesRestClient.getPerformersData(null, null, true, null)
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer<List<Performer>> { performers ->  dataStoreProvider.performerStore.writeAll(performers) }
                        , Consumer<Throwable> { throwable -> logger.e(throwable, "Error fetching all performers in broadcast receiver") })
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        val dateStoreObservable = dataStoreProvider.performerStore.readLatestAsync()
        dateStoreObservable.subscribe(object : LoggingObserver<Optional<DSEntry<Performer>>>(logger) {
            override fun onNext(value: Optional<DSEntry<Performer>>) {
                // An empty Optional means no performer has ever been stored, so a refresh is
                // needed without checking any timestamp.
                var needsRefresh = value is Optional.None<*>
                if (!needsRefresh) {
                    val lastTimestamp = DateTime((value as Optional.Value<DSEntry<Performer>>).value.timestamp)
                    // The window is 2 days, as dateUtils judges it. An entry stamped within that
                    // window keeps the cache. Anything older sets needsRefresh and triggers a full
                    // fetch.
                    val weeklyDate = dateUtils.isDateWithinNDaysOfToday(lastTimestamp, 2)
                    needsRefresh = !weeklyDate
                }

                if (needsRefresh) {
                    fetchAllPerformers()
                }
            }

            // The error goes to LoggingObserver's own handling first. Only a DataStoreException
            // then triggers a fetch, so a store that cannot be read is treated like an empty one.
            // Other errors cause no refresh.
            override fun onError(e: Throwable) {
                super.onError(e)
                if (e is DataStoreException) {
                    fetchAllPerformers()
                }
            }
        })
    }
}
