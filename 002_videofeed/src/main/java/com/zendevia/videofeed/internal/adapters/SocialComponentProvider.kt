/*
 * Looks up SocialComponent in the given ScopeComponent's scope each time it is invoked, forwarding
 * the stored parameters. It throws IllegalStateException naming the type when the lookup yields
 * null, and it returns the value as Any.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.videofeed.social.internal.SocialComponent

internal class SocialComponentProvider(
    private val scopeComponent: ScopeComponent,
    private val parametersHolder: ParametersHolder,
) : () -> Any {
    override fun invoke(): Any {
        val key = createKey("", SocialComponent::class.java)
        return scopeComponent.scope.provideOrNull(key, parametersHolder)
            ?: throw IllegalStateException("No value found for type ${SocialComponent::class.java}")
    }
}
