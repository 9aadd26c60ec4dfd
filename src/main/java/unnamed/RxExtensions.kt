package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Adds this subscription to [container], which disposes it with the others. */
fun Disposable.addTo(container: CompositeDisposable): Disposable = apply { container.add(this) }
