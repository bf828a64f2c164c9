package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.viewbinding's ViewBinding (not served here): the type that the app's
 * databinding/ classes implement, each handing back the root view of its layout.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
