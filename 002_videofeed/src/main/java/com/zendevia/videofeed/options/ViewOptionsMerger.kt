/*
 * Combines two ViewOptions sets into one, field by field: the first argument wins wherever it
 * holds a non-null value, and the second fills the gaps. The public prioritizedMerge is the only
 * entry point; it hands each sub-option pair to a private overload of the same name, and each
 * overload builds a fresh object through that option type's Builder. The layout merge runs first
 * because its result decides whether the feed title is forced off in the title merge. Some
 * overloads add hard-coded fallbacks when both sides are null; the rest pass null through to the
 * builder.
 */
package com.zendevia.videofeed.options

import com.zendevia.common.ad.AdBadgeOption
import com.zendevia.common.ad.AdOption
import com.zendevia.common.player.ActionButtonOption
import com.zendevia.common.player.LivestreamCountDownOption
import com.zendevia.common.player.PlayerUiOption
import com.zendevia.viewoptions.BaseOption
import com.zendevia.viewoptions.ChatOption
import com.zendevia.viewoptions.CtaOption
import com.zendevia.viewoptions.ItemShape
import com.zendevia.viewoptions.LayoutOption
import com.zendevia.viewoptions.PlayerDeckOption
import com.zendevia.viewoptions.PlayerOption
import com.zendevia.viewoptions.TitleOption
import com.zendevia.viewoptions.ViewOptions

/**
 * Stateless singleton, so merges never share data between calls and the arguments themselves are
 * not changed.
 */
object ViewOptionsMerger {

    /**
     * Both fields get a last-resort default, so the built AdOption never gets a null for them: an
     * unset timeout on both sides becomes 10, and unset VAST attributes on both sides become an
     * empty map.
     */
    private fun prioritizedMerge(
        highOption: AdOption,
        lowOption: AdOption
    ): AdOption {
        return AdOption.Builder()
            .adsFetchTimeoutInSeconds(
                highOption.adsFetchTimeoutInSeconds ?: lowOption.adsFetchTimeoutInSeconds ?: 10
            ).vastAttributes(
                highOption.vastAttributes ?: lowOption.vastAttributes ?: mapOf()
            ).build()
    }

    /**
     * No defaults here: a field left null on both sides is passed to the builder as null.
     */
    private fun prioritizedMerge(
        highOption: AdBadgeOption,
        lowOption: AdBadgeOption
    ): AdBadgeOption {
        return AdBadgeOption.Builder()
            .adBadgeBackColor(highOption.adBadgeBackColor ?: lowOption.adBadgeBackColor)
            .adBadgeTextColor(highOption.adBadgeTextColor ?: lowOption.adBadgeTextColor)
            .adBadgeLabel(highOption.adBadgeLabel ?: lowOption.adBadgeLabel)
            .adBadgeIsHidden(highOption.adBadgeIsHidden ?: lowOption.adBadgeIsHidden)
            .adBadgeShowOnThumbnails(highOption.adBadgeShowOnThumbnails ?: lowOption.adBadgeShowOnThumbnails)
            .adBadgeTypeface(highOption.adBadgeTypeface ?: lowOption.adBadgeTypeface)
            .build()
    }

    /**
     * Three fields, each taken from the high option unless it is null; no fallback value beyond
     * the low option.
     */
    private fun prioritizedMerge(
        highOption: BaseOption,
        lowOption: BaseOption
    ): BaseOption {

        return BaseOption.Builder()
            .feedResource(highOption.feedResource ?: lowOption.feedResource).progressBarColor(
                highOption.progressBarColor ?: lowOption.progressBarColor
            ).maxItemCount(highOption.maxItemCount ?: lowOption.maxItemCount).build()
    }

