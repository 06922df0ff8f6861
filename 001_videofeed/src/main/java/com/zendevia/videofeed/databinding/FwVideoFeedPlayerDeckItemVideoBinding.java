/*
 * Gives typed access to the views of the video deck item layout. It has the trailer item's views
 * plus a bottom panel container and the ctaButton and tapToWatch text views. Instances come only
 * from inflate or bind. inflate builds the layout and passes its root to bind, which looks up each
 * required child in a fixed order and stops at the first one absent; otherwise it hands every view
 * to the private constructor. The product panel is kept as a nested binding built from the panel
 * view found here.
 */
package com.zendevia.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.player.common.widget.livebadge.LiveBadgeView;
import com.zendevia.player.common.widget.mute.MuteToggleView;
import com.zendevia.uikit.FireworkImageView;
import com.zendevia.videofeed.R;

public final class FwVideoFeedPlayerDeckItemVideoBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same view again as contentCard.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Looked up first, ahead of the root cast that fills contentCard.
     */
    @NonNull
    public final FrameLayout bottomPanelContainer;

    @NonNull
    public final FrameLayout contentCard;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final TextView ctaButton;

    @NonNull
    public final LiveBadgeView liveBadge;

    @NonNull
    public final MuteToggleView muteToggle;

    @NonNull
    public final View pipCover;

    @NonNull
    public final AppCompatImageView playIcon;

    @NonNull
    public final FrameLayout playerContainer;

    /**
     * A nested binding whose getRoot is the view found under the productPanel id; its own fields
     * give the panel's children.
     */
    @NonNull
    public final FwVideoFeedPlayerDeckProductBinding productPanel;

    @NonNull
    public final AppCompatImageView showProductList;

    @NonNull
    public final TextView tapToWatch;

    @NonNull
    public final FireworkImageView thumbnail;

    @NonNull
    public final TextView title;

    /**
     * Private so every instance comes from bind, after each argument has been found non-null.
     */
    private FwVideoFeedPlayerDeckItemVideoBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout bottomPanelContainer, @NonNull FrameLayout contentCard,
            @NonNull ConstraintLayout contentContainer, @NonNull TextView ctaButton,
            @NonNull LiveBadgeView liveBadge, @NonNull MuteToggleView muteToggle,
            @NonNull View pipCover, @NonNull AppCompatImageView playIcon,
            @NonNull FrameLayout playerContainer,
            @NonNull FwVideoFeedPlayerDeckProductBinding productPanel,
            @NonNull AppCompatImageView showProductList, @NonNull TextView tapToWatch,
            @NonNull FireworkImageView thumbnail, @NonNull TextView title) {
        this.rootView = rootView;
        this.bottomPanelContainer = bottomPanelContainer;
        this.contentCard = contentCard;
        this.contentContainer = contentContainer;
        this.ctaButton = ctaButton;
        this.liveBadge = liveBadge;
        this.muteToggle = muteToggle;
        this.pipCover = pipCover;
        this.playIcon = playIcon;
        this.playerContainer = playerContainer;
        this.productPanel = productPanel;
        this.showProductList = showProductList;
        this.tapToWatch = tapToWatch;
        this.thumbnail = thumbnail;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a tree with no parent; the caller adds getRoot to a container itself.
     */
    @NonNull
    public static FwVideoFeedPlayerDeckItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FwVideoFeedPlayerDeckItemVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching supplies layout params from it while
        // returning the item root, not the parent, which bind must receive. A true attachToParent
        // requires a non-null parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.fw_video_feed_player_deck_item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent id, or ClassCastException when the root
     * is not a FrameLayout or a found view has another type than its field.
     */
    @NonNull
    public static FwVideoFeedPlayerDeckItemVideoBinding bind(@NonNull View rootView) {
        // On the first missing child, leaves the block with its id in "id".
        int id;
        missingId: {
            // Each id is stored before its search so the code after the block can name it.
            id = R.id.bottomPanelContainer;
            FrameLayout bottomPanelContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanelContainer == null) {
                break missingId;
            }

            // The root itself is the content card, so it needs no lookup. This cast runs only once
            // bottomPanelContainer was found, so a layout lacking that child reports it before any
            // cast failure.
            FrameLayout contentCard = (FrameLayout) rootView;

            id = R.id.contentContainer;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // Checks run in this order, so a layout lacking both ctaButton and tapToWatch is
            // reported as missing ctaButton.
            id = R.id.ctaButton;
            TextView ctaButton = ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null) {
                break missingId;
            }

            id = R.id.liveBadge;
            LiveBadgeView liveBadge = ViewBindings.findChildViewById(rootView, id);
            if (liveBadge == null) {
                break missingId;
            }

            id = R.id.muteToggle;
            MuteToggleView muteToggle = ViewBindings.findChildViewById(rootView, id);
            if (muteToggle == null) {
                break missingId;
            }

            id = R.id.pipCover;
            View pipCover = ViewBindings.findChildViewById(rootView, id);
            if (pipCover == null) {
                break missingId;
            }

            id = R.id.playIcon;
            AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.playerContainer;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.productPanel;
            View productPanel = ViewBindings.findChildViewById(rootView, id);
            if (productPanel == null) {
                break missingId;
            }
            // Any child missing inside the panel makes the nested bind throw with that inner id,
            // before showProductList, tapToWatch, thumbnail or title are checked.
            FwVideoFeedPlayerDeckProductBinding binding_productPanel = FwVideoFeedPlayerDeckProductBinding.bind(productPanel);

            id = R.id.showProductList;
            AppCompatImageView showProductList = ViewBindings.findChildViewById(rootView, id);
            if (showProductList == null) {
                break missingId;
            }

            id = R.id.tapToWatch;
            TextView tapToWatch = ViewBindings.findChildViewById(rootView, id);
            if (tapToWatch == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            FireworkImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all lookups succeeded, so every argument is non-null.
            return new FwVideoFeedPlayerDeckItemVideoBinding((FrameLayout) rootView,
                    bottomPanelContainer, contentCard, contentContainer, ctaButton, liveBadge,
                    muteToggle, pipCover, playIcon, playerContainer, binding_productPanel,
                    showProductList, tapToWatch, thumbnail, title);
        }
        // getResourceName returns the id's full package:type/entry name, or throws
        // NotFoundException if id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
