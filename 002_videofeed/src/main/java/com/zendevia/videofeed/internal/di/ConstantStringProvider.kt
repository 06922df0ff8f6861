/*
 * Returns the String given at construction on every call, ignoring any parameters passed in.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.ParametersHolder

internal class ConstantStringProvider(
    private val value: String
) : (ParametersHolder) -> String {
    override fun invoke(parameters: ParametersHolder): String {
        return value
    }
}
