/*
 * Binds the external content layout: a FrameLayout root containing a NestedScrollView and a
 * WebView. inflate builds R.layout.fragment_app_layout_external and hands the root to bind. bind
 * requires both children by id, throws with the first missing id's name, and otherwise stores the
 * root itself as externalUrlWrapper.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentAppLayoutExternalBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NestedScrollView appLayoutExternalNestedScrollView;

    @NonNull
    public final WebView appLayoutExternalWebview;

    /**
     * Not found by id. bind assigns the cast root here, so this field equals getRoot().
     */
    @NonNull
    public final FrameLayout externalUrlWrapper;

    private FragmentAppLayoutExternalBinding(@NonNull FrameLayout rootView,
                                             @NonNull NestedScrollView appLayoutExternalNestedScrollView,
                                             @NonNull WebView appLayoutExternalWebview,
                                             @NonNull FrameLayout externalUrlWrapper) {
        this.rootView = rootView;
        this.appLayoutExternalNestedScrollView = appLayoutExternalNestedScrollView;
        this.appLayoutExternalWebview = appLayoutExternalWebview;
        this.externalUrlWrapper = externalUrlWrapper;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppLayoutExternalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppLayoutExternalBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes inflate return the layout root rather than parent,
        // which is what bind receives. Parent is passed only for layout params.
        View root = inflater.inflate(R.layout.fragment_app_layout_external, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppLayoutExternalBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to report its id.
        int id;
        missingId:
        {
            // The scroll view is checked before the WebView, so when both ids are missing, the
            // message names the scroll view.
            id = R.id.app_layout_external_nested_scroll_view;
            NestedScrollView appLayoutExternalNestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (appLayoutExternalNestedScrollView == null) {
                break missingId;
            }

            id = R.id.app_layout_external_webview;
            // Typed assignment: a view with this id that is not a WebView throws
            // ClassCastException rather than taking the missing-id path.
            WebView appLayoutExternalWebview = ViewBindings.findChildViewById(rootView, id);
            if (appLayoutExternalWebview == null) {
                break missingId;
            }

            // The root cast follows the child lookups, so a missing child is reported before a
            // wrong root type is.
            FrameLayout externalUrlWrapper = (FrameLayout) rootView;

            return new FragmentAppLayoutExternalBinding((FrameLayout) rootView,
                    appLayoutExternalNestedScrollView, appLayoutExternalWebview, externalUrlWrapper);
        }
        // id still holds the failed lookup, and getResourceName gives its full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
