/*
 * Binds a layout whose LinearLayout root holds a close icon, three plain dot views, a
 * RecyclerView, two more icons, a title, a row with a TextView, an EditText and an input row.
 * inflate reads the layout and hands the root to bind. bind performs twelve id lookups in a fixed
 * order and stops at the first missing view with a NullPointerException naming it. Only after all
 * twelve succeed does it cast the root. The holder keeps each view in a public final field, so
 * callers reach children without searching by id again.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentInsideIqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView insideIqCloseBtn;

  /**
   * The three dots are typed as plain View, so callers get only View methods on them unless they
   * cast.
   */
  @NonNull
  public final View insideIqDot1;

  @NonNull
  public final View insideIqDot2;

  @NonNull
  public final View insideIqDot3;

  @NonNull
  public final RecyclerView insideIqMessagesRv;

  @NonNull
  public final ImageView insideIqMoreIcon;

  @NonNull
  public final ImageView insideIqSendButton;

  @NonNull
  public final TextView insideIqTitle;

  @NonNull
  public final LinearLayout insideIqTypingLl;

  @NonNull
  public final TextView insideIqTypingTv;

  @NonNull
  public final EditText insideIqUserMessageInput;

  @NonNull
  public final LinearLayout insideIqUserMessageLl;

  /**
   * This is the same object as rootView. bind takes it from the cast root, not from a lookup.
   */
  @NonNull
  public final LinearLayout insideIqWrapper;

  /**
   * Takes fourteen references in field order, and bind passes them positionally. Several share a
   * type, such as three ImageViews, three Views and four LinearLayouts, so a swapped pair would
   * still compile but bind the wrong view.
   */
  private FragmentInsideIqBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView insideIqCloseBtn, @NonNull View insideIqDot1, @NonNull View insideIqDot2,
      @NonNull View insideIqDot3, @NonNull RecyclerView insideIqMessagesRv,
      @NonNull ImageView insideIqMoreIcon, @NonNull ImageView insideIqSendButton,
      @NonNull TextView insideIqTitle, @NonNull LinearLayout insideIqTypingLl,
      @NonNull TextView insideIqTypingTv, @NonNull EditText insideIqUserMessageInput,
      @NonNull LinearLayout insideIqUserMessageLl, @NonNull LinearLayout insideIqWrapper) {
    this.rootView = rootView;
    this.insideIqCloseBtn = insideIqCloseBtn;
    this.insideIqDot1 = insideIqDot1;
    this.insideIqDot2 = insideIqDot2;
    this.insideIqDot3 = insideIqDot3;
    this.insideIqMessagesRv = insideIqMessagesRv;
    this.insideIqMoreIcon = insideIqMoreIcon;
    this.insideIqSendButton = insideIqSendButton;
    this.insideIqTitle = insideIqTitle;
    this.insideIqTypingLl = insideIqTypingLl;
    this.insideIqTypingTv = insideIqTypingTv;
    this.insideIqUserMessageInput = insideIqUserMessageInput;
    this.insideIqUserMessageLl = insideIqUserMessageLl;
    this.insideIqWrapper = insideIqWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsideIqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsideIqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. A non-null parent only supplies layout params, and addView
    // below attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_inside_iq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsideIqBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // The lookups run in alphabetical order of their ids, from inside_iq_close_btn to
    // inside_iq_user_message_ll. If several views are missing, only the earliest in this order
    // appears in the message.
    missingId: {
      id = R.id.inside_iq_close_btn;
      // Assigning to a narrower type such as ImageView casts the view found. A view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      ImageView insideIqCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (insideIqCloseBtn == null) {
        break missingId;
      }

      id = R.id.inside_iq_dot1;
      // Because the result is kept as View, any view class with this id passes, and only its
      // absence ends the block.
      View insideIqDot1 = ViewBindings.findChildViewById(rootView, id);
      if (insideIqDot1 == null) {
        break missingId;
      }

      id = R.id.inside_iq_dot2;
      View insideIqDot2 = ViewBindings.findChildViewById(rootView, id);
      if (insideIqDot2 == null) {
        break missingId;
      }

      id = R.id.inside_iq_dot3;
      View insideIqDot3 = ViewBindings.findChildViewById(rootView, id);
      if (insideIqDot3 == null) {
        break missingId;
      }

      id = R.id.inside_iq_messages_rv;
      RecyclerView insideIqMessagesRv = ViewBindings.findChildViewById(rootView, id);
      if (insideIqMessagesRv == null) {
        break missingId;
      }

      id = R.id.inside_iq_more_icon;
      ImageView insideIqMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (insideIqMoreIcon == null) {
        break missingId;
      }

      id = R.id.inside_iq_send_button;
      ImageView insideIqSendButton = ViewBindings.findChildViewById(rootView, id);
      if (insideIqSendButton == null) {
        break missingId;
      }

      id = R.id.inside_iq_title;
      TextView insideIqTitle = ViewBindings.findChildViewById(rootView, id);
      if (insideIqTitle == null) {
        break missingId;
      }

      id = R.id.inside_iq_typing_ll;
      LinearLayout insideIqTypingLl = ViewBindings.findChildViewById(rootView, id);
      if (insideIqTypingLl == null) {
        break missingId;
      }

      id = R.id.inside_iq_typing_tv;
      TextView insideIqTypingTv = ViewBindings.findChildViewById(rootView, id);
      if (insideIqTypingTv == null) {
        break missingId;
      }

      id = R.id.inside_iq_user_message_input;
      // An EditText is required here, so a plain TextView under this id fails the cast rather than
      // binding.
      EditText insideIqUserMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (insideIqUserMessageInput == null) {
        break missingId;
      }

      id = R.id.inside_iq_user_message_ll;
      LinearLayout insideIqUserMessageLl = ViewBindings.findChildViewById(rootView, id);
      if (insideIqUserMessageLl == null) {
        break missingId;
      }

      // The cast comes after all twelve lookups. A root that is not a LinearLayout therefore fails
      // only when every child exists.
      LinearLayout insideIqWrapper = (LinearLayout) rootView;

      return new FragmentInsideIqBinding((LinearLayout) rootView, insideIqCloseBtn, insideIqDot1,
          insideIqDot2, insideIqDot3, insideIqMessagesRv, insideIqMoreIcon, insideIqSendButton,
          insideIqTitle, insideIqTypingLl, insideIqTypingTv, insideIqUserMessageInput,
          insideIqUserMessageLl, insideIqWrapper);
    }
    // id holds the id of the lookup that returned null, because each step assigns it just before
    // searching. getResourceName turns that id into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
