/*
 * Binds the scroll layout, a FrameLayout root with one RecyclerView. inflate builds
 * R.layout.fragment_app_layout_scroll and hands the root to bind. bind casts the root into
 * appLayoutContentContainer, requires the RecyclerView by id, and otherwise throws with that id's
 * name. getRoot and appLayoutContentContainer return the same view.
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

public final class FragmentAppLayoutScrollBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Not found by id. It holds the cast root, so it is the same object as rootView.
     */
    @NonNull
    public final FrameLayout appLayoutContentContainer;

    @NonNull
    public final RecyclerView appLayoutScrollRv;

    private FragmentAppLayoutScrollBinding(@NonNull FrameLayout rootView,
                                           @NonNull FrameLayout appLayoutContentContainer,
                                           @NonNull RecyclerView appLayoutScrollRv) {
        this.rootView = rootView;
        this.appLayoutContentContainer = appLayoutContentContainer;
        this.appLayoutScrollRv = appLayoutScrollRv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppLayoutScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppLayoutScrollBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that the returned view is the layout root rather than parent.
        // Attaching, if asked for, happens just after.
        View root = inflater.inflate(R.layout.fragment_app_layout_scroll, parent, false);
        // A true attachToParent with a null parent calls addView on null, so callers must pass a
        // parent in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppLayoutScrollBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to report its id.
        FrameLayout appLayoutContentContainer = (FrameLayout) rootView;

        // The root cast has already run above, so a wrong root type throws ClassCastException
        // before any child lookup.
        int id;
        missingId:
        {
            // The only lookup, so a failure here is the only way to reach the throw.
            id = R.id.app_layout_scroll_rv;
            RecyclerView appLayoutScrollRv = ViewBindings.findChildViewById(rootView, id);
            if (appLayoutScrollRv == null) {
                break missingId;
            }

            return new FragmentAppLayoutScrollBinding((FrameLayout) rootView,
                    appLayoutContentContainer, appLayoutScrollRv);
        }
        // id still holds the RecyclerView's id, named in full for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
