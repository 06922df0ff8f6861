// Stand-in for the outside SDK's com.zendevia.cta module: the call-to-action feature of a scope,
// the host's click notifier and whether the SDK opens a call to action's link itself.
package com.zendevia.cta

import com.zendevia.di.functions.module
import com.zendevia.player.common.video.VideoCtaClickNotifier
import com.zendevia.viewoptions.ViewOptions

val ctaFeatureModule = module {
    singleProvide(VideoCtaClickNotifier::class.java) { VideoCtaClickNotifier() }
    // The SDK opens the link unless the options say the host does.
    singleProvide<Boolean>("SDK_HANDLE_CTA_BUTTON_CLICK_QUALIFIER") {
        get<ViewOptions>().playerOption.sdkHandleCtaButtonClick ?: true
    }
}
