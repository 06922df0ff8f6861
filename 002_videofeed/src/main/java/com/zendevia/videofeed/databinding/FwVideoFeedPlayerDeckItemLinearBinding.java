/*
 * Wraps the linear deck-item card layout and holds typed references to its badges, cover, play
 * icon, player container, product panel with its container and sub-binding, product-list button,
 * tap-to-play text and thumbnail. inflate builds the layout from its resource and passes the root
 * to bind; bind can also take an existing root directly. bind checks each child id in a fixed
 * order and stops at the first missing one, throwing an exception that names it. The root must be
 * a MaterialCardView, because it fills both rootView and contentCard.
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

import com.zendevia.player.common.widget.adbadge.AdBadgeView;
import com.zendevia.player.common.widget.livebadge.LiveBadgeView;
import com.zendevia.uikit.FireworkImageView;
import com.zendevia.videofeed.R;
import com.google.android.material.card.MaterialCardView;

public final class FwVideoFeedPlayerDeckItemLinearBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AdBadgeView adBadge;

  /**
   * Always the same object as rootView, since the constructor call in bind passes the cast root
   * for both.
   */
  @NonNull
  public final MaterialCardView contentCard;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final LiveBadgeView liveBadge;

  @NonNull
  public final View pipCover;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final FrameLayout playerViewContainer;

  /**
   * Binding object built from the productPanel view, not the view itself; productPanelContainer is
   * a separate FrameLayout looked up by its own id.
   */
  @NonNull
  public final FwVideoFeedPlayerDeckProductBinding productPanel;

  @NonNull
  public final FrameLayout productPanelContainer;

  @NonNull
  public final AppCompatImageView showProductList;

  @NonNull
  public final TextView tapToPlay;

  @NonNull
  public final FireworkImageView thumbnail;

  private FwVideoFeedPlayerDeckItemLinearBinding(@NonNull MaterialCardView rootView,
      @NonNull AdBadgeView adBadge, @NonNull MaterialCardView contentCard,
      @NonNull ConstraintLayout contentContainer, @NonNull LiveBadgeView liveBadge,
      @NonNull View pipCover, @NonNull AppCompatImageView playIcon,
      @NonNull FrameLayout playerViewContainer,
      @NonNull FwVideoFeedPlayerDeckProductBinding productPanel,
      @NonNull FrameLayout productPanelContainer, @NonNull AppCompatImageView showProductList,
      @NonNull TextView tapToPlay, @NonNull FireworkImageView thumbnail) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.contentCard = contentCard;
    this.contentContainer = contentContainer;
    this.liveBadge = liveBadge;
    this.pipCover = pipCover;
    this.playIcon = playIcon;
    this.playerViewContainer = playerViewContainer;
    this.productPanel = productPanel;
    this.productPanelContainer = productPanelContainer;
    this.showProductList = showProductList;
    this.tapToPlay = tapToPlay;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemLinearBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand below, so a supplied parent still
    // provides layout params; with attachToParent true and no parent, addView is called on null.
    View root = inflater.inflate(R.layout.fw_video_feed__player_deck_item_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemLinearBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id left on the missing view. For example, if
    // playIcon is absent, the adBadge, contentContainer, liveBadge and pipCover checks pass first,
    // and the message then names R.id.playIcon.
    missingId: {
      id = R.id.adBadge;
      AdBadgeView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      // The root is cast, not looked up, so id is not changed here; a root of the wrong type
      // throws ClassCastException instead of the missing-view error.
      MaterialCardView contentCard = (MaterialCardView) rootView;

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

      id = R.id.playerViewContainer;
      FrameLayout playerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerViewContainer == null) {
        break missingId;
      }

      id = R.id.productPanel;
      View productPanel = ViewBindings.findChildViewById(rootView, id);
      if (productPanel == null) {
        break missingId;
      }
      // Wraps the found panel view in its own binding, which the outer binding stores in place of
      // the raw view.
      FwVideoFeedPlayerDeckProductBinding binding_productPanel = FwVideoFeedPlayerDeckProductBinding.bind(productPanel);

      id = R.id.productPanelContainer;
      FrameLayout productPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (productPanelContainer == null) {
        break missingId;
      }

      id = R.id.showProductList;
      AppCompatImageView showProductList = ViewBindings.findChildViewById(rootView, id);
      if (showProductList == null) {
        break missingId;
      }

      id = R.id.tapToPlay;
      TextView tapToPlay = ViewBindings.findChildViewById(rootView, id);
      if (tapToPlay == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      FireworkImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root is cast twice, once as rootView and once as contentCard, so both fields refer to
      // one card. The local contentCard above ends up unused in this call.
      return new FwVideoFeedPlayerDeckItemLinearBinding((MaterialCardView) rootView, adBadge,
          (MaterialCardView) rootView, contentContainer, liveBadge, pipCover, playIcon,
          playerViewContainer, binding_productPanel, productPanelContainer, showProductList,
          tapToPlay, thumbnail);
    }
    // Runs only after a break and turns the failed id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
