/*
 * Registers the social feature's DI bindings so that one SocialComponent instance serves as the
 * component itself, as the Social implementation and as the backing for link-click handling. The
 * Social and SocialLinkClickHandler providers resolve that component through the container instead
 * of constructing their own.
 */
package com.zendevia.videofeed.social

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.functions.module
import com.zendevia.di.module.DiModule
import com.zendevia.player.common.social.Social
import com.zendevia.player.common.social.SocialLinkClickHandler
import com.zendevia.videofeed.social.internal.SocialComponent

val socialFeatureModule: DiModule = module {
    singleProvide(SocialComponent::class.java, "") {
        SocialComponent()
    }

    // The shared SocialComponent instance is also exposed as Social
    singleProvide(Social::class.java, "") {
        // The cast is unchecked at compile time and succeeds only if SocialComponent implements
        // Social.
        provide(createKey("", SocialComponent::class.java), ParametersHolder()) as Social
    }

    singleProvide(SocialLinkClickHandler::class.java, "") {
        SocialLinkClickHandler { linkInfo ->
            val socialComponent =
                provide(createKey("", SocialComponent::class.java), ParametersHolder()) as SocialComponent
            // The component is looked up on each click, so a listener set after registration is
            // still reached. With no listener set, the handler returns false.
            socialComponent.listener?.onVideoSocialLinkClick(linkInfo) ?: false
        }
    }
}