    /**
     * The title flag is the only field that depends on another option: isForceHideTitle comes from
     * the already merged LayoutOption and can turn the merged showFeedTitle off. All styling
     * fields use the usual high-then-low fallback and are untouched by the force flag.
     */
    private fun prioritizedMerge(
        highOption: TitleOption,
        lowOption: TitleOption,
        isForceHideTitle: Boolean
    ): TitleOption {

        val feedTitleBackgroundColor = highOption.feedTitleBackgroundColor
            ?: lowOption.feedTitleBackgroundColor
        val feedTitleBackgroundDrawable = highOption.feedTitleBackgroundDrawable
            ?: lowOption.feedTitleBackgroundDrawable

        val mergedShowFeedTitle = highOption.showFeedTitle ?: lowOption.showFeedTitle

        // Outcomes: merged true with force false gives true; merged true with force true gives
        // false; merged false gives false either way. When neither side sets it, the title
        // defaults to shown (true) unless forced, and then the value stays null rather than false.
        val showFeedTitle = if (mergedShowFeedTitle != null) {
            mergedShowFeedTitle && !isForceHideTitle
        } else if (!isForceHideTitle) {
            true
        } else {
            null
        }

        return TitleOption.Builder()
            .showFeedTitle(showFeedTitle)
            .feedTitleTextTypeface(
                highOption.feedTitleTextTypeface
                    ?: lowOption.feedTitleTextTypeface
            )
            .feedTitleTextColor(
                highOption.feedTitleTextColor
                    ?: lowOption.feedTitleTextColor
            )
            .feedTitleBackgroundColor(feedTitleBackgroundColor)
            .feedTitleBackgroundDrawable(feedTitleBackgroundDrawable)
            .feedTitleTextSize(
                highOption.feedTitleTextSize ?: lowOption.feedTitleTextSize
            ).feedTitleTextNumberOfLines(
                highOption.feedTitleTextNumberOfLines
                    ?: lowOption.feedTitleTextNumberOfLines
            ).feedTitleTextPadding(
                highOption.feedTitleTextPadding
                    ?: lowOption.feedTitleTextPadding
            ).build()
    }

    /**
     * Plain fields are copied with high-then-low fallback. The item shape is a single sealed value
     * chosen as a whole from one side, so a Custom shape is never mixed field by field with the
     * other side's shape.
     */
    private fun prioritizedMerge(
        highOption: LayoutOption,
        lowOption: LayoutOption
    ): LayoutOption {

        val layoutOptionBuilder = LayoutOption.Builder()
            .columnCount(highOption.columnCount ?: lowOption.columnCount)
            .feedLayout(highOption.feedLayout ?: lowOption.feedLayout)
            .backgroundColor(highOption.backgroundColor ?: lowOption.backgroundColor)
            .itemSpacing(highOption.itemSpacing ?: lowOption.itemSpacing)
            .feedPadding(highOption.feedPadding ?: lowOption.feedPadding)
            .showPlayIcon(highOption.showPlayIcon ?: lowOption.showPlayIcon)
            .playIconWidth(highOption.playIconWidth ?: lowOption.playIconWidth)
            .feedTitlePosition(highOption.feedTitlePosition ?: lowOption.feedTitlePosition)

        // Circle sets only circleShape(true) and leaves corner settings unset on the builder.
        // Custom copies its corner flag, radius and aspect ratio and clears the circle flag. When
        // neither side has a shape, both the corner and circle flags are set to false.
        when (val itemShape = highOption.itemShape ?: lowOption.itemShape) {
            is ItemShape.Circle -> {
                layoutOptionBuilder.circleShape(true)
            }
            is ItemShape.Custom -> {
                layoutOptionBuilder.roundedCorner(itemShape.roundedCorner)
                    .roundedCornerRadius(itemShape.roundedCornerRadius)
                    .aspectRatio(itemShape.aspectRatio)
                    .circleShape(false)
            }
            null -> layoutOptionBuilder.roundedCorner(false)
                .circleShape(false)
        }

        return layoutOptionBuilder.build()
    }

