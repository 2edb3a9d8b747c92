/*
 * Builds a dialog with no title from one inflated layout. The Builder collects the layout, a click
 * listener per view id, the cancelable flag, the animation and the size, and create applies them
 * to a new dialog. setContentView must be called before create, because create both sets that view
 * and looks up every listener's view in it.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog made of one layout, built with {@link Builder}: each view id gets its click listener.
 */
public class AlertPrivacyDialog extends Dialog {

    /**
     * Private, so only Builder creates one. The title feature is requested here, before any
     * content is set, as Android requires for requestWindowFeature.
     */
    private AlertPrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        private final Context context;
        /**
         * Keyed by view id, so a second listener for the same id replaces the first.
         */
        private final SparseArray<View.OnClickListener> listeners = new SparseArray<>();
        private View contentView;
        private boolean cancelable = true;
        private boolean animated;
        private int width;
        private int height;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addDefaultAnimation() {
            animated = true;
            return this;
        }

        public Builder setContentView(int layoutId) {
            // Inflated without a parent, so the root's layout_ attributes have nothing to apply
            // to; setWidthAndHeight sets the window size instead.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            listeners.put(viewId, listener);
            return this;
        }

        public AlertPrivacyDialog create() {
            AlertPrivacyDialog dialog = new AlertPrivacyDialog(context);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            for (int i = 0; i < listeners.size(); i++) {
                // Every id given to setOnClickListener must be in this layout, because
                // findViewById looks only inside it.
                contentView.findViewById(listeners.keyAt(i)).setOnClickListener(listeners.valueAt(i));
            }
            Window window = dialog.getWindow();
            if (animated) window.setWindowAnimations(android.R.style.Animation_Dialog);
            // When both are zero, the window keeps its default size; otherwise both values are
            // passed, so set both, for example MATCH_PARENT and WRAP_CONTENT.
            if (width != 0 || height != 0) window.setLayout(width, height);
            return dialog;
        }
    }
}
