/*
 * Binds the trailer card layout, whose MaterialCardView root holds the player container,
 * thumbnail, title, live badge, mute toggle, play and product-list icons and a nested product
 * panel. inflate builds the view tree and hands its root to bind. bind resolves each required
 * child by ID in a fixed order and wraps the product panel in its own
 * FwVideoFeedPlayerDeckProductBinding. It returns one object holding every view, or throws with
 * the resource name of the first ID it did not find. The same root object is exposed both through
 * getRoot and as contentCard.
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

public final class FwVideoFeedPlayerDeckItemTrailerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same instance as rootView; bind takes it from the root instead of from a child
   * lookup.
   */
  @NonNull
  public final MaterialCardView contentCard;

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
   * A nested binding rather than a view; the panel's own root is reached through its getRoot.
   */
  @NonNull
  public final FwVideoFeedPlayerDeckProductBinding productPanel;

  @NonNull
  public final AppCompatImageView showProductList;

  @NonNull
  public final FireworkImageView thumbnail;

  @NonNull
  public final TextView title;

  private FwVideoFeedPlayerDeckItemTrailerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView contentCard, @NonNull ConstraintLayout contentContainer,
      @NonNull LiveBadgeView liveBadge, @NonNull MuteToggleView muteToggle, @NonNull View pipCover,
      @NonNull AppCompatImageView playIcon, @NonNull FrameLayout playerContainer,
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
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemTrailerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemTrailerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches with addView instead, so bind always receives
    // the inflated root itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fw_video_feed_player_deck_item_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemTrailerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The card is the root itself, so this step has no ID to look up and cannot fail with the
      // missing-view error. A root of any other type throws ClassCastException instead.
      MaterialCardView contentCard = (MaterialCardView) rootView;

      // id is updated before every lookup, so after a break it names the view that was absent. The
      // checks run top to bottom and stop at the first miss.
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
      // Found as a plain View because it is handed on to the product binding rather than stored
      // directly.
      View productPanel = ViewBindings.findChildViewById(rootView, id);
      if (productPanel == null) {
        break missingId;
      }
      // If the panel exists but lacks one of its own children, the nested bind throws its own
      // NullPointerException naming that inner ID. That exception leaves this block without
      // passing through the label below.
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

      return new FwVideoFeedPlayerDeckItemTrailerBinding((MaterialCardView) rootView, contentCard,
          contentContainer, liveBadge, muteToggle, pipCover, playIcon, playerContainer,
          binding_productPanel, showProductList, thumbnail, title);
    }
    // Reached only by a break. getResourceName turns the integer ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
