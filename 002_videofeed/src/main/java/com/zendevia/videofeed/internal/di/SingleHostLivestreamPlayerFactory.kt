/*
 * Turns a livestream id and a playback URL into a LivestreamPlayer. It asks the module for the
 * binding under the single-host qualifier and passes both values as named parameters, with the id
 * named feedElementId. A new provide call is made on every invoke.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.DiParameter
import com.zendevia.di.common.createKey
import com.zendevia.di.functions.parametersOf
import com.zendevia.di.module.DiModule
import com.zendevia.livestream.LivestreamPlayer

internal class SingleHostLivestreamPlayerFactory(
    private val module: DiModule
) : (String, String) -> LivestreamPlayer {
    override fun invoke(livestreamId: String, playbackUrl: String): LivestreamPlayer {
        return module.provide(
            createKey("SINGLE_HOST_LIVESTREAM_PLAYER_QUALIFIER", LivestreamPlayer::class.java),
            parametersOf(
                DiParameter(livestreamId, "feedElementId"),
                DiParameter(playbackUrl, "SINGLE_HOST_LIVESTREAM_PLAYBACK_URL_QUALIFIER")
            )
        )
    }
}
