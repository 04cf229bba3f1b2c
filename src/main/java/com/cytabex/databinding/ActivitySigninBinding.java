/*
 * Binds the activity_signin layout, whose root is a FrameLayout rather than the CoordinatorLayout
 * of the other bindings here. inflate creates the tree and calls bind. bind finds six child views
 * by id in order and throws NullPointerException naming the first one not found, so a returned
 * object has every field set.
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

public final class ActivitySigninBinding implements ViewBinding {
  /**
   * Typed FrameLayout, so bind's cast fails if the layout's top element becomes another ViewGroup
   * class while this field, getRoot and the cast stay unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSignin;

  @NonNull
  public final TextInputEditText etEmailMobile;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvSignup;

  private ActivitySigninBinding(@NonNull FrameLayout rootView, @NonNull Button btnSignin,
      @NonNull TextInputEditText etEmailMobile, @NonNull TextInputEditText etPassword,
      @NonNull ProgressBar progress, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvSignup) {
    this.rootView = rootView;
    this.btnSignin = btnSignin;
    this.etEmailMobile = etEmailMobile;
    this.etPassword = etPassword;
    this.progress = progress;
    this.tvForgotPassword = tvForgotPassword;
    this.tvSignup = tvSignup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only on request, so the value handed to bind is always the
    // layout root, never parent.
    View root = inflater.inflate(R.layout.activity_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run as btnSignin, etEmailMobile, etPassword, progress, tvForgotPassword,
    // tvSignup. A miss at etPassword means btnSignin and etEmailMobile were found and the last
    // three were not checked.
    missingId: {
      id = R.id.btnSignin;
      Button btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.etEmailMobile;
      TextInputEditText etEmailMobile = ViewBindings.findChildViewById(rootView, id);
      if (etEmailMobile == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvSignup;
      TextView tvSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvSignup == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the FrameLayout cast is the last check that
      // can still fail.
      return new ActivitySigninBinding((FrameLayout) rootView, btnSignin, etEmailMobile, etPassword,
          progress, tvForgotPassword, tvSignup);
    }
    // Turns id into a full name like "com.cytabex:id/etPassword" for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
