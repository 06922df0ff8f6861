/*
 * Binds a grid feed item: a ConstraintLayout root holding badges, a play button, a thumbnail, a
 * player container, a cover view and three included sub-layouts. bind looks up children in a fixed
 * order. For each include, it finds the include's root by id and passes it to that layout's own
 * bind, so nested fields come back as binding objects, not views. The title layout is bound twice,
 * from two distinct include ids, which gives two independent FwVideoFeedLayoutTitleBinding
 * instances. Any missing view stops the process with a NullPointerException naming its resource.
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
   * Nested binding whose getRoot() is the view found under include_sponsor_container; its icon and
   * link are reached through its own fields.
   */
  @NonNull
  public final FwVideoFeedLayoutSponsorContainerBinding includeSponsorContainer;

  @NonNull
  public final FwVideoFeedLayoutTitleBinding includeStackedTitle;

  /**
   * Same binding class as includeStackedTitle but wrapping a different view, the one found under
   * include_title.
   */
  @NonNull
  public final FwVideoFeedLayoutTitleBinding includeTitle;

  @NonNull
  public final LiveBadgeView liveBadge;

  /**
   * The root itself, taken by cast, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  /**
   * Typed only as View, so callers need a cast to use any subclass methods.
   */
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

  private FwVideoFeedListItemGridBinding(@NonNull ConstraintLayout rootView,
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
  public static FwVideoFeedListItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedListItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the grid layout; attachToParent true requires a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fw_video_feed__list_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedListItemGridBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookup order: ad_badge, the three includes, live_badge, pip_cover, play_button,
      // playerViewContainer, shopping_badge, thumbnail; the first absent one decides the error
      // message.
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
      // The nested bind runs as soon as its include is found, so a missing child inside it throws
      // from that bind and names the inner id before any later top-level view is checked. For
      // example, a missing sponsor_icon is reported even if thumbnail is also absent.
      FwVideoFeedLayoutSponsorContainerBinding binding_includeSponsorContainer = FwVideoFeedLayoutSponsorContainerBinding.bind(includeSponsorContainer);

      id = R.id.include_stacked_title;
      View includeStackedTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeStackedTitle == null) {
        break missingId;
      }
      // Each title binding searches only under its own include root, so the two bindings never
      // share views even though their inner ids match.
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

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the first
      // five lookups and the three nested binds have passed.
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

      return new FwVideoFeedListItemGridBinding((ConstraintLayout) rootView, adBadge,
          binding_includeSponsorContainer, binding_includeStackedTitle, binding_includeTitle,
          liveBadge, parentLayout, pipCover, playButton, playerViewContainer, shoppingBadge,
          thumbnail);
    }
    // Reached only through a break, so id then holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
