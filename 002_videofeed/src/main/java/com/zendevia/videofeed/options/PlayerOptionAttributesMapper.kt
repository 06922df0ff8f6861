/*
 * Turns the player-related XML attributes into a PlayerOption covering the playback mode, button
 * visibility, autoplay, PiP and immersive flags, the share URL, subtitle colors and the product
 * card. Each private TypedArray extension reads one attribute with its fallback, and from feeds
 * the results to PlayerOption.Builder one call at a time. Most fallbacks are named constants,
 * while the subtitle, caption, more-button, reverse-audio and product-card flags use literals
 * inline. The player mode is the only attribute here that can throw: an index other than 0 or 1
 * fails through error().
 */
package com.zendevia.videofeed.options

import android.content.res.TypedArray
import android.graphics.Color
import com.zendevia.common.PlayerMode
import com.zendevia.videofeed.R
import com.zendevia.viewoptions.PlayerOption

object PlayerOptionAttributesMapper {

    private const val DEFAULT_PLAYER_MODE_INDEX = 0
    /**
     * Internal and not private, so other code in the module can use it; it matches index 0, the
     * same value getPlayerMode returns when the attribute is unset.
     */
    internal val DEFAULT_PLAYER_MODE = PlayerMode.FULL_BLEED_MODE
    private const val DEFAULT_ENABLE_PIP_MODE = false
    private const val DEFAULT_SHOW_FIREWORK_LOGO = true
    private const val DEFAULT_SHOW_SHARE_BUTTON = true
    private const val DEFAULT_AUTO_PLAY_ON_COMPLETE = true
    private const val DEFAULT_ENABLE_IMMERSIVE_MODE = false
    private const val DEFAULT_SHOW_MUTE_BUTTON = true
    private const val DEFAULT_HIDE_TAP_TO_ENTER_LIVESTREAM = false
    private const val DEFAULT_AUTOPLAY = false
    /**
     * Applied in from when the share URL attribute is missing, so the builder always gets a
     * non-null string.
     */
    private const val DEFAULT_BASE_SHARE_URL = ""
    private const val DEFAULT_SDK_HANDLE_CTA_BUTTON_CLICK = true
    private const val DEFAULT_SUBTITLE_TEXT_COLOR = Color.WHITE
    private const val DEFAULT_SUBTITLE_BACKGROUND_COLOR = 0x66121212

    /**
     * Index 0 maps to FULL_BLEED_MODE and index 1 to FIT_MODE; with no attribute,
     * DEFAULT_PLAYER_MODE_INDEX gives 0, so the result matches DEFAULT_PLAYER_MODE.
     */
    private fun TypedArray.getPlayerMode() = when (
        getInt(
            R.styleable.FwVideoFeedView_fw_playerMode,
            DEFAULT_PLAYER_MODE_INDEX,
        )
    ) {
        0 -> PlayerMode.FULL_BLEED_MODE
        1 -> PlayerMode.FIT_MODE
        else -> error("Illegal player mode")
    }

    private fun TypedArray.getShowShareButton() = getBoolean(
        R.styleable.FwVideoFeedView_fw_showShareButton,
        DEFAULT_SHOW_SHARE_BUTTON,
    )

    private fun TypedArray.getShowFireworkLogo() = getBoolean(
        R.styleable.FwVideoFeedView_fw_showFireworkLogo,
        DEFAULT_SHOW_FIREWORK_LOGO,
    )

    private fun TypedArray.getAutoPlayOnComplete() = getBoolean(
        R.styleable.FwVideoFeedView_fw_autoPlayOnComplete,
        DEFAULT_AUTO_PLAY_ON_COMPLETE,
    )

    private fun TypedArray.getEnableImmersiveMode() = getBoolean(
        R.styleable.FwVideoFeedView_fw_enableImmersiveMode,
        DEFAULT_ENABLE_IMMERSIVE_MODE,
    )

    private fun TypedArray.getShowMuteButton() = getBoolean(
        R.styleable.FwVideoFeedView_fw_showMuteButton,
        DEFAULT_SHOW_MUTE_BUTTON,
    )

