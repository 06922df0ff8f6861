/*
 * A stateless provider that answers true for every call, whatever parameters it receives.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.ParametersHolder

internal object ConstantTrueProvider : (ParametersHolder) -> Boolean{
    override fun invoke(parameters: ParametersHolder): Boolean {
        return true
    }
}
