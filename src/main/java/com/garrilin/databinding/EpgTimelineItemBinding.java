/*
 * Gives typed access to a layout whose root is itself a single TextView. Both inflate overloads
 * pass the new root to bind, which casts it, so getRoot and epgTimelineTv return the same object.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilin.R;

public final class EpgTimelineItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView epgTimelineTv;

  private EpgTimelineItemBinding(@NonNull TextView rootView, @NonNull TextView epgTimelineTv) {
    this.rootView = rootView;
    this.epgTimelineTv = epgTimelineTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters while still returning the layout's own
    // root, which bind needs.
    View root = inflater.inflate(R.layout.epg_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgTimelineItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed here, and a root of any other type fails with ClassCastException.
    TextView epgTimelineTv = (TextView) rootView;

    return new EpgTimelineItemBinding((TextView) rootView, epgTimelineTv);
  }
}
