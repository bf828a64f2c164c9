/*
 * Binds the promotion_card layout: a LinearLayout root with an ImageView and two TextViews,
 * reached through public final fields. Both inflate overloads defer to bind. bind checks each
 * child by id and constructs the binding only when all three are present. A missing child leads to
 * a NullPointerException naming the first id that was not found.
 */
package ch.pelsavio.whitel.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.pelsavio.whitel.R;

public final class PromotionCardBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView mainImage;

    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleTextView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTextView;

    private PromotionCardBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.ImageView mainImage, @androidx.annotation.NonNull android.widget.TextView subtitleTextView, @androidx.annotation.NonNull android.widget.TextView titleTextView) {
        this.rootView = rootView;
        this.mainImage = mainImage;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static PromotionCardBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself, since the third argument is false. parent only supplies
     * layout params, and addView attaches the root when attachToParent is true, which then
     * requires a non-null parent.
     */
    @androidx.annotation.NonNull
    public static PromotionCardBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.promotion_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PromotionCardBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each check assigns id before looking it up, so after a break id names the failure. For
        // example, with title_text_view missing, the first two checks pass and the third breaks,
        // and the message names title_text_view. The block always returns when all checks pass, so
        // the lines after it handle only the missing case.
        missingId: {
            id = R.id.main_image;
            android.widget.ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            id = R.id.subtitle_text_view;
            android.widget.TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            android.widget.TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only with all three views found. Any root that is not a LinearLayout throws
            // a ClassCastException on this cast.
            return new PromotionCardBinding((android.widget.LinearLayout) rootView, mainImage, subtitleTextView, titleTextView);
        }
        // The numeric id becomes its package:type/entry resource name, so the error text is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
