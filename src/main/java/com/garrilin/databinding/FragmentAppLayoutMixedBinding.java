/*
 * Binds the mixed layout, a FrameLayout root with one RecyclerView. inflate builds
 * R.layout.fragment_app_layout_mixed and passes the root to bind. bind casts the root, finds the
 * RecyclerView by id, and throws naming that id when it is absent. The root is reachable both
 * through getRoot and as appLayoutMixedRoot.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentAppLayoutMixedBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the same view as rootView, taken from the root cast in bind.
     */
    @NonNull
    public final FrameLayout appLayoutMixedRoot;

    @NonNull
    public final RecyclerView appLayoutMixedRv;

    private FragmentAppLayoutMixedBinding(@NonNull FrameLayout rootView,
                                          @NonNull FrameLayout appLayoutMixedRoot,
                                          @NonNull RecyclerView appLayoutMixedRv) {
        this.rootView = rootView;
        this.appLayoutMixedRoot = appLayoutMixedRoot;
        this.appLayoutMixedRv = appLayoutMixedRv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppLayoutMixedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppLayoutMixedBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so inflate returns the layout root that bind needs.
        // Parent supplies layout params only.
        View root = inflater.inflate(R.layout.fragment_app_layout_mixed, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppLayoutMixedBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to report its id.
        FrameLayout appLayoutMixedRoot = (FrameLayout) rootView;

        // The root cast above runs before this block, so a root that is not a FrameLayout fails
        // before the RecyclerView is ever looked up.
        int id;
        missingId:
        {
            // The single required child. Its absence is the only case that reaches the throw
            // below.
            id = R.id.app_layout_mixed_rv;
            RecyclerView appLayoutMixedRv = ViewBindings.findChildViewById(rootView, id);
            if (appLayoutMixedRv == null) {
                break missingId;
            }

            return new FragmentAppLayoutMixedBinding((FrameLayout) rootView, appLayoutMixedRoot,
                    appLayoutMixedRv);
        }
        // Reached only by break; id is the RecyclerView's id, turned into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
