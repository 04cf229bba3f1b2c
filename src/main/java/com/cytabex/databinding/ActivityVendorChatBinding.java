/*
 * Inflates or wraps the activity_vendor_chat layout and exposes seven of its views as typed final
 * fields under a LinearLayout root. inflate hands the new root to bind. bind looks up each id in
 * order and builds the instance through the private constructor only when every view is present.
 * Otherwise it throws a NullPointerException naming the first id that was not found.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ActivityVendorChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnImage;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout msgContainer;

  @NonNull
  public final ProgressBar progressUpload;

  @NonNull
  public final ScrollView scrollMessages;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private. bind is its only caller, and bind passes only views it has checked for null.
   */
  private ActivityVendorChatBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnImage,
      @NonNull ImageButton btnSend, @NonNull EditText etMessage,
      @NonNull LinearLayout msgContainer, @NonNull ProgressBar progressUpload,
      @NonNull ScrollView scrollMessages, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnImage = btnImage;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.msgContainer = msgContainer;
    this.progressUpload = progressUpload;
    this.scrollMessages = scrollMessages;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVendorChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: no layout params come from a parent, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVendorChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root itself. Attaching, when
    // asked for, is done by addView, which throws if the parent is null.
    View root = inflater.inflate(R.layout.activity_vendor_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVendorChatBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that came back
    // null.
    int id;
    // The lookup order decides which id is reported. For example, with both btnImage and toolbar
    // absent, the message names btnImage.
    missingId: {
      id = R.id.btnImage;
      ImageButton btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.msgContainer;
      LinearLayout msgContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgContainer == null) {
        break missingId;
      }

      id = R.id.progressUpload;
      ProgressBar progressUpload = ViewBindings.findChildViewById(rootView, id);
      if (progressUpload == null) {
        break missingId;
      }

      id = R.id.scrollMessages;
      ScrollView scrollMessages = ViewBindings.findChildViewById(rootView, id);
      if (scrollMessages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityVendorChatBinding((LinearLayout) rootView, btnImage, btnSend, etMessage,
          msgContainer, progressUpload, scrollMessages, toolbar);
    }
    // The message names the missing id, e.g. com.cytabex:id/btnSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
