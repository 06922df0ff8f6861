/*
 * Wraps the vertical list-item layout and holds typed references to its ad and live badges, two
 * title sub-bindings, play button, thumbnail, cover view and player container. Callers either call
 * inflate, which builds the layout and then calls bind, or pass an existing root view straight to
 * bind. bind looks up each child by id in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name. An instance therefore exists only when every view is
 * present, and the root must be a ConstraintLayout because bind casts it.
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

  /**
   * Holds a binding object for the included stacked-title layout, not the raw view; includeTitle
   * below is built the same way from its own id.
   */
  @NonNull
  public final FwVideoFeedLayoutTitleBinding includeStackedTitle;

  @NonNull
  public final FwVideoFeedLayoutTitleBinding includeTitle;

  @NonNull
  public final LiveBadgeView liveBadge;

  /**
   * Same object as the root: bind fills it by casting the root view instead of looking up a child.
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
  public final FireworkImageView thumbnail;

  private FwVideoFeedListItemVerticalBinding(@NonNull ConstraintLayout rootView,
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
  public static FwVideoFeedListItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedListItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards, so a given parent still
    // supplies layout params either way; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fw_video_feed__list_item_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedListItemVerticalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view that was
    // missing. Reaching the return means all eight lookups succeeded.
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
      // Wraps the included view in its own binding, which the outer binding then stores in place
      // of the view itself.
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

      // No lookup or id update here because the root itself serves as the parent layout; a root of
      // another type fails this cast with ClassCastException, not the missing-view error.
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

      return new FwVideoFeedListItemVerticalBinding((ConstraintLayout) rootView, adBadge,
          binding_includeStackedTitle, binding_includeTitle, liveBadge, parentLayout, pipCover,
          playButton, playerViewContainer, thumbnail);
    }
    // Converts the numeric id into its full resource name for the message. For example, if only
    // the thumbnail is missing, all earlier lookups pass and the message names R.id.thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
