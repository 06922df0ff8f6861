// Stand-in for the outside SDK's tracking (com.zendevia.datatracking): the values that label an
// embed's events, and the tracking services of a scope.
package com.zendevia.datatracking

import com.zendevia.di.functions.module

enum class PlayerLayout { FULLSCREEN }

enum class AppContextType { EMBED_GRID }

enum class Presentation { CAROUSEL, GRID }

val dataTrackingServiceScopedModule = module {}
