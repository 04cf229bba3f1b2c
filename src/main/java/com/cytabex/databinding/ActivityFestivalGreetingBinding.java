/*
 * Binds the festival greeting layout, a FrameLayout root holding a VideoView and a TextView, so
 * the screen gets both as typed fields. inflate delegates to bind, which needs both ids present
 * and otherwise throws with the missing id's resource name.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ActivityFestivalGreetingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as TextView, so that is the type bind assigns the lookup to; a view under this id
   * that is not a TextView fails with ClassCastException at that assignment.
   */
  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final VideoView videoGreeting;

  private ActivityFestivalGreetingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnSkip, @NonNull VideoView videoGreeting) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.videoGreeting = videoGreeting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFestivalGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFestivalGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-add order as the other bindings: the root is added to parent only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_festival_greeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFestivalGreetingBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.videoGreeting;
      VideoView videoGreeting = ViewBindings.findChildViewById(rootView, id);
      if (videoGreeting == null) {
        break missingId;
      }

      // Both lookups passed; the root must also be a FrameLayout for this cast to succeed.
      return new ActivityFestivalGreetingBinding((FrameLayout) rootView, btnSkip, videoGreeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
