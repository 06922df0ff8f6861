/*
 * Wraps the deck-item card layout and exposes typed references to its player and content
 * containers, caption, date and time texts, call-to-action views, shopping and product views,
 * subtitle view and two nested sub-bindings. inflate builds the layout from its resource and hands
 * the root to bind; callers that already hold a root can call bind directly. bind resolves every
 * child by id in a fixed order and returns a binding only when all of them are found. Otherwise it
 * throws a NullPointerException naming the first missing id. The root has to be a
 * MaterialCardView, because both rootView and contentCard are taken by casting it.
 */
package com.zendevia.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.player.common.widget.cta.SecondaryCta;
import com.zendevia.player.common.widget.subtitle.VideoSubtitleView;
import com.zendevia.shopping.view.ShoppingOverlay;
import com.zendevia.uikit.FireworkImageView;
import com.zendevia.videofeed.R;
import com.zendevia.videofeed.internal.ProductBottomSheetView;
import com.google.android.material.card.MaterialCardView;

public final class FwVideoFeedPlayerDeckItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout bottomPanelContainer;

  @NonNull
  public final FrameLayout container;

  /**
   * Refers to the same view as rootView, because bind assigns it by casting the root rather than
   * by looking up a child.
   */
  @NonNull
  public final MaterialCardView contentCard;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView ctaButton;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView feedCaption;

  @NonNull
  public final View pipCover;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final LinearLayout productContainer;

  /**
   * Binding wrapper for the product panel view. titleBar is handled the same way, so callers reach
   * those panels' inner views through these objects.
   */
  @NonNull
  public final FwVideoFeedPlayerDeckProductBinding productPanel;

  @NonNull
  public final ProductBottomSheetView productsView;

  @NonNull
  public final SecondaryCta secondaryCta;

  @NonNull
  public final ShoppingOverlay shoppingOverlay;

  @NonNull
  public final AppCompatImageView showProductList;

  @NonNull
  public final VideoSubtitleView subtitleView;

  @NonNull
  public final TextView tapToWatch;

  @NonNull
  public final FireworkImageView thumbnail;

  @NonNull
  public final TextView time;

  @NonNull
  public final FwVideoFeedDeckTitleBarBinding titleBar;

  private FwVideoFeedPlayerDeckItemBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout bottomPanelContainer, @NonNull FrameLayout container,
      @NonNull MaterialCardView contentCard, @NonNull ConstraintLayout contentContainer,
      @NonNull TextView ctaButton, @NonNull TextView date, @NonNull TextView feedCaption,
      @NonNull View pipCover, @NonNull AppCompatImageView playIcon,
      @NonNull FrameLayout playerContainer, @NonNull LinearLayout productContainer,
      @NonNull FwVideoFeedPlayerDeckProductBinding productPanel,
      @NonNull ProductBottomSheetView productsView, @NonNull SecondaryCta secondaryCta,
      @NonNull ShoppingOverlay shoppingOverlay, @NonNull AppCompatImageView showProductList,
      @NonNull VideoSubtitleView subtitleView, @NonNull TextView tapToWatch,
      @NonNull FireworkImageView thumbnail, @NonNull TextView time,
      @NonNull FwVideoFeedDeckTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.bottomPanelContainer = bottomPanelContainer;
    this.container = container;
    this.contentCard = contentCard;
    this.contentContainer = contentContainer;
    this.ctaButton = ctaButton;
    this.date = date;
    this.feedCaption = feedCaption;
    this.pipCover = pipCover;
    this.playIcon = playIcon;
    this.playerContainer = playerContainer;
    this.productContainer = productContainer;
    this.productPanel = productPanel;
    this.productsView = productsView;
    this.secondaryCta = secondaryCta;
    this.shoppingOverlay = shoppingOverlay;
    this.showProductList = showProductList;
    this.subtitleView = subtitleView;
    this.tapToWatch = tapToWatch;
    this.thumbnail = thumbnail;
    this.time = time;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, even when attachToParent is true; the explicit addView
    // below does the attaching, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fw_video_feed__player_deck_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in this order, and the first null breaks out of the block. For example, if
    // date is absent, the checks for bottomPanelContainer, container, contentContainer and
    // ctaButton pass, id becomes R.id.date, and the break leads to the exception naming date.
    missingId: {
      id = R.id.bottomPanelContainer;
      FrameLayout bottomPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanelContainer == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No id is assigned before this cast, so a root of the wrong type raises ClassCastException
      // rather than the missing-view message.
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

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.feedCaption;
      TextView feedCaption = ViewBindings.findChildViewById(rootView, id);
      if (feedCaption == null) {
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

      id = R.id.productContainer;
      LinearLayout productContainer = ViewBindings.findChildViewById(rootView, id);
      if (productContainer == null) {
        break missingId;
      }

      id = R.id.productPanel;
      View productPanel = ViewBindings.findChildViewById(rootView, id);
      if (productPanel == null) {
        break missingId;
      }
      // The product panel is found as a plain View and then wrapped in its own binding. The field
      // keeps the wrapper, not the view.
      FwVideoFeedPlayerDeckProductBinding binding_productPanel = FwVideoFeedPlayerDeckProductBinding.bind(productPanel);

      id = R.id.productsView;
      ProductBottomSheetView productsView = ViewBindings.findChildViewById(rootView, id);
      if (productsView == null) {
        break missingId;
      }

      id = R.id.secondaryCta;
      SecondaryCta secondaryCta = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCta == null) {
        break missingId;
      }

      id = R.id.shoppingOverlay;
      ShoppingOverlay shoppingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (shoppingOverlay == null) {
        break missingId;
      }

      id = R.id.showProductList;
      AppCompatImageView showProductList = ViewBindings.findChildViewById(rootView, id);
      if (showProductList == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      VideoSubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Same wrapping step as the product panel, applied to the title bar. This is the last
      // lookup, so reaching the constructor means all views were found.
      FwVideoFeedDeckTitleBarBinding binding_titleBar = FwVideoFeedDeckTitleBarBinding.bind(titleBar);

      // The root is cast again for rootView, while contentCard holds the earlier cast of the same
      // object, so both fields point to the card.
      return new FwVideoFeedPlayerDeckItemBinding((MaterialCardView) rootView,
          bottomPanelContainer, container, contentCard, contentContainer, ctaButton, date,
          feedCaption, pipCover, playIcon, playerContainer, productContainer, binding_productPanel,
          productsView, secondaryCta, shoppingOverlay, showProductList, subtitleView, tapToWatch,
          thumbnail, time, binding_titleBar);
    }
    // Reached only after a break, when id still names the view that failed. getResourceName turns
    // it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
