/*
 * Binds the video card layout, which has the trailer card's views plus a bottom panel container, a
 * call-to-action TextView and a tap-to-watch TextView. Callers either inflate it or pass an
 * existing root to bind. bind resolves every required child by ID, nests a
 * FwVideoFeedPlayerDeckProductBinding for the product panel, and returns a binding whose
 * contentCard and root are the same MaterialCardView. Any missing child stops the lookup and
 * raises a NullPointerException carrying that child's resource name.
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
import com.google.android.material.card.MaterialCardView;

public final class FwVideoFeedPlayerDeckItemVideoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout bottomPanelContainer;

  /**
   * Points to rootView itself, not to a child view.
   */
  @NonNull
  public final MaterialCardView contentCard;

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
   * Nested binding over the product panel subtree, built by
   * FwVideoFeedPlayerDeckProductBinding.bind.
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

  private FwVideoFeedPlayerDeckItemVideoBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout bottomPanelContainer, @NonNull MaterialCardView contentCard,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView ctaButton,
      @NonNull LiveBadgeView liveBadge, @NonNull MuteToggleView muteToggle, @NonNull View pipCover,
      @NonNull AppCompatImageView playIcon, @NonNull FrameLayout playerContainer,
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
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent there are no container layout params, and the caller must
    // add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation rather than by the inflater, so bind
    // always sees the layout's own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fw_video_feed_player_deck_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This is the first lookup. Because id is reassigned before each find, a break leaves it on
      // the failing ID. For example, if ctaButton and title are both absent, the search stops at
      // R.id.ctaButton and only that name appears in the message.
      id = R.id.bottomPanelContainer;
      FrameLayout bottomPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanelContainer == null) {
        break missingId;
      }

      // Taken from the root by a cast between two lookups, so this step never sets id. A root that
      // is not a card fails here with ClassCastException.
      MaterialCardView contentCard = (MaterialCardView) rootView;

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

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
      // Kept as a plain View only long enough to wrap it in the product binding below.
      View productPanel = ViewBindings.findChildViewById(rootView, id);
      if (productPanel == null) {
        break missingId;
      }
      // A missing child inside the panel makes this call throw its own missing-view exception
      // naming the inner ID. That exception escapes directly rather than through the label.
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

      // The root is cast a second time for the rootView field; it is the same object already held
      // as contentCard.
      return new FwVideoFeedPlayerDeckItemVideoBinding((MaterialCardView) rootView,
          bottomPanelContainer, contentCard, contentContainer, ctaButton, liveBadge, muteToggle,
          pipCover, playIcon, playerContainer, binding_productPanel, showProductList, tapToWatch,
          thumbnail, title);
    }
    // Runs only after a break, when id holds the ID of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
