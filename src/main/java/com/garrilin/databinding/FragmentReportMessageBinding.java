/*
 * Inflates the report-message layout and exposes its root LinearLayout plus four typed children: a
 * back image, a text input, a send button and a text label. inflate delegates to bind, which looks
 * up each child by id in a fixed sequence. bind returns a complete binding only when all four are
 * found, and otherwise throws naming the first absent id.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrilin.R;

public final class FragmentReportMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reportMsgBackButton;

  @NonNull
  public final EditText reportMsgInput;

  @NonNull
  public final Button reportMsgSendButton;

  @NonNull
  public final TextView reportMsgText;

  private FragmentReportMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView reportMsgBackButton, @NonNull EditText reportMsgInput,
      @NonNull Button reportMsgSendButton, @NonNull TextView reportMsgText) {
    this.rootView = rootView;
    this.reportMsgBackButton = reportMsgBackButton;
    this.reportMsgInput = reportMsgInput;
    this.reportMsgSendButton = reportMsgSendButton;
    this.reportMsgText = reportMsgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false even when the caller asked to attach. The explicit
    // addView below does the attaching, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_report_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and the first null breaks out. For example, if both the
    // input and the send button are missing, only report_msg_input is reported.
    missingId: {
      id = R.id.report_msg_back_button;
      ImageView reportMsgBackButton = ViewBindings.findChildViewById(rootView, id);
      if (reportMsgBackButton == null) {
        break missingId;
      }

      id = R.id.report_msg_input;
      EditText reportMsgInput = ViewBindings.findChildViewById(rootView, id);
      if (reportMsgInput == null) {
        break missingId;
      }

      id = R.id.report_msg_send_button;
      Button reportMsgSendButton = ViewBindings.findChildViewById(rootView, id);
      if (reportMsgSendButton == null) {
        break missingId;
      }

      id = R.id.report_msg_text;
      TextView reportMsgText = ViewBindings.findChildViewById(rootView, id);
      if (reportMsgText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentReportMessageBinding((LinearLayout) rootView, reportMsgBackButton,
          reportMsgInput, reportMsgSendButton, reportMsgText);
    }
    // The label block ends in a return, so this line runs only after a failed lookup, with id set
    // to that lookup's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
