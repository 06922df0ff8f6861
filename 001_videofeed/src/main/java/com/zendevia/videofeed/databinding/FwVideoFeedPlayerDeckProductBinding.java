/*
 * Gives typed access to the views of the product panel layout. It is used standalone through
 * inflate, or nested inside the deck item bindings, which call bind on the panel view they find.
 * bind looks up each of the nine required children in a fixed order and stops at the first one
 * absent. Otherwise it hands every view, with the root cast to ConstraintLayout, to the private
 * constructor.
 */
package com.zendevia.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
    /**
     * The panel's own root, returned by getRoot; when built by an item binding it is the view
     * found under that item's productPanel id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton addToCartButton;

    @NonNull
    public final TextView productDiscount;

    @NonNull
    public final ShapeableImageView productImage;

    @NonNull
    public final TextView productOriginalPrice;

    @NonNull
    public final TextView productPrice;

    @NonNull
    public final LinearLayout productPriceContainer;

    @NonNull
    public final TextView productSubtitle;

    @NonNull
    public final TextView productTitle;

    @NonNull
    public final TextView soldOutLabel;

    /**
     * Private so every instance comes from bind, after each view has been found non-null.
     */
    private FwVideoFeedPlayerDeckProductBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton addToCartButton, @NonNull TextView productDiscount,
            @NonNull ShapeableImageView productImage, @NonNull TextView productOriginalPrice,
            @NonNull TextView productPrice, @NonNull LinearLayout productPriceContainer,
            @NonNull TextView productSubtitle, @NonNull TextView productTitle,
            @NonNull TextView soldOutLabel) {
        this.rootView = rootView;
        this.addToCartButton = addToCartButton;
        this.productDiscount = productDiscount;
        this.productImage = productImage;
        this.productOriginalPrice = productOriginalPrice;
        this.productPrice = productPrice;
        this.productPriceContainer = productPriceContainer;
        this.productSubtitle = productSubtitle;
        this.productTitle = productTitle;
        this.soldOutLabel = soldOutLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FwVideoFeedPlayerDeckProductBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the panel is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FwVideoFeedPlayerDeckProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater use parent for layout
        // params while returning the panel root that bind needs. attachToParent set true with a
        // null parent fails when addView is called.
        View root = inflater.inflate(R.layout.fw_video_feed__player_deck_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent id, or ClassCastException when the root
     * is not a ConstraintLayout or a found view has another type than its field; both item
     * bindings let this exception pass through.
     */
    @NonNull
    public static FwVideoFeedPlayerDeckProductBinding bind(@NonNull View rootView) {
        // On the first missing child, leaves the block with its id in "id".
        int id;
        missingId: {
            // Each id is stored before its search so the code after the block can name it; unlike
            // the item bindings, no child here is the root itself, so every field needs a lookup.
            id = R.id.addToCartButton;
            ImageButton addToCartButton = ViewBindings.findChildViewById(rootView, id);
            if (addToCartButton == null) {
                break missingId;
            }

            id = R.id.productDiscount;
            TextView productDiscount = ViewBindings.findChildViewById(rootView, id);
            if (productDiscount == null) {
                break missingId;
            }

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

            // Checked after productPrice and productOriginalPrice, so a layout lacking both the
            // price container and a price view reports the price view first.
            id = R.id.productPriceContainer;
            LinearLayout productPriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (productPriceContainer == null) {
                break missingId;
            }

            id = R.id.productSubtitle;
            TextView productSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (productSubtitle == null) {
                break missingId;
            }

            id = R.id.productTitle;
            TextView productTitle = ViewBindings.findChildViewById(rootView, id);
            if (productTitle == null) {
                break missingId;
            }

            // Last check, so a panel lacking only soldOutLabel fails after all eight other views
            // were found.
            id = R.id.soldOutLabel;
            TextView soldOutLabel = ViewBindings.findChildViewById(rootView, id);
            if (soldOutLabel == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup, so a wrongly typed root surfaces
            // only when all children exist.
            return new FwVideoFeedPlayerDeckProductBinding((ConstraintLayout) rootView,
                    addToCartButton, productDiscount, productImage, productOriginalPrice,
                    productPrice, productPriceContainer, productSubtitle, productTitle,
                    soldOutLabel);
        }
        // getResourceName gives the id's full package:type/entry name, or throws NotFoundException
        // if id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
