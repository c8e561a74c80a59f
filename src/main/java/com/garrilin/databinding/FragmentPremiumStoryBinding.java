/*
 * Wraps the fragment_premium_story layout and keeps typed references to a Button, a message
 * TextView and a Media3 PlayerView inside a ConstraintLayout root. Both inflate overloads create
 * the view tree and then call bind, which can also wrap a view that is already inflated. bind
 * resolves the children in a fixed order: button, message, then video. It throws for the first one
 * whose ID is absent, so only one missing view is reported at a time.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentPremiumStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button premiumStoryButton;

  @NonNull
  public final TextView premiumStoryMessageTv;

  @NonNull
  public final PlayerView premiumStoryVideoView;

  /**
   * Same object as rootView, exposed publicly under the layout's own ID.
   */
  @NonNull
  public final ConstraintLayout root;

  private FragmentPremiumStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button premiumStoryButton, @NonNull TextView premiumStoryMessageTv,
      @NonNull PlayerView premiumStoryVideoView, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.premiumStoryButton = premiumStoryButton;
    this.premiumStoryMessageTv = premiumStoryMessageTv;
    this.premiumStoryVideoView = premiumStoryVideoView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind searches the layout's own tree. When
    // attachToParent is true it is then added to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_premium_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumStoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id is set to the view about to be searched, so breaking out leaves the
    // failing ID in id for the message built after the block.
    missingId: {
      id = R.id.premium_story_button;
      Button premiumStoryButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumStoryButton == null) {
        break missingId;
      }

      id = R.id.premium_story_message_tv;
      TextView premiumStoryMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (premiumStoryMessageTv == null) {
        break missingId;
      }

      id = R.id.premium_story_video_view;
      PlayerView premiumStoryVideoView = ViewBindings.findChildViewById(rootView, id);
      if (premiumStoryVideoView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the root view is itself the view carrying
      // this ID.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentPremiumStoryBinding((ConstraintLayout) rootView, premiumStoryButton,
          premiumStoryMessageTv, premiumStoryVideoView, root);
    }
    // getResourceName converts the integer ID into a readable name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