    /**
     * Scalar fields use the high-then-low fallback. The three nested options call the nullable
     * overloads below instead of using an elvis operator, so their inner fields are merged one by
     * one rather than one whole object replacing the other. The hideTapToEnterLiveStream setter is
     * fed from the tapToEnterLiveStreamHidden property.
     */
    private fun prioritizedMerge(
        highOption: PlayerOption,
        lowOption: PlayerOption
    ): PlayerOption {

        val playerOptionBuilder = PlayerOption.Builder()
            .playerMode(highOption.playerMode ?: lowOption.playerMode)
            .showShareButton(highOption.showShareButton ?: lowOption.showShareButton)
            .showFireworkLogo(highOption.showFireworkLogo ?: lowOption.showFireworkLogo)
            .autoPlayOnComplete(highOption.autoPlayOnComplete ?: lowOption.autoPlayOnComplete)
            .enableImmersiveMode(highOption.enableImmersiveMode ?: lowOption.enableImmersiveMode)
            .scrollingOrientation(highOption.scrollingOrientation ?: lowOption.scrollingOrientation)
            .showProductCard(highOption.showProductCard ?: lowOption.showProductCard)
            .showMuteButton(highOption.showMuteButton ?: lowOption.showMuteButton)
            .showPlayPauseButtonInVideo(highOption.showPlayPauseButtonInVideo ?: lowOption.showPlayPauseButtonInVideo)
            .autoplay(highOption.autoplay ?: lowOption.autoplay)
            .enablePipMode(highOption.enablePipMode ?: lowOption.enablePipMode)
            .shareBaseUrl(highOption.shareBaseUrl ?: lowOption.shareBaseUrl)
            .shareUrlCustomCallBack(highOption.shareUrlCustomCallBack ?: lowOption.shareUrlCustomCallBack)
            .logoConfig(highOption.logoConfig ?: lowOption.logoConfig)
            .sdkHandleCtaButtonClick(highOption.sdkHandleCtaButtonClick ?: lowOption.sdkHandleCtaButtonClick)
            .playerUiOption(prioritizedMerge(highOption.playerUiOption, lowOption.playerUiOption))
            .actionButtonOption(prioritizedMerge(highOption.actionButtonOption, lowOption.actionButtonOption))
            .livestreamCountDownOption(
                prioritizedMerge(
                    highOption.livestreamCountDownOption,
                    lowOption.livestreamCountDownOption
                )
            )
            .showSubtitle(highOption.showSubtitle ?: lowOption.showSubtitle)
            .showCaption(highOption.showCaption ?: lowOption.showCaption)
            .showMoreButton(highOption.showMoreButton ?: lowOption.showMoreButton)
            .reverseAudioControls(highOption.reverseAudioControls ?: lowOption.reverseAudioControls)
            .subtitleTextColor(highOption.subtitleTextColor ?: lowOption.subtitleTextColor)
            .subtitleBackgroundColor(
                highOption.subtitleBackgroundColor
                    ?: lowOption.subtitleBackgroundColor
            )
            .enableRotateOrientation(highOption.enableRotateOrientation ?: lowOption.enableRotateOrientation)
            .hideTapToEnterLiveStream(highOption.tapToEnterLiveStreamHidden ?: lowOption.tapToEnterLiveStreamHidden)
            .productCardClickBehavior(highOption.productCardClickBehavior ?: lowOption.productCardClickBehavior)

        return playerOptionBuilder.build()
    }

    /**
     * Takes nullable inputs and uses safe calls, so it still returns a built PlayerUiOption when
     * both sides are null; each sub-option is then whatever the builder does with null.
     */
    private fun prioritizedMerge(highOption: PlayerUiOption?, lowOption: PlayerUiOption?): PlayerUiOption {
        return PlayerUiOption.Builder()
            .videoDetailsOption(
                highOption?.videoDetailsOption
                    ?: lowOption?.videoDetailsOption
            )
            .closeButtonOption(
                highOption?.closeButtonOption
                    ?: lowOption?.closeButtonOption
            )
            .pipButtonOption(
                highOption?.pipButtonOption
                    ?: lowOption?.pipButtonOption
            )
            .muteButtonOption(
                highOption?.muteButtonOption
                    ?: lowOption?.muteButtonOption
            )
            .playbackButtonOption(
                highOption?.playbackButtonOption
                    ?: lowOption?.playbackButtonOption
            )
            .build()
    }

    /**
     * Same pattern as the PlayerUiOption merge: nullable inputs, safe calls, and a built object is
     * returned even if both sides are missing.
     */
    private fun prioritizedMerge(highOption: ActionButtonOption?, lowOption: ActionButtonOption?): ActionButtonOption {
        return ActionButtonOption.Builder()
            .actionButton(
                highOption?.actionButton
                    ?: lowOption?.actionButton
            )
            .cancelButton(
                highOption?.cancelButton
                    ?: lowOption?.cancelButton
            )
            .build()
    }

