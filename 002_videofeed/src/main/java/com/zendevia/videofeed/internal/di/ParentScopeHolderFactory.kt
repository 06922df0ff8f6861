/*
 * Returns a new ParentScopeHolder on each invoke and ignores the supplied parameters.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.common.di.ParentScopeHolder
import com.zendevia.di.common.ParametersHolder

internal object ParentScopeHolderFactory : (ParametersHolder) -> ParentScopeHolder {
    override fun invoke(holder: ParametersHolder): ParentScopeHolder {
        return ParentScopeHolder()
    }
}
