// Stand-in for the outside SDK's com.zendevia.viewoptions.PlayerOption: the inline and
// fullscreen player. Fields typed Any are only passed on by the project.
package com.zendevia.viewoptions

import com.zendevia.common.PlayerMode
import com.zendevia.common.player.ActionButtonOption
import com.zendevia.common.player.LivestreamCountDownOption
import com.zendevia.common.player.LivestreamCountDownTheme
import com.zendevia.common.player.PlayerUiOption
import com.zendevia.common.social.SocialLinkStyle

class PlayerOption internal constructor(
    val playerMode: PlayerMode?,
    val showShareButton: Boolean?,
    val showFireworkLogo: Boolean?,
    val autoPlayOnComplete: Boolean?,
    val enableImmersiveMode: Boolean?,
    val scrollingOrientation: Any?,
    val showProductCard: Boolean?,
    val showMuteButton: Boolean?,
    val showPlayPauseButtonInVideo: Boolean?,
    val autoplay: Boolean?,
    val enablePipMode: Boolean?,
    val shareBaseUrl: String?,
    val shareUrlCustomCallBack: Any?,
    val logoConfig: Any?,
    val sdkHandleCtaButtonClick: Boolean?,
    val playerUiOption: PlayerUiOption?,
    val actionButtonOption: ActionButtonOption?,
    val livestreamCountDownOption: LivestreamCountDownOption?,
    val showSubtitle: Boolean?,
    val showCaption: Boolean?,
    val showMoreButton: Boolean?,
    val reverseAudioControls: Boolean?,
    val subtitleTextColor: Int?,
    val subtitleBackgroundColor: Int?,
    val enableRotateOrientation: Boolean?,
    val tapToEnterLiveStreamHidden: Boolean?,
    val productCardClickBehavior: Any?,
    val feedCompleteAction: Any?,
    val isArrowButtonVisible: Boolean?,
    val ignoreContentRatioMismatch: Boolean?,
    val shareButtonPosition: Any?,
    val socialLinkStyle: SocialLinkStyle?,
) {
    class Builder {
        private var playerMode: PlayerMode? = null
        private var showShareButton: Boolean? = null
        private var showFireworkLogo: Boolean? = null
        private var autoPlayOnComplete: Boolean? = null
        private var enableImmersiveMode: Boolean? = null
        private var scrollingOrientation: Any? = null
        private var showProductCard: Boolean? = null
        private var showMuteButton: Boolean? = null
        private var showPlayPauseButtonInVideo: Boolean? = null
        private var autoplay: Boolean? = null
        private var enablePipMode: Boolean? = null
        private var shareBaseUrl: String? = null
        private var shareUrlCustomCallBack: Any? = null
        private var logoConfig: Any? = null
        private var sdkHandleCtaButtonClick: Boolean? = null
        private var playerUiOption: PlayerUiOption? = null
        private var actionButtonOption: ActionButtonOption? = null
        private var livestreamCountDownOption: LivestreamCountDownOption? = null
        private var showSubtitle: Boolean? = null
        private var showCaption: Boolean? = null
        private var showMoreButton: Boolean? = null
        private var reverseAudioControls: Boolean? = null
        private var subtitleTextColor: Int? = null
        private var subtitleBackgroundColor: Int? = null
        private var enableRotateOrientation: Boolean? = null
        private var tapToEnterLiveStreamHidden: Boolean? = null
        private var productCardClickBehavior: Any? = null
        private var feedCompleteAction: Any? = null
        private var isArrowButtonVisible: Boolean? = null
        private var ignoreContentRatioMismatch: Boolean? = null
        private var shareButtonPosition: Any? = null
        private var socialLinkStyle: SocialLinkStyle? = null

        fun playerMode(value: PlayerMode?) = apply { playerMode = value }
        fun showShareButton(value: Boolean?) = apply { showShareButton = value }
        fun showFireworkLogo(value: Boolean?) = apply { showFireworkLogo = value }
        fun autoPlayOnComplete(value: Boolean?) = apply { autoPlayOnComplete = value }
        fun enableImmersiveMode(value: Boolean?) = apply { enableImmersiveMode = value }
        fun scrollingOrientation(value: Any?) = apply { scrollingOrientation = value }
        fun showProductCard(value: Boolean?) = apply { showProductCard = value }
        fun showMuteButton(value: Boolean?) = apply { showMuteButton = value }
        fun showPlayPauseButtonInVideo(value: Boolean?) = apply { showPlayPauseButtonInVideo = value }
        fun autoplay(value: Boolean?) = apply { autoplay = value }
        fun enablePipMode(value: Boolean?) = apply { enablePipMode = value }
        fun shareBaseUrl(value: String?) = apply { shareBaseUrl = value }
        fun shareUrlCustomCallBack(value: Any?) = apply { shareUrlCustomCallBack = value }
        fun logoConfig(value: Any?) = apply { logoConfig = value }
        fun sdkHandleCtaButtonClick(value: Boolean?) = apply { sdkHandleCtaButtonClick = value }
        fun playerUiOption(value: PlayerUiOption?) = apply { playerUiOption = value }
        fun actionButtonOption(value: ActionButtonOption?) = apply { actionButtonOption = value }
        fun livestreamCountDownOption(value: LivestreamCountDownOption?) = apply { livestreamCountDownOption = value }
        fun showSubtitle(value: Boolean?) = apply { showSubtitle = value }
        fun showCaption(value: Boolean?) = apply { showCaption = value }
        fun showMoreButton(value: Boolean?) = apply { showMoreButton = value }
        fun reverseAudioControls(value: Boolean?) = apply { reverseAudioControls = value }
        fun subtitleTextColor(value: Int?) = apply { subtitleTextColor = value }
        fun subtitleBackgroundColor(value: Int?) = apply { subtitleBackgroundColor = value }
        fun enableRotateOrientation(value: Boolean?) = apply { enableRotateOrientation = value }
        fun hideTapToEnterLiveStream(value: Boolean?) = apply { tapToEnterLiveStreamHidden = value }
        fun productCardClickBehavior(value: Any?) = apply { productCardClickBehavior = value }
        fun feedCompleteAction(value: Any?) = apply { feedCompleteAction = value }
        fun isArrowButtonVisible(value: Boolean?) = apply { isArrowButtonVisible = value }
        fun ignoreContentRatioMismatch(value: Boolean?) = apply { ignoreContentRatioMismatch = value }
        fun shareButtonPosition(value: Any?) = apply { shareButtonPosition = value }
        fun socialLinkStyle(value: SocialLinkStyle?) = apply { socialLinkStyle = value }

        fun build() = PlayerOption(
            playerMode,
            showShareButton,
            showFireworkLogo,
            autoPlayOnComplete,
            enableImmersiveMode,
            scrollingOrientation,
            showProductCard,
            showMuteButton,
            showPlayPauseButtonInVideo,
            autoplay,
            enablePipMode,
            shareBaseUrl,
            shareUrlCustomCallBack,
            logoConfig,
            sdkHandleCtaButtonClick,
            playerUiOption,
            actionButtonOption,
            livestreamCountDownOption,
            showSubtitle,
            showCaption,
            showMoreButton,
            reverseAudioControls,
            subtitleTextColor,
            subtitleBackgroundColor,
            enableRotateOrientation,
            tapToEnterLiveStreamHidden,
            productCardClickBehavior,
            feedCompleteAction,
            isArrowButtonVisible,
            ignoreContentRatioMismatch,
            shareButtonPosition,
            socialLinkStyle,
        )
    }

    companion object {
        val DEFAULT_LIVESTREAM_COUNT_DOWN_OPTION: LivestreamCountDownOption = LivestreamCountDownOption.Builder()
            .isHidden(false)
            .theme(LivestreamCountDownTheme.LIGHT)
            .build()
    }
}
