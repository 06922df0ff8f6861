/*
 * Gives typed access to the views of the trailer deck item layout. Instances come only from
 * inflate or bind. inflate builds the layout and passes its root to bind. bind looks up each
 * required child in a fixed order and stops at the first one absent; otherwise it hands every view
 * to the private constructor. The product panel is wrapped in its own nested binding, built from
 * the panel view found here. All references are final, so an instance stays tied to one view tree.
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

public final class FwVideoFeedPlayerDeckItemTrailerBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind also passes this same view as contentCard, so both fields
     * refer to one FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentCard;

    @NonNull
    public final ConstraintLayout contentContainer;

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
     * Holds a nested binding rather than a view; its getRoot returns the view found under the
     * productPanel id.
     */
    @NonNull
    public final FwVideoFeedPlayerDeckProductBinding productPanel;

    @NonNull
    public final AppCompatImageView showProductList;

    @NonNull
    public final FireworkImageView thumbnail;

    @NonNull
    public final TextView title;

    /**
     * Private so that every instance comes from bind, after each argument has been found non-null.
     */
    private FwVideoFeedPlayerDeckItemTrailerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contentCard, @NonNull ConstraintLayout contentContainer,
            @NonNull LiveBadgeView liveBadge, @NonNull MuteToggleView muteToggle,
            @NonNull View pipCover, @NonNull AppCompatImageView playIcon,
            @NonNull FrameLayout playerContainer,
            @NonNull FwVideoFeedPlayerDeckProductBinding productPanel,
            @NonNull AppCompatImageView showProductList, @NonNull FireworkImageView thumbnail,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.contentCard = contentCard;
        this.contentContainer = contentContainer;
        this.liveBadge = liveBadge;
        this.muteToggle = muteToggle;
        this.pipCover = pipCover;
        this.playIcon = playIcon;
        this.playerContainer = playerContainer;
        this.productPanel = productPanel;
        this.showProductList = showProductList;
        this.thumbnail = thumbnail;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FwVideoFeedPlayerDeckItemTrailerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FwVideoFeedPlayerDeckItemTrailerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater take layout params from it yet return
        // the inflated root, which bind needs. Attaching is done separately below, and
        // attachToParent set with a null parent fails on addView.
        View root = inflater.inflate(R.layout.fw_video_feed_player_deck_item_trailer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent id, or ClassCastException when the root
     * or a found view is not the type its field declares.
     */
    @NonNull
    public static FwVideoFeedPlayerDeckItemTrailerBinding bind(@NonNull View rootView) {
        // On the first missing child, leaves the block with its id in "id".
        int id;
        missingId: {
            // The root itself serves as contentCard, so it needs no lookup.
            FrameLayout contentCard = (FrameLayout) rootView;

            // Each id is stored before its search so the code after the block can name it; since
            // ids are checked in this order, a layout lacking both liveBadge and title is reported
            // as missing liveBadge.
            id = R.id.contentContainer;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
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
            // The nested bind applies its own checks and throws with an id from inside the panel,
            // before showProductList or any later id here is checked.
            FwVideoFeedPlayerDeckProductBinding binding_productPanel = FwVideoFeedPlayerDeckProductBinding.bind(productPanel);

            id = R.id.showProductList;
            AppCompatImageView showProductList = ViewBindings.findChildViewById(rootView, id);
            if (showProductList == null) {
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

            // Reached only after every lookup succeeded.
            return new FwVideoFeedPlayerDeckItemTrailerBinding((FrameLayout) rootView, contentCard,
                    contentContainer, liveBadge, muteToggle, pipCover, playIcon, playerContainer,
                    binding_productPanel, showProductList, thumbnail, title);
        }
        // getResourceName gives the full package:type/entry form of the id, and throws
        // NotFoundException if id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
