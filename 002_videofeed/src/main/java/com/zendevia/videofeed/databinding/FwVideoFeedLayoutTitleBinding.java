/*
 * Wraps a layout whose root is a single TextView and exposes it both as getRoot and as title. bind
 * does no child lookups, only a null check and a cast.
 */
package com.zendevia.videofeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendevia.videofeed.R;

public final class FwVideoFeedLayoutTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private FwVideoFeedLayoutTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FwVideoFeedLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwVideoFeedLayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fw_video_feed__layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwVideoFeedLayoutTitleBinding bind(@NonNull View rootView) {
    // With no lookup that could fail, this explicit check is the only failure path for a null root
    // and reports it as NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the title itself, so title and rootView are one object, and a root that is not a
    // TextView throws ClassCastException. The grid and horizontal item bindings call this on their
    // included title views.
    TextView title = (TextView) rootView;

    return new FwVideoFeedLayoutTitleBinding((TextView) rootView, title);
  }
}
