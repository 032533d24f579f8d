/*
 * Stand-in for MaterialStyledDialogs (com.github.javiersantos:MaterialStyledDialogs), which no
 * registry serves. It hands the work on to the served material-dialogs 0.9.6.0: the styled dialog
 * is a MaterialDialog whose custom view is a coloured header holding the icon, then the
 * description, then the caller's view. Only the members that the app calls are here.
 */
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialStyledDialog extends MaterialDialog {

    protected MaterialStyledDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    public static class Builder {
        private final Context context;
        private int headerColor;
        private Integer iconRes;
        private CharSequence description;
        private View customView;
        private int left, top, right, bottom;
        private CharSequence positiveText, negativeText;
        private MaterialDialog.SingleButtonCallback onPositive, onNegative;
        private boolean cancelable = true;
        private boolean autoDismiss = true;

        public Builder(Context context) {
            this.context = context;
            // Without setHeaderColor the header takes the theme's primary colour.
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true);
            headerColor = value.data;
        }

        public Builder setHeaderColor(int colorRes) {
            headerColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setIcon(Integer iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        // The icon and dialog animations and the divider are not drawn by this stand-in.
        public Builder withIconAnimation(boolean withAnimation) {
            return this;
        }

        public Builder withDialogAnimation(boolean withAnimation) {
            return this;
        }

        public Builder withDivider(boolean withDivider) {
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setCustomView(View customView) {
            return setCustomView(customView, 0, 0, 0, 0);
        }

        /** The padding (pixels) is kept around the view as margins, so its own padding stays. */
        public Builder setCustomView(View customView, int left, int top, int right, int bottom) {
            this.customView = customView;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public Builder setPositiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder setNegativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(Boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * build is private in this stub, so show() is the only way to get a dialog from this
         * Builder; the library's own Builder also offers a public build().
         */
        private MaterialStyledDialog build() {
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);

            FrameLayout header = new FrameLayout(context);
            header.setBackgroundColor(headerColor);
            content.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (96 * dp)));
            if (iconRes != null) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes);
                header.addView(icon, new FrameLayout.LayoutParams((int) (56 * dp), (int) (56 * dp), Gravity.CENTER));
            }
            if (description != null) {
                TextView text = new TextView(context);
                text.setText(description);
                text.setPadding((int) (24 * dp), (int) (16 * dp), (int) (24 * dp), 0);
                content.addView(text);
            }
            if (customView != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(left, top, right, bottom);
                content.addView(customView, params);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(content);

            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .customView(scroll, false)
                    .cancelable(cancelable)
                    .autoDismiss(autoDismiss)
                    .onPositive(onPositive)
                    .onNegative(onNegative);
            if (positiveText != null) builder.positiveText(positiveText);
            if (negativeText != null) builder.negativeText(negativeText);
            return new MaterialStyledDialog(builder);
        }

        public MaterialStyledDialog show() {
            MaterialStyledDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
