// Stand-in for the outside SDK's com.zendevia.player.pager.optionmenu share feature module: the
// share use case of a scope.
package com.zendevia.player.pager.optionmenu

import com.zendevia.di.functions.module
import com.zendevia.player.common.share.ShareCurrentContentUseCase

val shareFeatureScopedModule = module {
    singleProvide(ShareCurrentContentUseCase::class.java) { ShareCurrentContentUseCase() }
}
