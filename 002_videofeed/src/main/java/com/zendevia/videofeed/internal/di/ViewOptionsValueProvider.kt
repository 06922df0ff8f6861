/*
 * Returns the ViewOptions captured at construction on every call, so each requester shares that
 * instance; parameters are unused.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.ParametersHolder
import com.zendevia.viewoptions.ViewOptions

internal class ViewOptionsValueProvider(
    private val viewOptions: ViewOptions
) : (ParametersHolder) -> ViewOptions {
    override fun invoke(parameters: ParametersHolder): ViewOptions {
        return viewOptions
    }
}
