/*
 * Binds the sponsor container layout, whose root LinearLayout holds an AppCompatImageView icon and
 * a TextView link. bind is reached from inflate or directly from the list item bindings, which
 * hand it the view they find for their sponsor include. It casts the root, looks up the two
 * children, and throws a NullPointerException that names the first one missing.
 */
package com.zendevia.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.videofeed.R;

public final class FwVideoFeedLayoutSponsorContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout sponsorContainer;

  @NonNull
  public final AppCompatImageView sponsorIcon;

  @NonNull
  public final TextView sponsorLink;

  private FwVideoFeedLayoutSponsorContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sponsorContainer, @NonNull AppCompatImageView sponsorIcon,
      @NonNull TextView sponsorLink) {
    this.rootView = rootView;
    this.sponsorContainer = sponsorContainer;
    this.sponsorIcon = sponsorIcon;
    this.sponsorLink = sponsorLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedLayoutSponsorContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedLayoutSponsorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same contract as the other bindings: parent only supplies layout params unless
    // attachToParent is true, and in that case it must be non-null.
    View root = inflater.inflate(R.layout.fw_video_feed__layout_sponsor_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedLayoutSponsorContainerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before either child is checked.
      LinearLayout sponsorContainer = (LinearLayout) rootView;

      id = R.id.sponsor_icon;
      AppCompatImageView sponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (sponsorIcon == null) {
        break missingId;
      }

      // When sponsor_icon and sponsor_link are both missing, only sponsor_icon is reported,
      // because its break already left the block.
      id = R.id.sponsor_link;
      TextView sponsorLink = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLink == null) {
        break missingId;
      }

      return new FwVideoFeedLayoutSponsorContainerBinding((LinearLayout) rootView,
          sponsorContainer, sponsorIcon, sponsorLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
