/*
 * Wraps the image_view layout, whose root is itself an ImageView, so no child lookup is needed.
 * Both inflate overloads hand the inflated root to bind. bind exposes that one view through both
 * getRoot and the imageView field.
 */
package ch.pelsavio.whitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.pelsavio.whitel.R;

import java.util.Objects;

public final class ImageViewBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView imageView;

    private ImageViewBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageViewBinding bind(@NonNull View rootView) {
        // Given null, this fails at once with a NullPointerException whose message is rootView,
        // before the cast runs.
        Objects.requireNonNull(rootView, "rootView");

        // A root of any other view type makes this cast throw a ClassCastException.
        ImageView imageView = (ImageView) rootView;

        // rootView and imageView refer to the same object, so a change made through either one
        // shows in both.
        return new ImageViewBinding((ImageView) rootView, imageView);
    }
}
