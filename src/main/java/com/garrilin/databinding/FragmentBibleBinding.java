/*
 * Turns the fragment_bible layout into a typed holder for a screen with three
 * InstantAutoCompleteView dropdowns, a chapter text view, a title, a close button, a top bar and a
 * SettingsTopNavigationView. inflate creates the tree and delegates to bind. bind resolves eight
 * children by ID in a fixed order and stops at the first that is missing. bibleRoot is the root
 * LinearLayout itself rather than a looked-up child, so it and getRoot() return the same view.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;
import com.garrilin.ui.views.InstantAutoCompleteView;
import com.garrilin.ui.views.SettingsTopNavigationView;

public final class FragmentBibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InstantAutoCompleteView bibleAllBiblesDropdown;

  @NonNull
  public final SettingsTopNavigationView bibleBaseNavView;

  @NonNull
  public final InstantAutoCompleteView bibleBooksDropdown;

  @NonNull
  public final TextView bibleChapterContentTv;

  @NonNull
  public final InstantAutoCompleteView bibleChaptersDropdown;

  @NonNull
  public final ImageView bibleCloseBtn;

  @NonNull
  public final LinearLayout biblePlayerTopBar;

  @NonNull
  public final LinearLayout bibleRoot;

  @NonNull
  public final TextView bibleTitle;

  private FragmentBibleBinding(@NonNull LinearLayout rootView,
      @NonNull InstantAutoCompleteView bibleAllBiblesDropdown,
      @NonNull SettingsTopNavigationView bibleBaseNavView,
      @NonNull InstantAutoCompleteView bibleBooksDropdown,
      @NonNull TextView bibleChapterContentTv,
      @NonNull InstantAutoCompleteView bibleChaptersDropdown, @NonNull ImageView bibleCloseBtn,
      @NonNull LinearLayout biblePlayerTopBar, @NonNull LinearLayout bibleRoot,
      @NonNull TextView bibleTitle) {
    this.rootView = rootView;
    this.bibleAllBiblesDropdown = bibleAllBiblesDropdown;
    this.bibleBaseNavView = bibleBaseNavView;
    this.bibleBooksDropdown = bibleBooksDropdown;
    this.bibleChapterContentTv = bibleChapterContentTv;
    this.bibleChaptersDropdown = bibleChaptersDropdown;
    this.bibleCloseBtn = bibleCloseBtn;
    this.biblePlayerTopBar = biblePlayerTopBar;
    this.bibleRoot = bibleRoot;
    this.bibleTitle = bibleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached so it receives parent's layout parameters. It is then added
    // only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_bible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBibleBinding bind(@NonNull View rootView) {
    // Lookups run in this order: all-bibles dropdown, nav view, books dropdown, chapter content,
    // chapters dropdown, close button, top bar, title. id always holds the current one, so the
    // error names the earliest missing view.
    int id;
    missingId: {
      id = R.id.bible_all_bibles_dropdown;
      // The generic result is cast to the declared type on assignment. A view that carries this ID
      // but is not an InstantAutoCompleteView would throw ClassCastException here, not the
      // missing-view error.
      InstantAutoCompleteView bibleAllBiblesDropdown = ViewBindings.findChildViewById(rootView, id);
      if (bibleAllBiblesDropdown == null) {
        break missingId;
      }

      id = R.id.bible_base_nav_view;
      SettingsTopNavigationView bibleBaseNavView = ViewBindings.findChildViewById(rootView, id);
      if (bibleBaseNavView == null) {
        break missingId;
      }

      id = R.id.bible_books_dropdown;
      InstantAutoCompleteView bibleBooksDropdown = ViewBindings.findChildViewById(rootView, id);
      if (bibleBooksDropdown == null) {
        break missingId;
      }

      id = R.id.bible_chapter_content_tv;
      TextView bibleChapterContentTv = ViewBindings.findChildViewById(rootView, id);
      if (bibleChapterContentTv == null) {
        break missingId;
      }

      id = R.id.bible_chapters_dropdown;
      InstantAutoCompleteView bibleChaptersDropdown = ViewBindings.findChildViewById(rootView, id);
      if (bibleChaptersDropdown == null) {
        break missingId;
      }

      id = R.id.bible_close_btn;
      ImageView bibleCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (bibleCloseBtn == null) {
        break missingId;
      }

      id = R.id.bible_player_top_bar;
      LinearLayout biblePlayerTopBar = ViewBindings.findChildViewById(rootView, id);
      if (biblePlayerTopBar == null) {
        break missingId;
      }

      // This cast sits between the top-bar and title lookups. A root that is not a LinearLayout
      // fails here even if bible_title is also absent, so that missing ID would never be reported.
      LinearLayout bibleRoot = (LinearLayout) rootView;

      id = R.id.bible_title;
      TextView bibleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bibleTitle == null) {
        break missingId;
      }

      return new FragmentBibleBinding((LinearLayout) rootView, bibleAllBiblesDropdown,
          bibleBaseNavView, bibleBooksDropdown, bibleChapterContentTv, bibleChaptersDropdown,
          bibleCloseBtn, biblePlayerTopBar, bibleRoot, bibleTitle);
    }
    // For example, with every view present except the close button, the block is left while id is
    // R.id.bible_close_btn. The message names bible_close_btn, and neither the top bar nor the
    // title is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
