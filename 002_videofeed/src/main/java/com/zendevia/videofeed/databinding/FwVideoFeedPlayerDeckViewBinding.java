/*
 * Binds the deck layout, whose ConstraintLayout root holds an FwProgressBar and a
 * FireworkRecyclerView. inflate builds the tree, and bind resolves the two children by ID. bind
 * returns a binding in which playerDeckContainer is the root itself, or throws with the name of
 * the first missing ID.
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

public final class FwVideoFeedPlayerDeckViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root instead of finding a child.
   */
  @NonNull
  public final ConstraintLayout playerDeckContainer;

  @NonNull
  public final FwProgressBar progressBar;

  @NonNull
  public final FireworkRecyclerView recyclerView;

  private FwVideoFeedPlayerDeckViewBinding(@NonNull ConstraintLayout rootView,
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
  public static FwVideoFeedPlayerDeckViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by addView only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fw_video_feed_player_deck_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedPlayerDeckViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This step assigns no id, but every break below comes after a lookup that does, so the
      // message code always has an ID. A root of the wrong type throws ClassCastException here.
      ConstraintLayout playerDeckContainer = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      FwProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FireworkRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FwVideoFeedPlayerDeckViewBinding((ConstraintLayout) rootView, playerDeckContainer,
          progressBar, recyclerView);
    }
    // Reached only after a break, and names whichever of the progress bar or recycler view IDs was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
