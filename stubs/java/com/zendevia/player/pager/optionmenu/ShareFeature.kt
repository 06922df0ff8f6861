// Stand-in for the outside SDK's com.zendevia.player.pager.optionmenu share feature module.
package com.zendevia.player.pager.optionmenu

import com.zendevia.di.functions.module

val shareFeatureScopedModule = module {}
