/*
 * Inflates the player-deck layout and keeps typed references to its root, an FwProgressBar and a
 * FireworkRecyclerView. Both inflate overloads end in bind. bind checks that each required child
 * exists before building the binding, and otherwise throws with the missing id's resource name.
 * The public playerDeckContainer field is the root view itself, not a separate child.
 */
package com.zendevia.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendevia.uikit.widget.FwProgressBar;
import com.zendevia.videofeed.FireworkRecyclerView;
import com.zendevia.videofeed.R;

public final class FwVideoFeedViewPlayerDeckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout playerDeckContainer;

  @NonNull
  public final FwProgressBar progressBar;

  @NonNull
  public final FireworkRecyclerView recyclerView;

  private FwVideoFeedViewPlayerDeckBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout playerDeckContainer, @NonNull FwProgressBar progressBar,
      @NonNull FireworkRecyclerView recyclerView) {
    this.rootView = rootView;
    this.playerDeckContainer = playerDeckContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedViewPlayerDeckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedViewPlayerDeckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from the parent, while attaching happens only on request
    // below. A true attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fw_video_feed__view_player_deck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedViewPlayerDeckBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // No lookup happens here: the container is the root cast once. getRoot and
      // playerDeckContainer return the same object, and a non-ConstraintLayout root fails with
      // ClassCastException.
      ConstraintLayout playerDeckContainer = (ConstraintLayout) rootView;

      // This layout's ids are camelCase (progressBar, recyclerView), unlike the snake_case ids in
      // the sibling bindings. The R.id names must match the layout XML exactly.
      id = R.id.progressBar;
      FwProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only if the progress bar was found, so id always names the first missing view when
      // the block is left.
      id = R.id.recyclerView;
      FireworkRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FwVideoFeedViewPlayerDeckBinding((ConstraintLayout) rootView,
          playerDeckContainer, progressBar, recyclerView);
    }
    // getResourceName converts id to its package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
