/*
 * Binds the deck title bar layout to typed view references. inflate builds the views and passes
 * the root to bind, which looks up each required child by id, and the constructor stores the
 * results in final fields. A binding is built only when every lookup succeeds; the first missing
 * id ends the lookup and is named in a NullPointerException. The root must be a ConstraintLayout
 * because bind casts it, and titleBarContainer is that same root object.
 */
package com.zendevia.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.player.common.widget.caption.SubtitleToggleView;
import com.zendevia.player.common.widget.livebadge.LiveBadgeView;
import com.zendevia.player.common.widget.mute.MuteToggleView;
import com.zendevia.videofeed.R;

/**
 * All references are fixed at construction, so callers read views straight from these fields
 * instead of searching the hierarchy again.
 */
public final class FwVideoFeedDeckTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final LiveBadgeView liveBadge;

  @NonNull
  public final MuteToggleView muteToggle;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView sponsorAdLabel;

  @NonNull
  public final LinearLayout sponsorInfoContainer;

  @NonNull
  public final TextView sponsorLink;

  @NonNull
  public final LinearLayout sponsorLinkContainer;

  @NonNull
  public final SubtitleToggleView subtitleToggle;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout titleBarContainer;

  private FwVideoFeedDeckTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fullScreen, @NonNull LiveBadgeView liveBadge,
      @NonNull MuteToggleView muteToggle, @NonNull ImageView share,
      @NonNull TextView sponsorAdLabel, @NonNull LinearLayout sponsorInfoContainer,
      @NonNull TextView sponsorLink, @NonNull LinearLayout sponsorLinkContainer,
      @NonNull SubtitleToggleView subtitleToggle, @NonNull ConstraintLayout titleBarContainer) {
    this.rootView = rootView;
    this.fullScreen = fullScreen;
    this.liveBadge = liveBadge;
    this.muteToggle = muteToggle;
    this.share = share;
    this.sponsorAdLabel = sponsorAdLabel;
    this.sponsorInfoContainer = sponsorInfoContainer;
    this.sponsorLink = sponsorLink;
    this.sponsorLinkContainer = sponsorLinkContainer;
    this.subtitleToggle = subtitleToggle;
    this.titleBarContainer = titleBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedDeckTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached, and the layout params written on the XML root are
    // not applied, because no container is available to generate them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedDeckTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while attachment is left to the explicit addView below; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fw_video_feed__deck_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedDeckTitleBarBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // A break is the only way out of this block to the throw below, and a full pass returns from
    // inside it.
    missingId: {
      id = R.id.fullScreen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.live_badge;
      LiveBadgeView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = R.id.mute_toggle;
      MuteToggleView muteToggle = ViewBindings.findChildViewById(rootView, id);
      if (muteToggle == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sponsor_ad_label;
      TextView sponsorAdLabel = ViewBindings.findChildViewById(rootView, id);
      if (sponsorAdLabel == null) {
        break missingId;
      }

      id = R.id.sponsor_info_container;
      LinearLayout sponsorInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsorInfoContainer == null) {
        break missingId;
      }

      id = R.id.sponsor_link;
      TextView sponsorLink = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLink == null) {
        break missingId;
      }

      id = R.id.sponsor_link_container;
      LinearLayout sponsorLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLinkContainer == null) {
        break missingId;
      }

      id = R.id.subtitle_toggle;
      SubtitleToggleView subtitleToggle = ViewBindings.findChildViewById(rootView, id);
      if (subtitleToggle == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException rather than the missing-view
      // error, after all nine lookups have passed.
      ConstraintLayout titleBarContainer = (ConstraintLayout) rootView;

      return new FwVideoFeedDeckTitleBarBinding((ConstraintLayout) rootView, fullScreen, liveBadge,
          muteToggle, share, sponsorAdLabel, sponsorInfoContainer, sponsorLink,
          sponsorLinkContainer, subtitleToggle, titleBarContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
