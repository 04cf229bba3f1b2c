/*
 * Wraps the activity_ai_history layout. inflate builds the tree and passes its root to bind, which
 * finds rvHistory, toolbar and tvEmpty and stores them with the LinearLayout root. A binding is
 * built only when all three views are found, so its fields are never null.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ActivityAiHistoryBinding implements ViewBinding {
    public final RecyclerView rvHistory;
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView tvEmpty;

    /**
     * Private and unchecked; only bind calls it, after its null checks.
     */
    private ActivityAiHistoryBinding(LinearLayout rootView, RecyclerView rvHistory, Toolbar toolbar, TextView tvEmpty) {
        this.rootView = rootView;
        this.rvHistory = rvHistory;
        this.toolbar = toolbar;
        this.tvEmpty = tvEmpty;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAiHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAiHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's root rather than parent, which
        // bind relies on. Attaching is done separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ai_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAiHistoryBinding bind(View rootView) {
        // Holds the id of the view being looked up, reported if it is missing
        int id = R.id.rvHistory;
        RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
        if (rvHistory != null) {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = R.id.tvEmpty;
                TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
                if (tvEmpty != null) {
                    // The cast throws ClassCastException if the root is not a LinearLayout. It is
                    // reached only after all three lookups succeed.
                    return new ActivityAiHistoryBinding((LinearLayout) rootView, rvHistory, toolbar, tvEmpty);
                }
            }
        }
        // Reached only after a null lookup; id names that view, the first missing one of rvHistory,
        // toolbar and tvEmpty in that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