    private fun TypedArray.getHideTapToEnterLivestream() = getBoolean(
        R.styleable.FwVideoFeedView_fw_hideTapToEnterLivestream,
        DEFAULT_HIDE_TAP_TO_ENTER_LIVESTREAM,
    )

    private fun TypedArray.getAutoplay() = getBoolean(
        R.styleable.FwVideoFeedView_fw_feedAutoplay,
        DEFAULT_AUTOPLAY,
    )

    private fun TypedArray.getEnablePipMode() = getBoolean(
        R.styleable.FwVideoFeedView_fw_enablePipMode,
        DEFAULT_ENABLE_PIP_MODE,
    )

    /**
     * Has no fallback of its own and returns null when unset; the caller in from replaces that
     * null with DEFAULT_BASE_SHARE_URL.
     */
    private fun TypedArray.getShareBaseUrl() = getString(
        R.styleable.FwVideoFeedView_fw_shareBaseUrl,
    )

    private fun TypedArray.getSdkHandleCtaButtonClick() = getBoolean(
        R.styleable.FwVideoFeedView_fw_sdkHandleCtaButtonClick,
        DEFAULT_SDK_HANDLE_CTA_BUTTON_CLICK,
    )

    private fun TypedArray.getShowSubtitle() = getBoolean(
        R.styleable.FwVideoFeedView_fw_playerShowSubtitle,
        true,
    )

    private fun TypedArray.getShowCaption() = getBoolean(
        R.styleable.FwVideoFeedView_fw_playerShowCaption,
        true,
    )

    private fun TypedArray.getShowMoreButton() = getBoolean(
        R.styleable.FwVideoFeedView_fw_playerShowMoreButton,
        true,
    )

    private fun TypedArray.getReverseAudioControls() = getBoolean(
        R.styleable.FwVideoFeedView_fw_playerReverseAudioControls,
        false,
    )

    /**
     * Uses getColor, unlike the getInt reads elsewhere, so the attribute can also point to a color
     * resource, which TypedArray resolves.
     */
    private fun TypedArray.getSubtitleTitleTextColor(): Int {
        return getColor(
            R.styleable.FwVideoFeedView_fw_playerSubtitleTitleTextColor,
            DEFAULT_SUBTITLE_TEXT_COLOR,
        )
    }

    private fun TypedArray.getSubtitleBackgroundColor(): Int {
        return getColor(
            R.styleable.FwVideoFeedView_fw_playerSubtitleBackgroundColor,
            DEFAULT_SUBTITLE_BACKGROUND_COLOR,
        )
    }

    private fun TypedArray.getShowProductCard(): Boolean {
        return getBoolean(
            R.styleable.FwVideoFeedView_fw_playerShowProductCard,
            true,
        )
    }

    /**
     * The player mode is read first, so an invalid mode index throws before any other player
     * attribute is read.
     */
    fun from(a: TypedArray): PlayerOption = PlayerOption.Builder()
        .playerMode(a.getPlayerMode())
        .showShareButton(a.getShowShareButton())
        .showFireworkLogo(a.getShowFireworkLogo())
        .autoPlayOnComplete(a.getAutoPlayOnComplete())
        .enableImmersiveMode(a.getEnableImmersiveMode())
        .showMuteButton(a.getShowMuteButton())
        .autoplay(a.getAutoplay())
        .enablePipMode(a.getEnablePipMode())
        .shareBaseUrl(a.getShareBaseUrl() ?: DEFAULT_BASE_SHARE_URL)
        .sdkHandleCtaButtonClick(a.getSdkHandleCtaButtonClick())
        .showSubtitle(a.getShowSubtitle())
        .showCaption(a.getShowCaption())
        .showMoreButton(a.getShowMoreButton())
        .reverseAudioControls(a.getReverseAudioControls())
        .subtitleTextColor(a.getSubtitleTitleTextColor())
        .subtitleBackgroundColor(a.getSubtitleBackgroundColor())
        .hideTapToEnterLiveStream(a.getHideTapToEnterLivestream())
        .showProductCard(a.getShowProductCard())
        .build()
}
