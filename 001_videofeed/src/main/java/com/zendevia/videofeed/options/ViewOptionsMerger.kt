/*
 * ViewOptionsMerger combines two ViewOptions into one, section by section, taking each field from
 * the high-priority side and using the low-priority side's value only where the first is null. The
 * public prioritizedMerge builds the layout section first, then hands its isForceHideTitle flag to
 * the title merge, and builds every other section through its own private overload. Nested player
 * sub-options may be absent on either side, so their overloads take nullable inputs and still
 * return a built object. A few sections put a hard-coded or constant default after the two inputs,
 * so those fields come out set even when both sides are null. mergeForInitialization is the entry
 * point for an optional caller-supplied set laid over an existing one.
 */
package com.zendevia.videofeed.options

import android.graphics.Color
import com.zendevia.common.player.ActionButtonOption
import com.zendevia.common.player.LivestreamCountDownOption
import com.zendevia.common.player.PlayerUiOption
import com.zendevia.common.social.SocialLinkStyle
import com.zendevia.common.ad.AdBadgeOption
import com.zendevia.common.ad.AdOption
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
 * Holds no state, so its results depend only on the arguments and on the constants it reads.
 */
object ViewOptionsMerger {

    /**
     * A null field on the priority side falls back to the other option.
     */
    private fun prioritizedMerge(priorityCtaOption: CtaOption, ctaOption: CtaOption): CtaOption {
        // When both sides are null the builder receives null, so the merged field stays unset; for
        // example, a priority ctaDelay of null and a fallback of null gives a ctaDelay of null.
        return CtaOption.Builder()
            .ctaDelay(priorityCtaOption.ctaDelay ?: ctaOption.ctaDelay)
            .ctaHighlightDelay(priorityCtaOption.ctaHighlightDelay ?: ctaOption.ctaHighlightDelay)
            .ctaStyle(priorityCtaOption.ctaStyle ?: ctaOption.ctaStyle)
            .ctaMode(priorityCtaOption.ctaMode ?: ctaOption.ctaMode)
            .build()
    }

    private fun prioritizedMerge(
        priorityChatOption: ChatOption,
        chatOption: ChatOption
    ): ChatOption {
        // Each of the two chat styles is resolved on its own, so a priority chatStyle can be
        // paired with the fallback's pinMessageStyle.
        return ChatOption.Builder()
            .chatStyle(priorityChatOption.chatStyle ?: chatOption.chatStyle)
            .pinMessageStyle(priorityChatOption.pinMessageStyle ?: chatOption.pinMessageStyle)
            .build()
    }

    private fun prioritizedMerge(
        priorityLayoutOption: LayoutOption,
        layoutOption: LayoutOption
    ): LayoutOption {
        // Every scalar layout field falls back on its own. The item shape goes through
        // applyItemShape instead of a single setter, because one shape value sets several builder
        // flags.
        return LayoutOption.Builder()
            .columnCount(priorityLayoutOption.columnCount ?: layoutOption.columnCount)
            .feedLayout(priorityLayoutOption.feedLayout ?: layoutOption.feedLayout)
            .backgroundColor(priorityLayoutOption.backgroundColor ?: layoutOption.backgroundColor)
            .itemSpacing(priorityLayoutOption.itemSpacing ?: layoutOption.itemSpacing)
            .feedPadding(priorityLayoutOption.feedPadding ?: layoutOption.feedPadding)
            .showPlayIcon(priorityLayoutOption.showPlayIcon ?: layoutOption.showPlayIcon)
            .playIconWidth(priorityLayoutOption.playIconWidth ?: layoutOption.playIconWidth)
            .playIcon(priorityLayoutOption.playIcon ?: layoutOption.playIcon)
            .showShoppingBagIcon(
                priorityLayoutOption.showShoppingBagIcon ?: layoutOption.showShoppingBagIcon,
            )
            .shoppingBagIcon(priorityLayoutOption.shoppingBagIcon ?: layoutOption.shoppingBagIcon)
            .feedTitlePosition(
                priorityLayoutOption.feedTitlePosition ?: layoutOption.feedTitlePosition,
            )
            .apply {
                // The shape is chosen as a whole before it is applied, so a priority Circle
                // replaces a fallback Custom completely. Corner and aspect values are never mixed
                // between the two sides.
                applyItemShape(this, priorityLayoutOption.itemShape ?: layoutOption.itemShape)
            }
            .build()
    }

