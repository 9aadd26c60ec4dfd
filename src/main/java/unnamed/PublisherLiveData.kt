package unnamed

import androidx.lifecycle.LiveData
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.atomic.AtomicReference

/**
 * A LiveData of the publisher's items: it subscribes while it has an active observer and cancels when it has
 * none. An error from the publisher is rethrown, since LiveData has no error state.
 */
fun <T> Publisher<T>.asLiveData(): LiveData<T> = PublisherLiveData(this)

private class PublisherLiveData<T>(private val publisher: Publisher<T>) : LiveData<T>() {

    private val subscription = AtomicReference<Subscription?>()

    override fun onActive() {
        publisher.subscribe(object : Subscriber<T> {
            override fun onSubscribe(s: Subscription) {
                if (subscription.compareAndSet(null, s)) {
                    s.request(Long.MAX_VALUE)
                } else {
                    s.cancel()
                }
            }

            override fun onNext(item: T) {
                postValue(item)
            }

            override fun onError(t: Throwable) {
                subscription.set(null)
                throw RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream", t)
            }

            override fun onComplete() {
                subscription.set(null)
            }
        })
    }

    override fun onInactive() {
        subscription.getAndSet(null)?.cancel()
    }
}
