// Stand-in for the outside SDK's com.zendevia.ads module; this library looks up none of the ad
// services, so it binds nothing.
package com.zendevia.ads

import com.zendevia.di.functions.module

val adsServiceScopedModule = module {}