    private fun applyItemShape(builder: LayoutOption.Builder, itemShape: ItemShape?) {
        // Circle only turns circleShape on and leaves corner and aspect settings as the builder
        // has them. Custom copies its rounding, radius and aspect ratio and clears circleShape.
        // Null switches off both rounding and the circle, so a merged layout with no shape on
        // either side is square-cornered.
        when (itemShape) {
            is ItemShape.Circle -> builder.circleShape(true)
            is ItemShape.Custom -> builder
                .roundedCorner(itemShape.roundedCorner)
                .roundedCornerRadius(itemShape.roundedCornerRadius)
                .aspectRatio(itemShape.aspectRatio)
                .circleShape(false)
            null -> builder
                .roundedCorner(false)
                .circleShape(false)
        }
    }

    private fun prioritizedMerge(
        priorityPlayerOption: PlayerOption,
        playerOption: PlayerOption
    ): PlayerOption {
        // Scalar fields use the same null fallback as the other sections. The UI, action-button
        // and countdown sub-options go through overloads whose return types are non-null, so the
        // builder always receives an object for them, even when both PlayerOptions lack one. The
        // source property tapToEnterLiveStreamHidden feeds the builder method
        // hideTapToEnterLiveStream.
        return PlayerOption.Builder()
            .playerMode(priorityPlayerOption.playerMode ?: playerOption.playerMode)
            .showShareButton(priorityPlayerOption.showShareButton ?: playerOption.showShareButton)
            .showFireworkLogo(priorityPlayerOption.showFireworkLogo ?: playerOption.showFireworkLogo)
            .autoPlayOnComplete(priorityPlayerOption.autoPlayOnComplete ?: playerOption.autoPlayOnComplete)
            .enableImmersiveMode(priorityPlayerOption.enableImmersiveMode ?: playerOption.enableImmersiveMode)
            .scrollingOrientation(priorityPlayerOption.scrollingOrientation ?: playerOption.scrollingOrientation)
            .showProductCard(priorityPlayerOption.showProductCard ?: playerOption.showProductCard)
            .showMuteButton(priorityPlayerOption.showMuteButton ?: playerOption.showMuteButton)
            .showPlayPauseButtonInVideo(priorityPlayerOption.showPlayPauseButtonInVideo ?: playerOption.showPlayPauseButtonInVideo)
            .autoplay(priorityPlayerOption.autoplay ?: playerOption.autoplay)
            .enablePipMode(priorityPlayerOption.enablePipMode ?: playerOption.enablePipMode)
            .shareBaseUrl(priorityPlayerOption.shareBaseUrl ?: playerOption.shareBaseUrl)
            .shareUrlCustomCallBack(priorityPlayerOption.shareUrlCustomCallBack ?: playerOption.shareUrlCustomCallBack)
            .logoConfig(priorityPlayerOption.logoConfig ?: playerOption.logoConfig)
            .sdkHandleCtaButtonClick(priorityPlayerOption.sdkHandleCtaButtonClick ?: playerOption.sdkHandleCtaButtonClick)
            .playerUiOption(
                prioritizedMerge(priorityPlayerOption.playerUiOption, playerOption.playerUiOption)
            )
            .actionButtonOption(
                prioritizedMerge(priorityPlayerOption.actionButtonOption, playerOption.actionButtonOption)
            )
            .livestreamCountDownOption(
                prioritizedMerge(
                    priorityLivestreamCountDownOption = priorityPlayerOption.livestreamCountDownOption,
                    livestreamCountDownOption = playerOption.livestreamCountDownOption,
                )
            )
            .showSubtitle(priorityPlayerOption.showSubtitle ?: playerOption.showSubtitle)
            .showCaption(priorityPlayerOption.showCaption ?: playerOption.showCaption)
            .showMoreButton(priorityPlayerOption.showMoreButton ?: playerOption.showMoreButton)
            .reverseAudioControls(priorityPlayerOption.reverseAudioControls ?: playerOption.reverseAudioControls)
            .subtitleTextColor(priorityPlayerOption.subtitleTextColor ?: playerOption.subtitleTextColor)
            .subtitleBackgroundColor(priorityPlayerOption.subtitleBackgroundColor ?: playerOption.subtitleBackgroundColor)
            .enableRotateOrientation(priorityPlayerOption.enableRotateOrientation ?: playerOption.enableRotateOrientation)
            .hideTapToEnterLiveStream(priorityPlayerOption.tapToEnterLiveStreamHidden ?: playerOption.tapToEnterLiveStreamHidden)
            .productCardClickBehavior(priorityPlayerOption.productCardClickBehavior ?: playerOption.productCardClickBehavior)
            .feedCompleteAction(priorityPlayerOption.feedCompleteAction ?: playerOption.feedCompleteAction)
            .isArrowButtonVisible(priorityPlayerOption.isArrowButtonVisible ?: playerOption.isArrowButtonVisible)
            .ignoreContentRatioMismatch(priorityPlayerOption.ignoreContentRatioMismatch ?: playerOption.ignoreContentRatioMismatch)
            .shareButtonPosition(priorityPlayerOption.shareButtonPosition ?: playerOption.shareButtonPosition)
            .socialLinkStyle(prioritizedSocialLinkStyle(priorityPlayerOption, playerOption))
            .build()
    }

