/*
 * Wraps the activity_ai_search layout, whose root is a CoordinatorLayout, in ten typed view
 * fields. inflate builds the tree and calls bind. bind looks up the four image buttons, the query
 * field, the input card, the image preview views, the chat list and the toolbar in a fixed nested
 * order, and throws at the first one that is absent. Construction happens only after every lookup
 * succeeds, so all fields of a binding are non-null and never change.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAiSearchBinding implements ViewBinding {
    /**
     * Public final fields assigned once in the constructor; each refers to a view inside
     * rootView's tree.
     */
    public final ImageButton btnAttachImage;
    public final ImageButton btnRemoveImage;
    public final ImageButton btnSend;
    public final ImageButton btnVoice;
    public final TextInputEditText etQuery;
    public final MaterialCardView inputCard;
    public final ImageView ivAttachedImage;
    public final FrameLayout layoutImagePreview;
    public final RecyclerView rvChat;
    /**
     * Private; exposed only through getRoot, typed as CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;

    /**
     * Does no checks of its own; bind supplies only non-null views. Four parameters share the type
     * ImageButton, so the argument order at the call in bind must match this parameter order,
     * because a swap would still compile.
     */
    private ActivityAiSearchBinding(CoordinatorLayout rootView, ImageButton btnAttachImage, ImageButton btnRemoveImage, ImageButton btnSend, ImageButton btnVoice, TextInputEditText etQuery, MaterialCardView inputCard, ImageView ivAttachedImage, FrameLayout layoutImagePreview, RecyclerView rvChat, Toolbar toolbar) {
        this.rootView = rootView;
        this.btnAttachImage = btnAttachImage;
        this.btnRemoveImage = btnRemoveImage;
        this.btnSend = btnSend;
        this.btnVoice = btnVoice;
        this.etQuery = etQuery;
        this.inputCard = inputCard;
        this.ivAttachedImage = ivAttachedImage;
        this.layoutImagePreview = layoutImagePreview;
        this.rvChat = rvChat;
        this.toolbar = toolbar;
    }

    /**
     * Covariant override of ViewBinding's View return type, so callers get a CoordinatorLayout
     * without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent, so the XML root's layout_ attributes produce no LayoutParams and nothing is
     * attached.
     */
    public static ActivityAiSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAiSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false ensures the inflater returns the layout root, not parent. When parent is non-null
        // it only supplies LayoutParams here.
        View root = inflater.inflate(R.layout.activity_ai_search, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if btnVoice is absent, the three earlier button lookups succeed, id is left as
     * R.id.btnVoice, and etQuery through toolbar are never searched.
     */
    public static ActivityAiSearchBinding bind(View rootView) {
        // Holds the id of the view being looked up, reported if it is missing
        int id = R.id.btnAttachImage;
        ImageButton btnAttachImage = ViewBindings.findChildViewById(rootView, id);
        if (btnAttachImage != null) {
            id = R.id.btnRemoveImage;
            ImageButton btnRemoveImage = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveImage != null) {
                id = R.id.btnSend;
                ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
                if (btnSend != null) {
                    id = R.id.btnVoice;
                    ImageButton btnVoice = ViewBindings.findChildViewById(rootView, id);
                    if (btnVoice != null) {
                        id = R.id.etQuery;
                        TextInputEditText etQuery = ViewBindings.findChildViewById(rootView, id);
                        if (etQuery != null) {
                            id = R.id.inputCard;
                            MaterialCardView inputCard = ViewBindings.findChildViewById(rootView, id);
                            if (inputCard != null) {
                                id = R.id.ivAttachedImage;
                                ImageView ivAttachedImage = ViewBindings.findChildViewById(rootView, id);
                                if (ivAttachedImage != null) {
                                    id = R.id.layoutImagePreview;
                                    FrameLayout layoutImagePreview = ViewBindings.findChildViewById(rootView, id);
                                    if (layoutImagePreview != null) {
                                        id = R.id.rvChat;
                                        RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
                                        if (rvChat != null) {
                                            id = R.id.toolbar;
                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                // The root cast throws ClassCastException when the
                                                // root is not a CoordinatorLayout. The arguments
                                                // follow the constructor's parameter order.
                                                return new ActivityAiSearchBinding((CoordinatorLayout) rootView, btnAttachImage, btnRemoveImage, btnSend, btnVoice, etQuery, inputCard, ivAttachedImage, layoutImagePreview, rvChat, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id of the lookup that returned null, so only the first missing view in
        // lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the package:type/entry name from getResourceName. A partly bound
        // object is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
