/*
 * Finds the thirteen named child views of the chat layout once and keeps them in public final
 * fields, so callers reach each view without searching the tree again. Either inflate overload
 * inflates R.layout.fragment_chat and hands the new tree to bind, and callers that already hold an
 * inflated tree can call bind directly. bind looks the views up in a fixed order and either builds
 * the object through the private constructor or throws for the first id it cannot find. getRoot
 * returns the top view bind was given, and the object keeps no other state.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; its type is fixed by the cast in bind, so the
   * layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatCloseButton;

  @NonNull
  public final TextView chatCommentsTv;

  @NonNull
  public final EditText chatInputMessage;

  @NonNull
  public final LinearLayout chatLl1;

  @NonNull
  public final LinearLayout chatLl2;

  @NonNull
  public final TextView chatLoadMoreContent;

  @NonNull
  public final TextView chatNoCommentsTv;

  @NonNull
  public final TextView chatNumberCommentsTv;

  @NonNull
  public final ImageView chatProfileIcon;

  @NonNull
  public final ProgressBar chatProgressBar;

  @NonNull
  public final RecyclerView chatRv;

  @NonNull
  public final ImageView chatScrollDownIcon;

  @NonNull
  public final ImageView chatSendIcon;

  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatCloseButton, @NonNull TextView chatCommentsTv,
      @NonNull EditText chatInputMessage, @NonNull LinearLayout chatLl1,
      @NonNull LinearLayout chatLl2, @NonNull TextView chatLoadMoreContent,
      @NonNull TextView chatNoCommentsTv, @NonNull TextView chatNumberCommentsTv,
      @NonNull ImageView chatProfileIcon, @NonNull ProgressBar chatProgressBar,
      @NonNull RecyclerView chatRv, @NonNull ImageView chatScrollDownIcon,
      @NonNull ImageView chatSendIcon) {
    this.rootView = rootView;
    this.chatCloseButton = chatCloseButton;
    this.chatCommentsTv = chatCommentsTv;
    this.chatInputMessage = chatInputMessage;
    this.chatLl1 = chatLl1;
    this.chatLl2 = chatLl2;
    this.chatLoadMoreContent = chatLoadMoreContent;
    this.chatNoCommentsTv = chatNoCommentsTv;
    this.chatNumberCommentsTv = chatNumberCommentsTv;
    this.chatProfileIcon = chatProfileIcon;
    this.chatProgressBar = chatProgressBar;
    this.chatRv = chatRv;
    this.chatScrollDownIcon = chatScrollDownIcon;
    this.chatSendIcon = chatSendIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own top view rather than parent,
    // which bind needs; parent is still passed so the inflater can build layout params of the
    // parent's type for that view.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // parent is only dereferenced on this branch, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.chat_close_button;
      // findChildViewById searches below rootView without matching rootView itself; its generic
      // result is cast to ImageView, so a view with this id but of another class throws
      // ClassCastException here rather than breaking out.
      ImageView chatCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (chatCloseButton == null) {
        break missingId;
      }

      id = R.id.chat_comments_tv;
      TextView chatCommentsTv = ViewBindings.findChildViewById(rootView, id);
      if (chatCommentsTv == null) {
        break missingId;
      }

      id = R.id.chat_input_message;
      EditText chatInputMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatInputMessage == null) {
        break missingId;
      }

      id = R.id.chat_ll_1;
      LinearLayout chatLl1 = ViewBindings.findChildViewById(rootView, id);
      if (chatLl1 == null) {
        break missingId;
      }

      id = R.id.chat_ll_2;
      LinearLayout chatLl2 = ViewBindings.findChildViewById(rootView, id);
      if (chatLl2 == null) {
        break missingId;
      }

      id = R.id.chat_load_more_content;
      TextView chatLoadMoreContent = ViewBindings.findChildViewById(rootView, id);
      if (chatLoadMoreContent == null) {
        break missingId;
      }

      id = R.id.chat_no_comments_tv;
      TextView chatNoCommentsTv = ViewBindings.findChildViewById(rootView, id);
      if (chatNoCommentsTv == null) {
        break missingId;
      }

      id = R.id.chat_number_comments_tv;
      TextView chatNumberCommentsTv = ViewBindings.findChildViewById(rootView, id);
      if (chatNumberCommentsTv == null) {
        break missingId;
      }

      id = R.id.chat_profile_icon;
      ImageView chatProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatProfileIcon == null) {
        break missingId;
      }

      id = R.id.chat_progress_bar;
      ProgressBar chatProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chatProgressBar == null) {
        break missingId;
      }

      id = R.id.chat_rv;
      RecyclerView chatRv = ViewBindings.findChildViewById(rootView, id);
      if (chatRv == null) {
        break missingId;
      }

      id = R.id.chat_scroll_down_icon;
      ImageView chatScrollDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatScrollDownIcon == null) {
        break missingId;
      }

      id = R.id.chat_send_icon;
      ImageView chatSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatSendIcon == null) {
        break missingId;
      }

      // Every child was found by this point, but the cast still throws ClassCastException if the
      // top view is not a ConstraintLayout.
      return new FragmentChatBinding((ConstraintLayout) rootView, chatCloseButton, chatCommentsTv,
          chatInputMessage, chatLl1, chatLl2, chatLoadMoreContent, chatNoCommentsTv,
          chatNumberCommentsTv, chatProfileIcon, chatProgressBar, chatRv, chatScrollDownIcon,
          chatSendIcon);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing chat_rv gives a message ending in id/chat_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
