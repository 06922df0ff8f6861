/*
 * Returns the LogSink object itself on each call, so all callers share one instance; parameters
 * are ignored.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.ParametersHolder
import com.zendevia.videofeed.internal.log.LogSink

internal object LogInstanceProvider : (ParametersHolder) -> LogSink {
    override fun invoke(parameters: ParametersHolder): LogSink {
        return LogSink
    }
}
