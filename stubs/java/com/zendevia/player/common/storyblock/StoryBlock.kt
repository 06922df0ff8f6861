// Stand-in for the outside SDK's com.zendevia.player.common.storyblock module, a feature this
// library never looks up: it binds nothing.
package com.zendevia.player.common.storyblock

import com.zendevia.di.functions.module

val storyBlockFeatureScopedModule = module {}
