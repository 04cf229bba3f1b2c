/*
 * Connects the enquiry chat screen's layout to typed view references. inflate builds the view tree
 * from activity_property_enquiry_chat and hands its root to bind, which looks up twelve child
 * views by ID and stores them in final public fields. Binding either succeeds with every field
 * non-null or throws, so code holding an instance needs no null checks on these views. The root
 * view must be a CoordinatorLayout, because bind casts it and getRoot returns that type.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityPropertyEnquiryChatBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way to reach it, already typed as CoordinatorLayout rather
   * than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and set only by the private constructor, so it refers to the
   * same view for the life of the binding.
   */
  @NonNull
  public final ImageButton btnCall;

  @NonNull
  public final Button btnMarkContacted;

  @NonNull
  public final Button btnMarkReadyToSell;

  @NonNull
  public final Button btnMarkSold;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final LinearLayout layoutOwnerActions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptyChat;

  @NonNull
  public final TextView tvStatusBanner;

  /**
   * Private so that bind is the only path to an instance; it stores the views as given and relies
   * on bind having checked each one.
   */
  private ActivityPropertyEnquiryChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnCall, @NonNull Button btnMarkContacted,
      @NonNull Button btnMarkReadyToSell, @NonNull Button btnMarkSold,
      @NonNull ImageButton btnSend, @NonNull TextInputEditText etMessage,
      @NonNull LinearLayout layoutOwnerActions, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvMessages, @NonNull Toolbar toolbar, @NonNull TextView tvEmptyChat,
      @NonNull TextView tvStatusBanner) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnMarkContacted = btnMarkContacted;
    this.btnMarkReadyToSell = btnMarkReadyToSell;
    this.btnMarkSold = btnMarkSold;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.layoutOwnerActions = layoutOwnerActions;
    this.progressBar = progressBar;
    this.rvMessages = rvMessages;
    this.toolbar = toolbar;
    this.tvEmptyChat = tvEmptyChat;
    this.tvStatusBanner = tvStatusBanner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPropertyEnquiryChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root gets no layout parameters from a
    // container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropertyEnquiryChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, which makes inflate return the layout's own root rather
    // than the parent; the parent, when given, only supplies layout parameters, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_property_enquiry_chat, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropertyEnquiryChatBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the view
    // that was missing.
    int id;
    missingId: {
      // Views are looked up in a fixed order and the first missing one ends the search; for
      // example, if btnCall exists but btnMarkContacted does not, id is left as
      // R.id.btnMarkContacted and none of the later views are searched for.
      id = R.id.btnCall;
      ImageButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnMarkContacted;
      Button btnMarkContacted = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkContacted == null) {
        break missingId;
      }

      id = R.id.btnMarkReadyToSell;
      Button btnMarkReadyToSell = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkReadyToSell == null) {
        break missingId;
      }

      id = R.id.btnMarkSold;
      Button btnMarkSold = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkSold == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etMessage;
      TextInputEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.layoutOwnerActions;
      LinearLayout layoutOwnerActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOwnerActions == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyChat;
      TextView tvEmptyChat = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyChat == null) {
        break missingId;
      }

      id = R.id.tvStatusBanner;
      TextView tvStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBanner == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a CoordinatorLayout.
      return new ActivityPropertyEnquiryChatBinding((CoordinatorLayout) rootView, btnCall,
          btnMarkContacted, btnMarkReadyToSell, btnMarkSold, btnSend, etMessage,
          layoutOwnerActions, progressBar, rvMessages, toolbar, tvEmptyChat, tvStatusBanner);
    }
    // Reached only by a break, so id names the first view in lookup order that was not found under
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the full resource name, e.g.
    // "Missing required view with ID: com.cytabex:id/btnSend".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
