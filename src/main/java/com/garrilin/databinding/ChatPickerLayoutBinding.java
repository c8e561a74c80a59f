/*
 * Binds the chat picker screen: a ConstraintLayout root holding a back-button image, a selector
 * LinearLayout, two radio buttons with their text views, an image and a heading text. Both inflate
 * methods pass the new root to bind. bind checks eight children in a fixed order and builds the
 * binding only when all of them are present. Callers then use its public fields and getRoot.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

/** A {@link ViewBinding} implementation. */
public final class ChatPickerLayoutBinding implements ViewBinding {
  /**
   * Unlike the row bindings, no public field refers to the root, so getRoot is the only way to
   * reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatPickerBackButton;

  @NonNull
  public final LinearLayout chatSelectorLl;

  @NonNull
  public final RadioButton insideChatButton;

  @NonNull
  public final TextView insideChatText;

  @NonNull
  public final RadioButton insideIqButton;

  @NonNull
  public final ImageView insideIqImage;

  @NonNull
  public final TextView insideIqText;

  @NonNull
  public final TextView selectChatText;

  private ChatPickerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatPickerBackButton, @NonNull LinearLayout chatSelectorLl,
      @NonNull RadioButton insideChatButton, @NonNull TextView insideChatText,
      @NonNull RadioButton insideIqButton, @NonNull ImageView insideIqImage,
      @NonNull TextView insideIqText, @NonNull TextView selectChatText) {
    this.rootView = rootView;
    this.chatPickerBackButton = chatPickerBackButton;
    this.chatSelectorLl = chatSelectorLl;
    this.insideChatButton = insideChatButton;
    this.insideChatText = insideChatText;
    this.insideIqButton = insideIqButton;
    this.insideIqImage = insideIqImage;
    this.insideIqText = insideIqText;
    this.selectChatText = selectChatText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no parent layout parameters and is
    // left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout parameters when attaching is false. Attaching happens only
    // through addView below, which throws if parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.chat_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPickerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each ID is stored in id before its lookup, so a break reports the first absent view in this
    // order. For example, if both inside_iq_text and select_chat_text are missing, the message
    // names inside_iq_text, because it is checked first.
    missingId: {
      id = R.id.chat_picker_back_button;
      ImageView chatPickerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (chatPickerBackButton == null) {
        break missingId;
      }

      id = R.id.chat_selector_ll;
      LinearLayout chatSelectorLl = ViewBindings.findChildViewById(rootView, id);
      if (chatSelectorLl == null) {
        break missingId;
      }

      id = R.id.inside_chat_button;
      RadioButton insideChatButton = ViewBindings.findChildViewById(rootView, id);
      if (insideChatButton == null) {
        break missingId;
      }

      id = R.id.inside_chat_text;
      TextView insideChatText = ViewBindings.findChildViewById(rootView, id);
      if (insideChatText == null) {
        break missingId;
      }

      id = R.id.inside_iq_button;
      RadioButton insideIqButton = ViewBindings.findChildViewById(rootView, id);
      if (insideIqButton == null) {
        break missingId;
      }

      id = R.id.inside_iq_image;
      ImageView insideIqImage = ViewBindings.findChildViewById(rootView, id);
      if (insideIqImage == null) {
        break missingId;
      }

      id = R.id.inside_iq_text;
      TextView insideIqText = ViewBindings.findChildViewById(rootView, id);
      if (insideIqText == null) {
        break missingId;
      }

      id = R.id.select_chat_text;
      TextView selectChatText = ViewBindings.findChildViewById(rootView, id);
      if (selectChatText == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found. A root of another type that does
      // contain every child therefore throws ClassCastException here rather than the missing-view
      // error.
      return new ChatPickerLayoutBinding((ConstraintLayout) rootView, chatPickerBackButton,
          chatSelectorLl, insideChatButton, insideChatText, insideIqButton, insideIqImage,
          insideIqText, selectChatText);
    }
    // Turns the integer ID left in id into its resource name, such as
    // com.garrilin:id/inside_chat_button, so the exception shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
