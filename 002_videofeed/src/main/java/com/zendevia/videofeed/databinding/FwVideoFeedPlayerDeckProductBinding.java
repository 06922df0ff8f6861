/*
 * Binds the product panel layout: a ConstraintLayout root with an image, a title, a price, an
 * original price, a price container and a sold-out label. It can be inflated on its own or bound
 * onto an existing subtree, which is how the trailer and video card bindings build their
 * productPanel. bind checks each of the six children in order and returns them all, or throws
 * naming the first one that is absent.
 */
package com.zendevia.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.videofeed.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FwVideoFeedPlayerDeckProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView productImage;

  @NonNull
  public final TextView productOriginalPrice;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final LinearLayout productPriceContainer;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView soldOutLabel;

  private FwVideoFeedPlayerDeckProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView productImage, @NonNull TextView productOriginalPrice,
      @NonNull TextView productPrice, @NonNull LinearLayout productPriceContainer,
      @NonNull TextView productTitle, @NonNull TextView soldOutLabel) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.productOriginalPrice = productOriginalPrice;
    this.productPrice = productPrice;
    this.productPriceContainer = productPriceContainer;
    this.productTitle = productTitle;
    this.soldOutLabel = soldOutLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedPlayerDeckProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does it when asked. So parent must be non-null
    // when attachToParent is true, and bind always receives this layout's root.
    View root = inflater.inflate(R.layout.fw_video_feed__player_deck_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id tracks the current lookup so a break reports exactly the view that failed. productImage
      // is checked first and soldOutLabel last, so if both are missing only R.id.productImage is
      // named.
      id = R.id.productImage;
      ShapeableImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productOriginalPrice;
      TextView productOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (productOriginalPrice == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.productPriceContainer;
      LinearLayout productPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (productPriceContainer == null) {
        break missingId;
      }

      id = R.id.productTitle;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.soldOutLabel;
      TextView soldOutLabel = ViewBindings.findChildViewById(rootView, id);
      if (soldOutLabel == null) {
        break missingId;
      }

      // Because rootView is cast here, the view given to bind must be a ConstraintLayout,
      // including a productPanel found inside a card; otherwise a ClassCastException is thrown.
      return new FwVideoFeedPlayerDeckProductBinding((ConstraintLayout) rootView, productImage,
          productOriginalPrice, productPrice, productPriceContainer, productTitle, soldOutLabel);
    }
    // Reached only by a break; the message carries the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
