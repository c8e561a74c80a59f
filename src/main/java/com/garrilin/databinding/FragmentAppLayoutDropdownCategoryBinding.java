/*
 * Binds the dropdown category layout, whose LinearLayout root holds a TabLayout, a FrameLayout
 * wrapper and a ViewPager2. inflate builds R.layout.fragment_app_layout_dropdown_category and
 * passes the root to bind. bind casts the root, finds the three children by id, and throws naming
 * the first one that is absent. The root is exposed both through getRoot and as dropdownRoot.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.garrilin.R;

public final class FragmentAppLayoutDropdownCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView. bind fills it from the cast root, not from an id lookup.
     */
    @NonNull
    public final LinearLayout dropdownRoot;

    @NonNull
    public final TabLayout dropdownTabLayout;

    @NonNull
    public final FrameLayout dropdownTabLayoutWrapper;

    @NonNull
    public final ViewPager2 dropdownViewPager;

    private FragmentAppLayoutDropdownCategoryBinding(@NonNull LinearLayout rootView,
                                                     @NonNull LinearLayout dropdownRoot,
                                                     @NonNull TabLayout dropdownTabLayout,
                                                     @NonNull FrameLayout dropdownTabLayoutWrapper,
                                                     @NonNull ViewPager2 dropdownViewPager) {
        this.rootView = rootView;
        this.dropdownRoot = dropdownRoot;
        this.dropdownTabLayout = dropdownTabLayout;
        this.dropdownTabLayoutWrapper = dropdownTabLayoutWrapper;
        this.dropdownViewPager = dropdownViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppLayoutDropdownCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no LayoutParams from a container and is left unattached for
        // the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppLayoutDropdownCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that inflate returns the layout root itself, which bind requires.
        // Parent only supplies layout params; attaching happens below.
        View root = inflater.inflate(R.layout.fragment_app_layout_dropdown_category, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppLayoutDropdownCategoryBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to report its id.
        int id;
        missingId:
        {
            // The cast comes first, so a root that is not a LinearLayout fails with
            // ClassCastException before any child id is checked.
            LinearLayout dropdownRoot = (LinearLayout) rootView;

            // The order is tab layout, then its wrapper, then the pager. When several are missing,
            // only the earliest in this order is named.
            id = R.id.dropdown_tab_layout;
            TabLayout dropdownTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (dropdownTabLayout == null) {
                break missingId;
            }

            id = R.id.dropdown_tab_layout_wrapper;
            FrameLayout dropdownTabLayoutWrapper = ViewBindings.findChildViewById(rootView, id);
            if (dropdownTabLayoutWrapper == null) {
                break missingId;
            }

            id = R.id.dropdown_view_pager;
            // Assigned to a ViewPager2 without an explicit cast. A view with this id but another
            // class throws ClassCastException instead of being reported missing.
            ViewPager2 dropdownViewPager = ViewBindings.findChildViewById(rootView, id);
            if (dropdownViewPager == null) {
                break missingId;
            }

            return new FragmentAppLayoutDropdownCategoryBinding((LinearLayout) rootView, dropdownRoot,
                    dropdownTabLayout, dropdownTabLayoutWrapper, dropdownViewPager);
        }
        // Only reached by break, with id left at the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
