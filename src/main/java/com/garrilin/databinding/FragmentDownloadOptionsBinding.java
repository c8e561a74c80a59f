/*
 * Wraps the fragment_download_options layout so callers get typed, non-null references to its
 * views. The two inflate overloads build the view tree and pass its root to bind. bind looks up
 * each required view by id and passes them all to the private constructor. Since bind is the only
 * way to get an instance, a binding exists only when every listed view was found; otherwise bind
 * throws, naming the first id that failed. The instance holds nothing but these final view
 * references.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;
import com.garrilin.ui.views.SettingsTopNavigationView;

/**
 * Implements ViewBinding so code that knows only the interface can still reach the root through
 * getRoot.
 */
public final class FragmentDownloadOptionsBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed through getRoot; it is the same object as
   * downloadOptionsRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton downloadOptionsHighQualityButton;

  @NonNull
  public final TextView downloadOptionsHighQualityDesc;

  @NonNull
  public final RadioButton downloadOptionsMediumQualityButton;

  @NonNull
  public final TextView downloadOptionsMediumQualityDesc;

  /**
   * Typed as the custom SettingsTopNavigationView, so the layout must declare that class for this
   * id or bind fails with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final SettingsTopNavigationView downloadOptionsNavView;

  @NonNull
  public final RadioGroup downloadOptionsRadioGroup;

  /**
   * Not found by id but set from the root view cast to LinearLayout, so it always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout downloadOptionsRoot;

  @NonNull
  public final RadioButton downloadOptionsStandardQualityButton;

  @NonNull
  public final TextView downloadOptionsStandardQualityDesc;

  @NonNull
  public final ImageView downloadOptionsVideoQualityIv;

  @NonNull
  public final TextView downloadOptionsVideoQualityTv;

  @NonNull
  public final ImageView downloadOptionsWifiIv;

  @NonNull
  public final LinearLayout downloadOptionsWifiOnlyWrapper;

  /**
   * A SwitchCompat rather than a framework Switch, so a layout that declares a different switch
   * class for this id makes bind throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat downloadOptionsWifiSwitch;

  @NonNull
  public final TextView downloadOptionsWifiTv;

  /**
   * Private and called only from bind, which passes views already checked non-null. Three
   * parameters are RadioButtons and several are TextViews, so a swap in bind's argument list would
   * still compile but wire the wrong views; keep both lists in the same order.
   */
  private FragmentDownloadOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton downloadOptionsHighQualityButton,
      @NonNull TextView downloadOptionsHighQualityDesc,
      @NonNull RadioButton downloadOptionsMediumQualityButton,
      @NonNull TextView downloadOptionsMediumQualityDesc,
      @NonNull SettingsTopNavigationView downloadOptionsNavView,
      @NonNull RadioGroup downloadOptionsRadioGroup, @NonNull LinearLayout downloadOptionsRoot,
      @NonNull RadioButton downloadOptionsStandardQualityButton,
      @NonNull TextView downloadOptionsStandardQualityDesc,
      @NonNull ImageView downloadOptionsVideoQualityIv,
      @NonNull TextView downloadOptionsVideoQualityTv, @NonNull ImageView downloadOptionsWifiIv,
      @NonNull LinearLayout downloadOptionsWifiOnlyWrapper,
      @NonNull SwitchCompat downloadOptionsWifiSwitch, @NonNull TextView downloadOptionsWifiTv) {
    this.rootView = rootView;
    this.downloadOptionsHighQualityButton = downloadOptionsHighQualityButton;
    this.downloadOptionsHighQualityDesc = downloadOptionsHighQualityDesc;
    this.downloadOptionsMediumQualityButton = downloadOptionsMediumQualityButton;
    this.downloadOptionsMediumQualityDesc = downloadOptionsMediumQualityDesc;
    this.downloadOptionsNavView = downloadOptionsNavView;
    this.downloadOptionsRadioGroup = downloadOptionsRadioGroup;
    this.downloadOptionsRoot = downloadOptionsRoot;
    this.downloadOptionsStandardQualityButton = downloadOptionsStandardQualityButton;
    this.downloadOptionsStandardQualityDesc = downloadOptionsStandardQualityDesc;
    this.downloadOptionsVideoQualityIv = downloadOptionsVideoQualityIv;
    this.downloadOptionsVideoQualityTv = downloadOptionsVideoQualityTv;
    this.downloadOptionsWifiIv = downloadOptionsWifiIv;
    this.downloadOptionsWifiOnlyWrapper = downloadOptionsWifiOnlyWrapper;
    this.downloadOptionsWifiSwitch = downloadOptionsWifiSwitch;
    this.downloadOptionsWifiTv = downloadOptionsWifiTv;
  }

  /**
   * Returns the same root that was passed to bind; the narrowed LinearLayout return type spares
   * callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to resolve the root's layout parameters
   * against, and nothing is attached.
   */
  @NonNull
  public static FragmentDownloadOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentDownloadOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so parent only supplies layout parameters and
    // the inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_download_options, parent, false);
    // Attaching by hand before bind means the view is already in the parent even if bind then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout whose descendants carry every id below. A missing id
   * throws NullPointerException, and a view of the wrong class throws ClassCastException at its
   * assignment.
   */
  @NonNull
  public static FragmentDownloadOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view being searched, so a break
      // leaves the failing id behind for the message below.
      id = R.id.download_options_high_quality_button;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      RadioButton downloadOptionsHighQualityButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsHighQualityButton == null) {
        break missingId;
      }

      id = R.id.download_options_high_quality_desc;
      TextView downloadOptionsHighQualityDesc = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsHighQualityDesc == null) {
        break missingId;
      }

      id = R.id.download_options_medium_quality_button;
      RadioButton downloadOptionsMediumQualityButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsMediumQualityButton == null) {
        break missingId;
      }

      id = R.id.download_options_medium_quality_desc;
      TextView downloadOptionsMediumQualityDesc = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsMediumQualityDesc == null) {
        break missingId;
      }

      id = R.id.download_options_nav_view;
      SettingsTopNavigationView downloadOptionsNavView = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsNavView == null) {
        break missingId;
      }

      id = R.id.download_options_radio_group;
      RadioGroup downloadOptionsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsRadioGroup == null) {
        break missingId;
      }

      // Taken by cast instead of a lookup, because a child search would never match the root's own
      // id; this step has no break.
      LinearLayout downloadOptionsRoot = (LinearLayout) rootView;

      id = R.id.download_options_standard_quality_button;
      RadioButton downloadOptionsStandardQualityButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsStandardQualityButton == null) {
        break missingId;
      }

      id = R.id.download_options_standard_quality_desc;
      TextView downloadOptionsStandardQualityDesc = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsStandardQualityDesc == null) {
        break missingId;
      }

      id = R.id.download_options_video_quality_iv;
      ImageView downloadOptionsVideoQualityIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsVideoQualityIv == null) {
        break missingId;
      }

      id = R.id.download_options_video_quality_tv;
      TextView downloadOptionsVideoQualityTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsVideoQualityTv == null) {
        break missingId;
      }

      id = R.id.download_options_wifi_iv;
      ImageView downloadOptionsWifiIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsWifiIv == null) {
        break missingId;
      }

      id = R.id.download_options_wifi_only_wrapper;
      LinearLayout downloadOptionsWifiOnlyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsWifiOnlyWrapper == null) {
        break missingId;
      }

      id = R.id.download_options_wifi_switch;
      SwitchCompat downloadOptionsWifiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsWifiSwitch == null) {
        break missingId;
      }

      id = R.id.download_options_wifi_tv;
      TextView downloadOptionsWifiTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadOptionsWifiTv == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as downloadOptionsRoot, so
      // both fields hold one object.
      return new FragmentDownloadOptionsBinding((LinearLayout) rootView,
          downloadOptionsHighQualityButton, downloadOptionsHighQualityDesc,
          downloadOptionsMediumQualityButton, downloadOptionsMediumQualityDesc,
          downloadOptionsNavView, downloadOptionsRadioGroup, downloadOptionsRoot,
          downloadOptionsStandardQualityButton, downloadOptionsStandardQualityDesc,
          downloadOptionsVideoQualityIv, downloadOptionsVideoQualityTv, downloadOptionsWifiIv,
          downloadOptionsWifiOnlyWrapper, downloadOptionsWifiSwitch, downloadOptionsWifiTv);
    }
    // getResourceName yields a package:type/entry string. For example, if the first two lookups
    // succeed and the medium quality button is absent, id holds
    // download_options_medium_quality_button and the message ends in
    // id/download_options_medium_quality_button. Later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract of bind and both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
