/*
 * Holds typed references to the views of the OTP layout, so callers need no view lookups of their
 * own. Both inflate overloads inflate the layout without attaching it, add the root to the parent
 * only if asked, and then pass the root to bind. bind looks up each required child by id, in field
 * order. It builds the binding only when every lookup succeeds; otherwise it throws, naming the
 * first view it could not find. The layout's root must be a FrameLayout, because bind casts it.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

/**
 * Binding for R.layout.activity_otp: six one-digit boxes, verify and resend buttons, and the
 * success panel shown in place of layoutOtp once the code is accepted.
 */
public final class ActivityOtpBinding implements ViewBinding {
  /**
   * The inflated layout's own root, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnResend;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final LinearLayout layoutOtp;

  @NonNull
  public final LinearLayout layoutSuccess;

  /**
   * Each of the six boxes is its own field; this class never reads or joins their text.
   */
  @NonNull
  public final EditText otp1;

  @NonNull
  public final EditText otp2;

  @NonNull
  public final EditText otp3;

  @NonNull
  public final EditText otp4;

  @NonNull
  public final EditText otp5;

  @NonNull
  public final EditText otp6;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvOtpMessage;

  @NonNull
  public final TextView tvOtpSentTo;

  private ActivityOtpBinding(@NonNull FrameLayout rootView, @NonNull Button btnResend,
      @NonNull Button btnVerify, @NonNull LinearLayout layoutOtp,
      @NonNull LinearLayout layoutSuccess, @NonNull EditText otp1, @NonNull EditText otp2,
      @NonNull EditText otp3, @NonNull EditText otp4, @NonNull EditText otp5,
      @NonNull EditText otp6, @NonNull ProgressBar progress, @NonNull TextView tvOtpMessage,
      @NonNull TextView tvOtpSentTo) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnVerify = btnVerify;
    this.layoutOtp = layoutOtp;
    this.layoutSuccess = layoutSuccess;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.otp5 = otp5;
    this.otp6 = otp6;
    this.progress = progress;
    this.tvOtpMessage = tvOtpMessage;
    this.tvOtpSentTo = tvOtpSentTo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attaching, so the root given to bind is the layout's root and
    // not the parent. The root is added by hand below instead.
    View root = inflater.inflate(R.layout.activity_otp, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error path after it,
    // with id still naming the missing view.
    missingId: {
      id = R.id.btnResend;
      // A null result means no view under the root carries this id.
      Button btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.layoutOtp;
      LinearLayout layoutOtp = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtp == null) {
        break missingId;
      }

      id = R.id.layoutSuccess;
      LinearLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.otp1;
      EditText otp1 = ViewBindings.findChildViewById(rootView, id);
      if (otp1 == null) {
        break missingId;
      }

      id = R.id.otp2;
      EditText otp2 = ViewBindings.findChildViewById(rootView, id);
      if (otp2 == null) {
        break missingId;
      }

      id = R.id.otp3;
      EditText otp3 = ViewBindings.findChildViewById(rootView, id);
      if (otp3 == null) {
        break missingId;
      }

      id = R.id.otp4;
      EditText otp4 = ViewBindings.findChildViewById(rootView, id);
      if (otp4 == null) {
        break missingId;
      }

      id = R.id.otp5;
      EditText otp5 = ViewBindings.findChildViewById(rootView, id);
      if (otp5 == null) {
        break missingId;
      }

      id = R.id.otp6;
      EditText otp6 = ViewBindings.findChildViewById(rootView, id);
      if (otp6 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvOtpMessage;
      TextView tvOtpMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpMessage == null) {
        break missingId;
      }

      id = R.id.tvOtpSentTo;
      TextView tvOtpSentTo = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpSentTo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityOtpBinding((FrameLayout) rootView, btnResend, btnVerify, layoutOtp,
          layoutSuccess, otp1, otp2, otp3, otp4, otp5, otp6, progress, tvOtpMessage, tvOtpSentTo);
    }
    // Converts the numeric id into its resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