    /**
     * Kept as a separate overload beside the deck version, so both sections resolve social link
     * style in the same way and can yield null.
     */
    private fun prioritizedSocialLinkStyle(
        priorityPlayerOption: PlayerOption,
        playerOption: PlayerOption
    ): SocialLinkStyle? {
        return priorityPlayerOption.socialLinkStyle ?: playerOption.socialLinkStyle
    }

    /**
     * Either argument may be null, and the safe calls let a missing side count as having no
     * buttons. For example, a null priority option and a fallback with only a cancelButton give a
     * result with that cancelButton and no actionButton.
     */
    private fun prioritizedMerge(
        priorityActionButtonOption: ActionButtonOption?,
        actionButtonOption: ActionButtonOption?
    ): ActionButtonOption {
        return ActionButtonOption.Builder()
            .actionButton(priorityActionButtonOption?.actionButton ?: actionButtonOption?.actionButton)
            .cancelButton(priorityActionButtonOption?.cancelButton ?: actionButtonOption?.cancelButton)
            .build()
    }

    /**
     * Each of the five button and details options falls back separately, so the result can mix
     * controls from both sides; with both inputs null, every one of them is passed as null.
     */
    private fun prioritizedMerge(
        priorityPlayerUiOption: PlayerUiOption?,
        playerUiOption: PlayerUiOption?
    ): PlayerUiOption {
        return PlayerUiOption.Builder()
            .videoDetailsOption(priorityPlayerUiOption?.videoDetailsOption ?: playerUiOption?.videoDetailsOption)
            .closeButtonOption(priorityPlayerUiOption?.closeButtonOption ?: playerUiOption?.closeButtonOption)
            .pipButtonOption(priorityPlayerUiOption?.pipButtonOption ?: playerUiOption?.pipButtonOption)
            .muteButtonOption(priorityPlayerUiOption?.muteButtonOption ?: playerUiOption?.muteButtonOption)
            .playbackButtonOption(priorityPlayerUiOption?.playbackButtonOption ?: playerUiOption?.playbackButtonOption)
            .build()
    }

    /**
     * Adds a third level after the two inputs: the default countdown option held by PlayerOption.
     * For example, a null priority option and a fallback with isHidden true give true, and if
     * neither side sets theme, the default's theme is used.
     */
    private fun prioritizedMerge(
        priorityLivestreamCountDownOption: LivestreamCountDownOption?,
        livestreamCountDownOption: LivestreamCountDownOption?,
    ): LivestreamCountDownOption {
        return LivestreamCountDownOption.Builder()
            .isHidden(
                priorityLivestreamCountDownOption?.isHidden ?: livestreamCountDownOption?.isHidden
                ?: PlayerOption.DEFAULT_LIVESTREAM_COUNT_DOWN_OPTION.isHidden,
            )
            .theme(
                priorityLivestreamCountDownOption?.theme ?: livestreamCountDownOption?.theme
                ?: PlayerOption.DEFAULT_LIVESTREAM_COUNT_DOWN_OPTION.theme,
            )
            .build()
    }

