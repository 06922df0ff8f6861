/*
 * Configures a shopping feature scope for an embedded feed. It adds the image loader module, binds
 * the instance id as a String qualified "embedInstanceId", and then adds the shopping module in
 * embed mode.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.di.scope.DiScope
import com.zendevia.imageloading.firework.imageLoaderModule
import com.zendevia.shopping.shoppingFeatureScopedModule

internal class ShoppingFeatureScope(
    private val embedInstanceId: String
) : (DiScope) -> Unit {
    override fun invoke(scope: DiScope) {
        scope.module(imageLoaderModule)
        scope.module {
            singleProvide(
                clazz = String::class.java,
                qualifier = "embedInstanceId",
                moduleProvider = {
                    embedInstanceId
                }
            )
        }
        scope.module(shoppingFeatureScopedModule(isEmbed = true))
    }
}
