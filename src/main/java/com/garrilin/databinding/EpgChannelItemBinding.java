/*
 * Binds a channel cell whose whole layout is one ImageView. bind casts that root and stores it
 * both as the root and as channelImage, so there is no child lookup.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilin.R;

/** A {@link ViewBinding} implementation. */
public final class EpgChannelItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView channelImage;

  private EpgChannelItemBinding(@NonNull ImageView rootView, @NonNull ImageView channelImage) {
    this.rootView = rootView;
    this.channelImage = channelImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the cell stays detached and gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. addView below attaches the cell and throws when
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.epg_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgChannelItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this gives a null argument a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException. The same object becomes both the
    // root and channelImage.
    ImageView channelImage = (ImageView) rootView;

    return new EpgChannelItemBinding((ImageView) rootView, channelImage);
  }
}
