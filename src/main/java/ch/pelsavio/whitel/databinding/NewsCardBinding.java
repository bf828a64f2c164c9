/*
 * Binds the news_card layout: a LinearLayout root holding one ImageView and two TextViews, which
 * callers reach through public final fields. Both inflate overloads end in bind. bind looks up
 * each child by id and builds the binding only when all three exist. If a child is missing, bind
 * throws a NullPointerException that names the resource of that id.
 */
package ch.pelsavio.whitel.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.pelsavio.whitel.R;

public final class NewsCardBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView mainImage;

    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleTextView;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleTextView;

    private NewsCardBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.ImageView mainImage, @androidx.annotation.NonNull android.widget.TextView subtitleTextView, @androidx.annotation.NonNull android.widget.TextView titleTextView) {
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
    public static NewsCardBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only shapes the root's layout params, because the inflater is told not to attach.
     * Attachment happens here through addView when attachToParent is true, so that case requires a
     * non-null parent.
     */
    @androidx.annotation.NonNull
    public static NewsCardBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.news_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static NewsCardBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // A null lookup breaks out and skips the constructor call, and id keeps the failed id for
        // the message below. For example, a layout lacking subtitle_text_view fails at the second
        // check and names only that id, even if title_text_view is also absent.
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

            // Reached only when all three views were found. The cast throws a ClassCastException
            // if the root is not a LinearLayout.
            return new NewsCardBinding((android.widget.LinearLayout) rootView, mainImage, subtitleTextView, titleTextView);
        }
        // Converts the failed numeric id into its package:type/entry resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
