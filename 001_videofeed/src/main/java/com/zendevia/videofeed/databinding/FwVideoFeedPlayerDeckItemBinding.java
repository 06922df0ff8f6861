/*
 * Binds the player deck item layout to typed view references for its card, player, product and CTA
 * views. inflate creates the tree from the deck item layout and delegates to bind. bind finds each
 * required child in a fixed sequence, binds the product panel and title bar includes through their
 * own binding classes, and builds the object only when all of them exist. The root FrameLayout is
 * exposed both through getRoot and as contentCard.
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
import com.zendevia.player.common.widget.subtitle.SubtitleView;
import com.zendevia.shopping.view.ShoppingOverlay;
import com.zendevia.uikit.FireworkImageView;
import com.zendevia.videofeed.R;
import com.zendevia.videofeed.internal.ProductBottomSheetView;

public final class FwVideoFeedPlayerDeckItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomPanelContainer;

  @NonNull
  public final FrameLayout container;

  /**
   * The layout root, not a descendant. bind casts rootView to fill this field, so contentCard and
   * getRoot are the same FrameLayout.
   */
  @NonNull
  public final FrameLayout contentCard;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView ctaButton;

  @NonNull
  public final TextView date;

  @NonNull
  public final View pipCover;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final LinearLayout productContainer;

  /**
   * A nested binding over the included product panel, giving typed access to that sub-layout's own
   * children through this field.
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
  public final SubtitleView subtitleView;

  @NonNull
  public final TextView tapToWatch;

  @NonNull
  public final FireworkImageView thumbnail;

  @NonNull
  public final TextView time;

  /**
   * A nested binding for the included title bar. Its views are reached through this object rather
   * than as fields of this class.
   */
  @NonNull
  public final FwVideoFeedDeckTitleBarBinding titleBar;

  /**
   * Private, so instances come only from bind, which supplies every argument after checking that
   * it is non-null.
   */
  private FwVideoFeedPlayerDeckItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomPanelContainer, @NonNull FrameLayout container,
      @NonNull FrameLayout contentCard, @NonNull ConstraintLayout contentContainer,
      @NonNull TextView ctaButton, @NonNull TextView date, @NonNull View pipCover,
      @NonNull AppCompatImageView playIcon, @NonNull FrameLayout playerContainer,
      @NonNull LinearLayout productContainer,
      @NonNull FwVideoFeedPlayerDeckProductBinding productPanel,
      @NonNull ProductBottomSheetView productsView, @NonNull SecondaryCta secondaryCta,
      @NonNull ShoppingOverlay shoppingOverlay, @NonNull AppCompatImageView showProductList,
      @NonNull SubtitleView subtitleView, @NonNull TextView tapToWatch,
      @NonNull FireworkImageView thumbnail, @NonNull TextView time,
      @NonNull FwVideoFeedDeckTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.bottomPanelContainer = bottomPanelContainer;
    this.container = container;
    this.contentCard = contentCard;
    this.contentContainer = contentContainer;
    this.ctaButton = ctaButton;
    this.date = date;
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes produce no LayoutParams. A caller that adds
    // the view to a container later must set them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching LayoutParams; false keeps it
    // unattached until the check below. A true attachToParent with a null parent fails at addView,
    // so callers asking for attachment must pass a container.
    View root = inflater.inflate(R.layout.fw_video_feed__player_deck_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works the same whether the root was just attached or not.
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // A break jumps past the return to the throw that follows the block. id is assigned before
    // each lookup, so it always names the lookup that failed. Lookups run in field-name order, so
    // if both date and time are missing, the error names date.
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

      // No id is assigned here, so id still holds R.id.container. A root that is not a FrameLayout
      // throws ClassCastException at this cast, after bottomPanelContainer and container were
      // already found.
      FrameLayout contentCard = (FrameLayout) rootView;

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
      // The include's root is fetched as a plain View, because only its nested binding knows the
      // sub-layout's structure.
      View productPanel = ViewBindings.findChildViewById(rootView, id);
      if (productPanel == null) {
        break missingId;
      }
      // This nested bind may itself throw for a missing child of the product panel. That error
      // then names an id inside the panel, not in this layout.
      FwVideoFeedPlayerDeckProductBinding bindingProductPanel = FwVideoFeedPlayerDeckProductBinding.bind(productPanel);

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
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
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
      // This lookup uses the R.id.title_bar resource name, unlike the camel-case ids above.
      // Renaming the id in the layout requires changing it here as well.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built last, so a title bar error surfaces only after every other view in the deck item has
      // been found.
      FwVideoFeedDeckTitleBarBinding bindingTitleBar = FwVideoFeedDeckTitleBarBinding.bind(titleBar);

      // rootView is cast again for the private root field, so the root, contentCard and getRoot
      // all refer to one object.
      return new FwVideoFeedPlayerDeckItemBinding((FrameLayout) rootView, bottomPanelContainer,
          container, contentCard, contentContainer, ctaButton, date, pipCover, playIcon,
          playerContainer, productContainer, bindingProductPanel, productsView, secondaryCta,
          shoppingOverlay, showProductList, subtitleView, tapToWatch, thumbnail, time,
          bindingTitleBar);
    }
    // getResourceName returns the "package:type/entry" form. For example, a missing tapToWatch
    // leaves id at R.id.tapToWatch, and the message ends with "id/tapToWatch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
