package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** The values of this LiveData mapped by [transform]; a null result is not passed on. */
fun <T, R> LiveData<T>.mapNotNull(transform: (T) -> R?): LiveData<R> = MediatorLiveData<R>().apply {
    addSource(this@mapNotNull) { value -> transform(value)?.let { this.value = it } }
}
