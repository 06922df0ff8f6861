/*
 * Binds a grid feed item: ad and live badges, a play button, a thumbnail, a FrameLayout that holds
 * the player, a pip cover view and two included title layouts. bind walks the ids in a fixed order
 * and turns each included title view into its own FwVideoFeedLayoutTitleBinding as soon as it is
 * found. It throws a NullPointerException naming the first id that is absent. The ConstraintLayout
 * root doubles as parentLayout.
 */
package com.zendevia.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.player.common.widget.adbadge.AdBadgeView;
import com.zendevia.player.common.widget.livebadge.LiveBadgeView;
import com.zendevia.uikit.FireworkImageView;
import com.zendevia.videofeed.R;

public final class FwVideoFeedListItemGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdBadgeView adBadge;

  /**
   * A nested binding over the included title layout; its root and its title field are both the
   * included TextView.
   */
  @NonNull
  public final FwVideoFeedLayoutTitleBinding includeStackedTitle;

  @NonNull
  public final FwVideoFeedLayoutTitleBinding includeTitle;

  @NonNull
  public final LiveBadgeView liveBadge;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final View pipCover;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final FrameLayout playerViewContainer;

  @NonNull
  public final FireworkImageView thumbnail;

  private FwVideoFeedListItemGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdBadgeView adBadge, @NonNull FwVideoFeedLayoutTitleBinding includeStackedTitle,
      @NonNull FwVideoFeedLayoutTitleBinding includeTitle, @NonNull LiveBadgeView liveBadge,
      @NonNull ConstraintLayout parentLayout, @NonNull View pipCover,
      @NonNull ImageView playButton, @NonNull FrameLayout playerViewContainer,
      @NonNull FireworkImageView thumbnail) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.includeStackedTitle = includeStackedTitle;
    this.includeTitle = includeTitle;
    this.liveBadge = liveBadge;
    this.parentLayout = parentLayout;
    this.pipCover = pipCover;
    this.playButton = playButton;
    this.playerViewContainer = playerViewContainer;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedListItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedListItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only lends LayoutParams; addView runs only
    // for attachToParent true and needs a non-null parent.
    View root = inflater.inflate(R.layout.fw_video_feed__list_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedListItemGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any break lands after the block with id set to the failed lookup. For example, if
    // play_button is absent, ad_badge through pip_cover succeed, id is R.id.play_button and that
    // name goes into the message.
    missingId: {
      id = R.id.ad_badge;
      AdBadgeView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.include_stacked_title;
      View includeStackedTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeStackedTitle == null) {
        break missingId;
      }
      // The nested bind runs before the next id is set and casts the included view to TextView. An
      // include of another type fails with ClassCastException, not with the missing-view message.
      FwVideoFeedLayoutTitleBinding binding_includeStackedTitle = FwVideoFeedLayoutTitleBinding.bind(includeStackedTitle);

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      FwVideoFeedLayoutTitleBinding binding_includeTitle = FwVideoFeedLayoutTitleBinding.bind(includeTitle);

      id = R.id.live_badge;
      LiveBadgeView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      // parentLayout comes from casting the root, not from a lookup, so it cannot trigger the
      // missing-id path. A root that is not a ConstraintLayout throws ClassCastException here,
      // before pip_cover is searched.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.pip_cover;
      View pipCover = ViewBindings.findChildViewById(rootView, id);
      if (pipCover == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playerViewContainer;
      FrameLayout playerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerViewContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      FireworkImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The repeated root cast yields the same object as parentLayout, so getRoot and parentLayout
      // are interchangeable.
      return new FwVideoFeedListItemGridBinding((ConstraintLayout) rootView, adBadge,
          binding_includeStackedTitle, binding_includeTitle, liveBadge, parentLayout, pipCover,
          playButton, playerViewContainer, thumbnail);
    }
    // Resolves the last id recorded before the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
