/*
 * Binds a layout whose root is itself a Space, so there are no children to look up: bind only
 * casts the root and exposes that one view both as the root and as the empty field.
 */
package com.zendevia.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendevia.videofeed.R;

public final class FwVideoFeedPlayerDeckItemEmptyBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  @NonNull
  public final Space empty;

  private FwVideoFeedPlayerDeckItemEmptyBinding(@NonNull Space rootView, @NonNull Space empty) {
    this.rootView = rootView;
    this.empty = empty;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fw_video_feed_player_deck_item_empty, parent, false);
    // As with the other bindings, attaching happens by hand after inflating with attach set to
    // false, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckItemEmptyBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, since there are no child lookups that
    // would otherwise report it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the empty field are the same Space object; a root of any other type throws
    // ClassCastException.
    Space empty = (Space) rootView;

    return new FwVideoFeedPlayerDeckItemEmptyBinding((Space) rootView, empty);
  }
}
