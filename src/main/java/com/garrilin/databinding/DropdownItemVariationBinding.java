/*
 * Binds a variation dropdown entry laid out as one TextView. bind stores that root both as the
 * root and as dropdownTextView, so there is no child search and nothing to report as missing.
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

/** A {@link ViewBinding} implementation. */
public final class DropdownItemVariationBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView dropdownTextView;

  private DropdownItemVariationBinding(@NonNull TextView rootView,
      @NonNull TextView dropdownTextView) {
    this.rootView = rootView;
    this.dropdownTextView = dropdownTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemVariationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the inflated entry is detached and gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemVariationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. addView below does the attaching and throws
    // a NullPointerException when parent is null but attachToParent is true.
    View root = inflater.inflate(R.layout.dropdown_item_variation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemVariationBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this check is what turns a null argument into a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException. Both the root and
    // dropdownTextView hold this same view.
    TextView dropdownTextView = (TextView) rootView;

    return new DropdownItemVariationBinding((TextView) rootView, dropdownTextView);
  }
}