    /**
     * isForceHideTitle comes from the already merged layout, so a force-hide flag set on either
     * layout input can override what the title options ask for.
     */
    private fun prioritizedMerge(
        priorityTitleOption: TitleOption,
        titleOption: TitleOption,
        isForceHideTitle: Boolean
    ): TitleOption {
        // Colour and drawable are resolved independently, so a priority background colour can
        // coexist with a fallback background drawable.
        val feedTitleBackgroundColor =
            priorityTitleOption.feedTitleBackgroundColor ?: titleOption.feedTitleBackgroundColor
        val feedTitleBackgroundDrawable = priorityTitleOption.feedTitleBackgroundDrawable
            ?: titleOption.feedTitleBackgroundDrawable

        // The visibility flag is first resolved by the usual fallback and only then combined with
        // the force-hide flag.
        val showFeedTitle = priorityTitleOption.showFeedTitle ?: titleOption.showFeedTitle
        // A resolved flag is kept only when hiding is not forced, so true with force-hide gives
        // false. An unset flag becomes true when hiding is not forced. An unset flag with
        // force-hide stays null rather than false, which leaves the choice to the builder.
        val mergeShowFeedTitle = when {
            showFeedTitle != null -> showFeedTitle && isForceHideTitle.not()
            isForceHideTitle.not() -> true
            else -> null
        }
        return TitleOption.Builder()
            .showFeedTitle(mergeShowFeedTitle)
            .feedTitleTextTypeface(
                priorityTitleOption.feedTitleTextTypeface ?: titleOption.feedTitleTextTypeface
            )
            .feedTitleTextColor(
                priorityTitleOption.feedTitleTextColor ?: titleOption.feedTitleTextColor
            )
            .feedTitleBackgroundColor(feedTitleBackgroundColor)
            .feedTitleBackgroundDrawable(feedTitleBackgroundDrawable)
            .feedTitleTextSize(
                priorityTitleOption.feedTitleTextSize ?: titleOption.feedTitleTextSize
            )
            .feedTitleTextNumberOfLines(
                priorityTitleOption.feedTitleTextNumberOfLines
                    ?: titleOption.feedTitleTextNumberOfLines
            )
            .feedTitleTextPadding(
                priorityTitleOption.feedTitleTextPadding ?: titleOption.feedTitleTextPadding
            )
            .feedTitleTextGravity(
                priorityTitleOption.feedTitleTextGravity ?: titleOption.feedTitleTextGravity
            )
            .build()
    }

    private fun prioritizedMerge(
        priorityAdOption: AdOption,
        adOption: AdOption
    ): AdOption {
        // When neither side sets it, the fetch timeout becomes 10, and vastAttributes becomes an
        // empty map instead of null. The other sections here add no such default.
        return AdOption.Builder()
            .adsFetchTimeoutInSeconds(
                priorityAdOption.adsFetchTimeoutInSeconds ?: adOption.adsFetchTimeoutInSeconds ?: 10,
            )
            .vastAttributes(
                priorityAdOption.vastAttributes ?: adOption.vastAttributes ?: emptyMap(),
            )
            .build()
    }

    private fun prioritizedMerge(
        priorityAdBadgeOption: AdBadgeOption,
        adBadgeOption: AdBadgeOption
    ): AdBadgeOption {
        // All six badge fields fall back one by one with no default, so a field unset on both
        // sides reaches the builder as null.
        return AdBadgeOption.Builder()
            .adBadgeBackColor(priorityAdBadgeOption.adBadgeBackColor ?: adBadgeOption.adBadgeBackColor)
            .adBadgeTextColor(priorityAdBadgeOption.adBadgeTextColor ?: adBadgeOption.adBadgeTextColor)
            .adBadgeLabel(priorityAdBadgeOption.adBadgeLabel ?: adBadgeOption.adBadgeLabel)
            .adBadgeIsHidden(priorityAdBadgeOption.adBadgeIsHidden ?: adBadgeOption.adBadgeIsHidden)
            .adBadgeShowOnThumbnails(priorityAdBadgeOption.adBadgeShowOnThumbnails ?: adBadgeOption.adBadgeShowOnThumbnails)
            .adBadgeTypeface(priorityAdBadgeOption.adBadgeTypeface ?: adBadgeOption.adBadgeTypeface)
            .build()
    }

    private fun prioritizedMerge(
        priorityPlayerDeckOption: PlayerDeckOption,
        playerDeckOption: PlayerDeckOption
    ): PlayerDeckOption {
        // Unlike most sections, every flag and colour here ends in a literal default, so they are
        // never passed as null. The full-screen icon, share button and subtitles default to shown
        // and add-to-cart to hidden; for example, both sides null gives showAddToCart false.
        return PlayerDeckOption.Builder()
            .showFullScreenIcon(priorityPlayerDeckOption.showFullScreenIcon ?: playerDeckOption.showFullScreenIcon ?: true)
            .showShareButton(priorityPlayerDeckOption.showShareButton ?: playerDeckOption.showShareButton ?: true)
            .showAddToCart(priorityPlayerDeckOption.showAddToCart ?: playerDeckOption.showAddToCart ?: false)
            .showSubtitle(priorityPlayerDeckOption.showSubtitle ?: playerDeckOption.showSubtitle ?: true)
            // Default: translucent dark grey (ARGB 0x66121212)
            .subtitleBackgroundColor(priorityPlayerDeckOption.subtitleBackgroundColor ?: playerDeckOption.subtitleBackgroundColor ?: 0x66121212)
            // Default: opaque white
            .subtitleTextColor(priorityPlayerDeckOption.subtitleTextColor ?: playerDeckOption.subtitleTextColor ?: Color.WHITE)
            .socialLinkStyle(prioritizedSocialLinkStyle(priorityPlayerDeckOption, playerDeckOption))
            .build()
    }

