/*
 * Gives typed access to the sign-up form's views: the five text inputs plus the referral field,
 * the sign-up button, the progress bar and the sign-in link. Either inflate overload inflates the
 * layout detached and optionally adds it to the parent. It then calls bind, which resolves every
 * view by id and fails on the first one missing. A binding object therefore only exists when all
 * ten views are present. The root must be a FrameLayout.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for R.layout.activity_signup. Like activity_signin its root is a FrameLayout, with the
 * progress bar laid over the form.
 */
public final class ActivitySignupBinding implements ViewBinding {
  /**
   * Root view of the inflated form, handed back by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final TextInputEditText etConfirmPass;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPassword;

  /**
   * Required like every other field; bind throws if the layout lacks this input.
   */
  @NonNull
  public final TextInputEditText etReferralCode;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvSignin;

  private ActivitySignupBinding(@NonNull FrameLayout rootView, @NonNull Button btnSignup,
      @NonNull TextInputEditText etConfirmPass, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etMobile, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etReferralCode,
      @NonNull ProgressBar progress, @NonNull TextView tvSignin) {
    this.rootView = rootView;
    this.btnSignup = btnSignup;
    this.etConfirmPass = etConfirmPass;
    this.etEmail = etEmail;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etPassword = etPassword;
    this.etReferralCode = etReferralCode;
    this.progress = progress;
    this.tvSignin = tvSignin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload never attaches, so the caller adds the root, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout's root; attaching through inflate
    // would return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still set to the
    // view that was not found.
    missingId: {
      id = R.id.btnSignup;
      // Lookups run in field order, so when several views are missing, the error reports the first
      // in this order.
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.etConfirmPass;
      TextInputEditText etConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPass == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etMobile;
      TextInputEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etReferralCode;
      TextInputEditText etReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (etReferralCode == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvSignin;
      TextView tvSignin = ViewBindings.findChildViewById(rootView, id);
      if (tvSignin == null) {
        break missingId;
      }

      // Reached only when all nine child views were found; the root is cast to FrameLayout.
      return new ActivitySignupBinding((FrameLayout) rootView, btnSignup, etConfirmPass, etEmail,
          etMobile, etName, etPassword, etReferralCode, progress, tvSignin);
    }
    // Resolves the int id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
