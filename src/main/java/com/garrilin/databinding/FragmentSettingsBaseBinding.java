/*
 * Binds the fragment_settings_base layout, a FrameLayout whose single required child is a
 * FragmentContainerView. inflate creates the layout and bind checks that the container exists
 * before returning a holder. The root is exposed both through getRoot and as settingsBaseWrapper.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentSettingsBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout settingsBaseWrapper;

  /**
   * Non-null after bind; it is found beneath the root by its id.
   */
  @NonNull
  public final FragmentContainerView settingsFragmentContainer;

  private FragmentSettingsBaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout settingsBaseWrapper,
      @NonNull FragmentContainerView settingsFragmentContainer) {
    this.rootView = rootView;
    this.settingsBaseWrapper = settingsBaseWrapper;
    this.settingsFragmentContainer = settingsFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so attachment depends only on
    // attachToParent, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before the container check.
      FrameLayout settingsBaseWrapper = (FrameLayout) rootView;

      // This is the only id assigned, so a failure always reports settings_fragment_container.
      id = R.id.settings_fragment_container;
      FragmentContainerView settingsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentContainer == null) {
        break missingId;
      }

      return new FragmentSettingsBaseBinding((FrameLayout) rootView, settingsBaseWrapper,
          settingsFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