    /**
     * Same rule as the PlayerOption overload, applied to the deck's own social link style; no
     * default is added, so the result may be null.
     */
    private fun prioritizedSocialLinkStyle(
        priorityPlayerDeckOption: PlayerDeckOption,
        playerDeckOption: PlayerDeckOption
    ): SocialLinkStyle? {
        return priorityPlayerDeckOption.socialLinkStyle ?: playerDeckOption.socialLinkStyle
    }

    /**
     * With no provided options the previous instance is returned as it is, without being rebuilt;
     * otherwise every field the provided options set overrides the previous value.
     */
    fun mergeForInitialization(
        providedOptions: ViewOptions?, previousOptions: ViewOptions
    ): ViewOptions {
        // This early return skips the merge and any defaults added by the section overloads, so a
        // null input leaves previousOptions unchanged.
        if (providedOptions == null) return previousOptions

        return prioritizedMerge(providedOptions, previousOptions)
    }

    /**
     * Merges all nine sections. Layout must be built before the title, because the title merge
     * reads the merged layout's force-hide flag.
     */
    fun prioritizedMerge(
        highPriorityOptions: ViewOptions,
        lowPriorityOptions: ViewOptions
    ): ViewOptions {
        // Bound to a local variable because its isForceHideTitle is needed below as well as its
        // value in the builder.
        val layoutOption = prioritizedMerge(
            priorityLayoutOption = highPriorityOptions.layoutOption,
            layoutOption = lowPriorityOptions.layoutOption
        )
        return ViewOptions.Builder()
            .layoutOption(layoutOption)
            .titleOption(
                prioritizedMerge(
                    priorityTitleOption = highPriorityOptions.titleOption,
                    titleOption = lowPriorityOptions.titleOption,
                    layoutOption.isForceHideTitle
                )
            )
            .playerOption(
                prioritizedMerge(
                    priorityPlayerOption = highPriorityOptions.playerOption,
                    playerOption = lowPriorityOptions.playerOption
                )
            )
            .ctaOption(
                prioritizedMerge(
                    priorityCtaOption = highPriorityOptions.ctaOption,
                    ctaOption = lowPriorityOptions.ctaOption
                )
            )
            .chatOption(
                prioritizedMerge(
                    priorityChatOption = highPriorityOptions.chatOption,
                    chatOption = lowPriorityOptions.chatOption
                )
            )
            .adOption(
                prioritizedMerge(
                    priorityAdOption = highPriorityOptions.adOption,
                    adOption = lowPriorityOptions.adOption
                )
            )
            .adBadgeOption(
                prioritizedMerge(
                    priorityAdBadgeOption = highPriorityOptions.adBadgeOption,
                    adBadgeOption = lowPriorityOptions.adBadgeOption
                )
            )
            .baseOption(
                prioritizedMergeBaseOption(
                    priorityBaseOption = highPriorityOptions.baseOption,
                    baseOption = lowPriorityOptions.baseOption
                )
            )
            .playerDeckOption(
                prioritizedMerge(
                    priorityPlayerDeckOption = highPriorityOptions.playerDeckOption,
                    playerDeckOption = lowPriorityOptions.playerDeckOption
                )
            )
            .build()
    }

    /**
     * Internal rather than private, and named apart from the overloads, so it can be called
     * elsewhere in the module. It adds no defaults: a field unset on both sides, such as
     * maxItemCount, stays null.
     */
    internal fun prioritizedMergeBaseOption(
        priorityBaseOption: BaseOption,
        baseOption: BaseOption,
    ): BaseOption {
        return BaseOption.Builder()
            .maxItemCount(priorityBaseOption.maxItemCount ?: baseOption.maxItemCount)
            .feedResource(priorityBaseOption.feedResource ?: baseOption.feedResource)
            .progressBarColor(priorityBaseOption.progressBarColor ?: baseOption.progressBarColor)
            .muteOnLaunch(priorityBaseOption.muteOnLaunch ?: baseOption.muteOnLaunch)
            .build()
    }
}
