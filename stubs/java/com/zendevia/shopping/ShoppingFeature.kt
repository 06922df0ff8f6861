// Stand-in for the outside SDK's com.zendevia.shopping.shoppingFeatureScopedModule: the shopping
// feature of a scope, in its embed or its fullscreen variant; the overlay stand-in needs nothing
// from it, so it binds nothing.
package com.zendevia.shopping

import com.zendevia.di.functions.module
import com.zendevia.di.module.DiModule

fun shoppingFeatureScopedModule(isEmbed: Boolean): DiModule = module {}
