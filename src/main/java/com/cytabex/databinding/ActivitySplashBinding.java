/*
 * Gives typed access to the splash layout's two views, the logo image and the loading bar.
 * Inflating detaches the layout, optionally adds it to the parent, and then calls bind. bind looks
 * up both views by id and throws, naming the first one missing, before any binding is created. The
 * root must be a FrameLayout.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

/**
 * Binding for R.layout.activity_splash: the logo that zooms in and the loading bar that fills
 * while SplashActivity waits.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView splashLogo;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingBar,
      @NonNull ImageView splashLogo) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.splashLogo = splashLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root, so bind searches it and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A missing loadingBar breaks out here before splashLogo is looked up, so the error names
    // loadingBar.
    missingId: {
      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.splashLogo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; any other root type throws ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, loadingBar, splashLogo);
    }
    // Turns the numeric id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
