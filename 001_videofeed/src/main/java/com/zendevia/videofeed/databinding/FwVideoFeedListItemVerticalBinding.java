/*
 * Binds the vertical list-item layout to typed view references. inflate builds the view tree and
 * hands it to bind, which finds each required child by id, wraps the three included sub-layouts in
 * their own bindings, and passes everything to the private constructor. An instance exists only
 * when every lookup succeeded, so its public fields can be read without null checks.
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

public final class FwVideoFeedListItemVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdBadgeView adBadge;

  @NonNull
  public final FwVideoFeedLayoutSponsorContainerBinding includeSponsorContainer;

  /**
   * This field and includeTitle share one binding class but wrap two separate included views, so
   * changing one title's views leaves the other untouched.
   */
  @NonNull
  public final FwVideoFeedLayoutTitleBinding includeStackedTitle;

  @NonNull
  public final FwVideoFeedLayoutTitleBinding includeTitle;

  @NonNull
  public final LiveBadgeView liveBadge;

  /**
   * The root view itself, not a child. bind casts rootView to fill it, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final View pipCover;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final FrameLayout playerViewContainer;

  @NonNull
  public final ImageView shoppingBadge;

  @NonNull
  public final FireworkImageView thumbnail;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup and nested bind
   * has returned a value.
   */
  private FwVideoFeedListItemVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdBadgeView adBadge,
      @NonNull FwVideoFeedLayoutSponsorContainerBinding includeSponsorContainer,
      @NonNull FwVideoFeedLayoutTitleBinding includeStackedTitle,
      @NonNull FwVideoFeedLayoutTitleBinding includeTitle, @NonNull LiveBadgeView liveBadge,
      @NonNull ConstraintLayout parentLayout, @NonNull View pipCover,
      @NonNull ImageView playButton, @NonNull FrameLayout playerViewContainer,
      @NonNull ImageView shoppingBadge, @NonNull FireworkImageView thumbnail) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.includeSponsorContainer = includeSponsorContainer;
    this.includeStackedTitle = includeStackedTitle;
    this.includeTitle = includeTitle;
    this.liveBadge = liveBadge;
    this.parentLayout = parentLayout;
    this.pipCover = pipCover;
    this.playButton = playButton;
    this.playerViewContainer = playerViewContainer;
    this.shoppingBadge = shoppingBadge;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedListItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container; the caller must
    // supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedListItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams of the parent's type without
    // attaching. Attachment then happens only on request. A true attachToParent therefore needs a
    // non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fw_video_feed__list_item_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same tree whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedListItemVerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Any break leaves this block before the return and falls through to the throw, with id still
    // holding the id that failed. Reaching the return means all eleven children were found.
    missingId: {
      id = R.id.ad_badge;
      AdBadgeView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.include_sponsor_container;
      View includeSponsorContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeSponsorContainer == null) {
        break missingId;
      }
      // The nested bind checks the include's own children and can throw its own missing-view
      // error, which names a view inside the sponsor container rather than one in this layout.
      FwVideoFeedLayoutSponsorContainerBinding bindingIncludeSponsorContainer = FwVideoFeedLayoutSponsorContainerBinding.bind(includeSponsorContainer);

      id = R.id.include_stacked_title;
      View includeStackedTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeStackedTitle == null) {
        break missingId;
      }
      FwVideoFeedLayoutTitleBinding bindingIncludeStackedTitle = FwVideoFeedLayoutTitleBinding.bind(includeStackedTitle);

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      FwVideoFeedLayoutTitleBinding bindingIncludeTitle = FwVideoFeedLayoutTitleBinding.bind(includeTitle);

      id = R.id.live_badge;
      LiveBadgeView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      // No lookup here, so id keeps R.id.live_badge. A root that is not a ConstraintLayout fails
      // with ClassCastException at this cast rather than through the missing-id path.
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

      id = R.id.shopping_badge;
      ImageView shoppingBadge = ViewBindings.findChildViewById(rootView, id);
      if (shoppingBadge == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      FireworkImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new FwVideoFeedListItemVerticalBinding((ConstraintLayout) rootView, adBadge,
          bindingIncludeSponsorContainer, bindingIncludeStackedTitle, bindingIncludeTitle,
          liveBadge, parentLayout, pipCover, playButton, playerViewContainer, shoppingBadge,
          thumbnail);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a layout without a
    // thumbnail reaches here with id equal to R.id.thumbnail, and the message ends in
    // "id/thumbnail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
