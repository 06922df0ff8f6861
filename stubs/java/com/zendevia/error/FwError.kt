// Stand-in for the outside SDK's error reporting (com.zendevia.error): the errors a host hears of,
// and the observable and reporter that deliver them to its listeners.
package com.zendevia.error

import com.zendevia.di.functions.module
import com.zendevia.error.videofeed.VideoFeedError

/** Any error the SDK tells a host of. */
interface FwError

fun interface FwErrorListener {
    fun onFwError(error: FwError)
}

class FwErrorObservable {
    private val listeners = LinkedHashSet<FwErrorListener>()

    fun addListener(listener: FwErrorListener) {
        listeners += listener
    }

    fun removeListener(listener: FwErrorListener) {
        listeners -= listener
    }

    internal fun notify(error: FwError) = listeners.toList().forEach { it.onFwError(error) }
}

class FwErrorReporter(private val observable: FwErrorObservable) {
    fun report(error: VideoFeedError) = observable.notify(error)
}

/** One observable and one reporter a scope. */
val errorReportingServiceScopedModule = module {
    singleProvide(FwErrorObservable::class.java) { FwErrorObservable() }
    singleProvide(FwErrorReporter::class.java) { FwErrorReporter(get()) }
}
