/*
 * Binds the list layout, a FrameLayout root with one RecyclerView. inflate builds
 * R.layout.fragment_app_layout_list and calls bind. bind finds the RecyclerView by id, throws
 * naming that id if it is absent, and stores the root as both rootView and
 * listLayoutContentContainer.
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

public final class FragmentAppLayoutListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView appLayoutListRv;

    /**
     * Same object as rootView. It comes from casting the root in bind, not from an id.
     */
    @NonNull
    public final FrameLayout listLayoutContentContainer;

    private FragmentAppLayoutListBinding(@NonNull FrameLayout rootView,
                                         @NonNull RecyclerView appLayoutListRv,
                                         @NonNull FrameLayout listLayoutContentContainer) {
        this.rootView = rootView;
        this.appLayoutListRv = appLayoutListRv;
        this.listLayoutContentContainer = listLayoutContentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppLayoutListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppLayoutListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the layout root, not parent, comes back for bind. Parent only
        // shapes the LayoutParams.
        View root = inflater.inflate(R.layout.fragment_app_layout_list, parent, false);
        // attachToParent true with a null parent would call addView on null, so a parent is
        // required in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppLayoutListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to report its id.
        int id;
        missingId:
        {
            // The RecyclerView is the only id looked up, so it is the only id this method can
            // report as missing.
            id = R.id.app_layout_list_rv;
            RecyclerView appLayoutListRv = ViewBindings.findChildViewById(rootView, id);
            if (appLayoutListRv == null) {
                break missingId;
            }

            // Cast after the lookup, so a missing RecyclerView is reported even when the root type
            // is also wrong.
            FrameLayout listLayoutContentContainer = (FrameLayout) rootView;

            return new FragmentAppLayoutListBinding((FrameLayout) rootView, appLayoutListRv,
                    listLayoutContentContainer);
        }
        // Resolves the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
