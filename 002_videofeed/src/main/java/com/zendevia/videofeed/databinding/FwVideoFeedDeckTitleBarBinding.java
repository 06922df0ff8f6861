/*
 * Binds the deck title bar layout to typed fields, so callers reach its full-screen, share, mute,
 * subtitle, live badge, title and sponsor views without doing their own lookups. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and stops at the first
 * absent one, throwing with that id's resource name. Once every child is found it builds the
 * holder, whose fields are final. The root must be a ConstraintLayout and is exposed twice, as
 * getRoot and as titleBarContainer.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.player.common.widget.caption.SubtitleToggleView;
import com.zendevia.player.common.widget.livebadge.LiveBadgeView;
import com.zendevia.player.common.widget.mute.MuteToggleView;
import com.zendevia.player.common.widget.title.TitleViewV2;
import com.zendevia.videofeed.R;

public final class FwVideoFeedDeckTitleBarBinding implements ViewBinding {
  /**
   * Holds the layout root; every public field points into this view's subtree, and
   * titleBarContainer refers to this same object.
   */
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
  public final AppCompatImageView sponsorIcon;

  @NonNull
  public final LinearLayout sponsorInfoContainer;

  @NonNull
  public final TextView sponsorLink;

  @NonNull
  public final LinearLayout sponsorLinkContainer;

  @NonNull
  public final SubtitleToggleView subtitleToggle;

  @NonNull
  public final TitleViewV2 title;

  @NonNull
  public final ConstraintLayout titleBarContainer;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument; the
   * final fields fix the set of views for the life of the holder.
   */
  private FwVideoFeedDeckTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fullScreen, @NonNull LiveBadgeView liveBadge,
      @NonNull MuteToggleView muteToggle, @NonNull ImageView share,
      @NonNull TextView sponsorAdLabel, @NonNull AppCompatImageView sponsorIcon,
      @NonNull LinearLayout sponsorInfoContainer, @NonNull TextView sponsorLink,
      @NonNull LinearLayout sponsorLinkContainer, @NonNull SubtitleToggleView subtitleToggle,
      @NonNull TitleViewV2 title, @NonNull ConstraintLayout titleBarContainer) {
    this.rootView = rootView;
    this.fullScreen = fullScreen;
    this.liveBadge = liveBadge;
    this.muteToggle = muteToggle;
    this.share = share;
    this.sponsorAdLabel = sponsorAdLabel;
    this.sponsorIcon = sponsorIcon;
    this.sponsorInfoContainer = sponsorInfoContainer;
    this.sponsorLink = sponsorLink;
    this.sponsorLinkContainer = sponsorLinkContainer;
    this.subtitleToggle = subtitleToggle;
    this.title = title;
    this.titleBarContainer = titleBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no LayoutParams from a container and is not attached, so the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FwVideoFeedDeckTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedDeckTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent still supplies LayoutParams but inflate
    // returns the layout root rather than the parent. addView then attaches it, which means
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fw_video_feed__deck_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedDeckTitleBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break from this labeled block skips the return and falls to the throw below, with id still
    // holding the failed lookup. For example, if share is absent, the first three checks pass, id
    // is R.id.share and the message names that resource.
    missingId: {
      id = R.id.fullScreen;
      // findChildViewById returns null instead of throwing when no child has the id, which lets
      // each check route to the shared error path.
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

      id = R.id.sponsor_icon;
      AppCompatImageView sponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (sponsorIcon == null) {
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

      id = R.id.title;
      TitleViewV2 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup is done here because the container is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      ConstraintLayout titleBarContainer = (ConstraintLayout) rootView;

      return new FwVideoFeedDeckTitleBarBinding((ConstraintLayout) rootView, fullScreen, liveBadge,
          muteToggle, share, sponsorAdLabel, sponsorIcon, sponsorInfoContainer, sponsorLink,
          sponsorLinkContainer, subtitleToggle, title, titleBarContainer);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