    /**
     * Unlike the two overloads above, each field ends in a fallback to
     * PlayerOption.DEFAULT_LIVESTREAM_COUNT_DOWN_OPTION. Example: high is null and low sets
     * isHidden only; then isHidden comes from low and theme comes from the default option.
     */
    private fun prioritizedMerge(
        highOption: LivestreamCountDownOption?,
        lowOption: LivestreamCountDownOption?
    ): LivestreamCountDownOption {
        return LivestreamCountDownOption.Builder()
            .isHidden(highOption?.isHidden
                ?: lowOption?.isHidden
                ?: PlayerOption.DEFAULT_LIVESTREAM_COUNT_DOWN_OPTION.isHidden)
            .theme(
                highOption?.theme
                    ?: lowOption?.theme
                    ?: PlayerOption.DEFAULT_LIVESTREAM_COUNT_DOWN_OPTION.theme
            )
            .build()
    }

    /**
     * There is no hard-coded fallback, so a CTA field unset on both sides stays null in the
     * result.
     */
    private fun prioritizedMerge(
        highOption: CtaOption,
        lowOption: CtaOption
    ): CtaOption {
        // Each field falls back to the low option when the high option leaves it null.
        return CtaOption.Builder()
            .ctaDelay(
                highOption.ctaDelay ?: lowOption.ctaDelay
            ).ctaHighlightDelay(
                highOption.ctaHighlightDelay ?: lowOption.ctaHighlightDelay
            )
            .ctaStyle(
                highOption.ctaStyle ?: lowOption.ctaStyle
            )
            .ctaMode(
                highOption.ctaMode ?: lowOption.ctaMode
            )
            .build()
    }

    /**
     * Only the chat style is merged; any other ChatOption state is not carried over into the new
     * object.
     */
    private fun prioritizedMerge(
        highOption: ChatOption,
        lowOption: ChatOption
    ): ChatOption {
        return ChatOption.Builder()
            .chatStyle(
                highOption.chatStyle ?: lowOption.chatStyle
            ).build()
    }

    /**
     * Each field has a third fallback, so the result never gets null here. The three flags default
     * to true and the two colors to fixed ARGB constants. The text color literal needs toInt()
     * because 0xFFFFFFFF is a Long literal in Kotlin.
     */
    private fun prioritizedMerge(
        highOption: PlayerDeckOption,
        lowOption: PlayerDeckOption
    ): PlayerDeckOption {
        return PlayerDeckOption.Builder()
            .showFullScreenIcon(highOption.showFullScreenIcon ?: lowOption.showFullScreenIcon ?: true)
            .showShareButton(highOption.showShareButton ?: lowOption.showShareButton ?: true)
            .showSubtitle(highOption.showSubtitle ?: lowOption.showSubtitle ?: true)
            .subtitleBackgroundColor(highOption.subtitleBackgroundColor ?: lowOption.subtitleBackgroundColor ?: 0x66121212)
            .subtitleTextColor(highOption.subtitleTextColor ?: lowOption.subtitleTextColor ?: 0xFFFFFFFF.toInt())
            .build()
    }

    /**
     * Public entry point. The sub-options of both ViewOptions are read without null checks, so
     * each one must be present on both arguments.
     */
    fun prioritizedMerge(
        highPriorityOptions: ViewOptions,
        lowPriorityOptions: ViewOptions
    ): ViewOptions {

        // Merged first and kept in a local because its isForceHideTitle value is an input to the
        // title merge below; the same merged object is then passed to the builder, so layout is
        // computed only once.
        val prioritizedLayoutOption =
            prioritizedMerge(highPriorityOptions.layoutOption, lowPriorityOptions.layoutOption)

        return ViewOptions.Builder()
            .layoutOption(prioritizedLayoutOption)
            .titleOption(prioritizedMerge(highPriorityOptions.titleOption, lowPriorityOptions.titleOption, prioritizedLayoutOption.isForceHideTitle))
            .playerOption(prioritizedMerge(highPriorityOptions.playerOption, lowPriorityOptions.playerOption))
            .ctaOption(prioritizedMerge(highPriorityOptions.ctaOption, lowPriorityOptions.ctaOption))
            .chatOption(prioritizedMerge(highPriorityOptions.chatOption, lowPriorityOptions.chatOption))
            .adOption(prioritizedMerge(highPriorityOptions.adOption, lowPriorityOptions.adOption))
            .adBadgeOption(prioritizedMerge(highPriorityOptions.adBadgeOption, lowPriorityOptions.adBadgeOption))
            .baseOption(prioritizedMerge(highPriorityOptions.baseOption, lowPriorityOptions.baseOption))
            .playerDeckOption(prioritizedMerge(highPriorityOptions.playerDeckOption, lowPriorityOptions.playerDeckOption))
            .build()
    }
}
