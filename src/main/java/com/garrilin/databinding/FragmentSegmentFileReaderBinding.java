/*
 * Gives typed access to the fragment_segment_file_reader layout: a FrameLayout root holding two
 * buttons, a ScrollView and a TextView. inflate creates the layout and hands its root to bind.
 * bind resolves the four children by id and throws with the name of the first one missing, so a
 * returned instance holds all four.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentSegmentFileReaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button segmentBtnClear;

  @NonNull
  public final Button segmentBtnScroll;

  @NonNull
  public final ScrollView segmentScroll;

  @NonNull
  public final TextView segmentText;

  private FragmentSegmentFileReaderBinding(@NonNull FrameLayout rootView,
      @NonNull Button segmentBtnClear, @NonNull Button segmentBtnScroll,
      @NonNull ScrollView segmentScroll, @NonNull TextView segmentText) {
    this.rootView = rootView;
    this.segmentBtnClear = segmentBtnClear;
    this.segmentBtnScroll = segmentBtnScroll;
    this.segmentScroll = segmentScroll;
    this.segmentText = segmentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSegmentFileReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSegmentFileReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; it is attached below only when
    // attachToParent is true, and a null parent in that case throws in addView.
    View root = inflater.inflate(R.layout.fragment_segment_file_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSegmentFileReaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run clear button, scroll button, scroll view, text; the first absent one breaks
    // out with its id stored. With only segment_text missing, the first three lookups succeed and
    // the message names segment_text.
    missingId: {
      id = R.id.segment_btn_clear;
      Button segmentBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (segmentBtnClear == null) {
        break missingId;
      }

      id = R.id.segment_btn_scroll;
      Button segmentBtnScroll = ViewBindings.findChildViewById(rootView, id);
      if (segmentBtnScroll == null) {
        break missingId;
      }

      id = R.id.segment_scroll;
      ScrollView segmentScroll = ViewBindings.findChildViewById(rootView, id);
      if (segmentScroll == null) {
        break missingId;
      }

      id = R.id.segment_text;
      TextView segmentText = ViewBindings.findChildViewById(rootView, id);
      if (segmentText == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new FragmentSegmentFileReaderBinding((FrameLayout) rootView, segmentBtnClear,
          segmentBtnScroll, segmentScroll, segmentText);
    }
    // The id left by the failed lookup becomes a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
