/*
 * Binds the linear player deck item layout to typed view references for its badges, player
 * container, thumbnail and product panel. inflate produces the tree from the linear deck item
 * layout and passes it to bind. bind resolves every required child, binds the included product
 * panel through its own binding class, and calls the private constructor only when nothing is
 * missing. The root FrameLayout also serves as contentCard.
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

public final class FwVideoFeedPlayerDeckItemLinearBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdBadgeView adBadge;

  /**
   * The root itself, filled by casting rootView in bind, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout contentCard;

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
   * A nested binding over the included product panel. Its inner views are reached through this
   * object rather than as fields here.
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

  /**
   * Private, so bind is the only way to obtain an instance, and it calls this only after all
   * twelve values are non-null.
   */
  private FwVideoFeedPlayerDeckItemLinearBinding(@NonNull FrameLayout rootView,
      @NonNull AdBadgeView adBadge, @NonNull FrameLayout contentCard,
      @NonNull ConstraintLayout contentContainer, @NonNull LiveBadgeView liveBadge,
      @NonNull View pipCover, @NonNull AppCompatImageView playIcon,
      @NonNull FrameLayout playerViewContainer, @NonNull FwVideoFeedPlayerDeckProductBinding productPanel,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemLinearBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes yield no LayoutParams, so a caller adding
    // it to a container must set them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false makes LayoutParams fit the parent's type without attaching.
    // Attachment is done below only on request, and it requires a non-null parent, since addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.fw_video_feed__player_deck_item_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemLinearBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Each break exits to the throw after this block, with id holding the id just tried. Lookups
    // follow field-name order, so with both tapToPlay and thumbnail missing, the error names
    // tapToPlay.
    missingId: {
      id = R.id.adBadge;
      AdBadgeView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      // No id is assigned here, so id still holds R.id.adBadge. A root of another type fails with
      // ClassCastException at this cast, not through the missing-id path.
      FrameLayout contentCard = (FrameLayout) rootView;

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
      // The nested bind checks the panel's own children and may throw an error naming one of them
      // instead of an id from this layout.
      FwVideoFeedPlayerDeckProductBinding bindingProductPanel = FwVideoFeedPlayerDeckProductBinding.bind(productPanel);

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

      // rootView is cast once more for the private root field, so the root, contentCard and
      // getRoot are one object.
      return new FwVideoFeedPlayerDeckItemLinearBinding((FrameLayout) rootView, adBadge,
          contentCard, contentContainer, liveBadge, pipCover, playIcon, playerViewContainer,
          bindingProductPanel, productPanelContainer, showProductList, tapToPlay, thumbnail);
    }
    // For example, a missing liveBadge leaves id at R.id.liveBadge, and since getResourceName
    // returns "package:type/entry", the message ends in "id/liveBadge".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
