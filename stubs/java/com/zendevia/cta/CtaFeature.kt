// Stand-in for the outside SDK's com.zendevia.cta module: the call-to-action feature of a scope.
package com.zendevia.cta

import com.zendevia.di.functions.module

val ctaFeatureModule = module {}
