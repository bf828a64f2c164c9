/*
 * Binds the fragment_time_open layout to typed fields: a LinearLayout root and fourteen TextViews,
 * two for each weekday. Both inflate overloads inflate the layout and pass the root to bind, and
 * callers holding an already inflated view can call bind directly. bind resolves every required
 * child before it builds the object, so an instance exists only when all fourteen views were
 * found. If one is missing, bind throws and names the first missing id. All fields are final and
 * are set once in the private constructor.
 */
package ch.pelsavio.whitel.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.pelsavio.whitel.R;

public final class FragmentTimeOpenBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. bind casts the view it receives to LinearLayout, so
     * a layout with any other root type fails there with a ClassCastException.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Each weekday has a One and a Two view, filled from the ids day_one and day_two (for example
     * friday_one and friday_two).
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView fridayOne;

    @androidx.annotation.NonNull
    public final android.widget.TextView fridayTwo;

    @androidx.annotation.NonNull
    public final android.widget.TextView mondayOne;

    @androidx.annotation.NonNull
    public final android.widget.TextView mondayTwo;

    @androidx.annotation.NonNull
    public final android.widget.TextView saturdayOne;

    @androidx.annotation.NonNull
    public final android.widget.TextView saturdayTwo;

    @androidx.annotation.NonNull
    public final android.widget.TextView sundayOne;

    @androidx.annotation.NonNull
    public final android.widget.TextView sundayTwo;

    @androidx.annotation.NonNull
    public final android.widget.TextView thursdayOne;

    @androidx.annotation.NonNull
    public final android.widget.TextView thursdayTwo;

    @androidx.annotation.NonNull
    public final android.widget.TextView tuesdayOne;

    @androidx.annotation.NonNull
    public final android.widget.TextView tuesdayTwo;

    @androidx.annotation.NonNull
    public final android.widget.TextView wednesdayOne;

    @androidx.annotation.NonNull
    public final android.widget.TextView wednesdayTwo;

    /**
     * Private, so bind is the only way to get an instance. The constructor stores the references
     * without checking them, because bind has already rejected null lookups.
     */
    private FragmentTimeOpenBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.TextView fridayOne, @androidx.annotation.NonNull android.widget.TextView fridayTwo, @androidx.annotation.NonNull android.widget.TextView mondayOne, @androidx.annotation.NonNull android.widget.TextView mondayTwo, @androidx.annotation.NonNull android.widget.TextView saturdayOne, @androidx.annotation.NonNull android.widget.TextView saturdayTwo, @androidx.annotation.NonNull android.widget.TextView sundayOne, @androidx.annotation.NonNull android.widget.TextView sundayTwo, @androidx.annotation.NonNull android.widget.TextView thursdayOne, @androidx.annotation.NonNull android.widget.TextView thursdayTwo, @androidx.annotation.NonNull android.widget.TextView tuesdayOne, @androidx.annotation.NonNull android.widget.TextView tuesdayTwo, @androidx.annotation.NonNull android.widget.TextView wednesdayOne, @androidx.annotation.NonNull android.widget.TextView wednesdayTwo) {
        this.rootView = rootView;
        this.fridayOne = fridayOne;
        this.fridayTwo = fridayTwo;
        this.mondayOne = mondayOne;
        this.mondayTwo = mondayTwo;
        this.saturdayOne = saturdayOne;
        this.saturdayTwo = saturdayTwo;
        this.sundayOne = sundayOne;
        this.sundayTwo = sundayTwo;
        this.thursdayOne = thursdayOne;
        this.thursdayTwo = thursdayTwo;
        this.tuesdayOne = tuesdayOne;
        this.tuesdayTwo = tuesdayTwo;
        this.wednesdayOne = wednesdayOne;
        this.wednesdayTwo = wednesdayTwo;
    }

    /**
     * Returns the LinearLayout type rather than a plain View, so callers can use layout methods on
     * the root without a cast.
     */
    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attachment. The inflater then has no container from which to build
     * layout params for the root's XML attributes.
     */
    @androidx.annotation.NonNull
    public static FragmentTimeOpenBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only so the root gets layout params that suit it. The false
     * argument keeps the inflater from attaching the root. Attachment happens below through
     * addView, and only when attachToParent is true. A caller that passes true must also pass a
     * non-null parent, because addView is called on it.
     */
    @androidx.annotation.NonNull
    public static FragmentTimeOpenBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.fragment_time_open, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both overloads end here, so they share bind's lookups and its missing-view exception.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentTimeOpenBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // Each lookup below sets id first and leaves this block on a null result. The block ends
        // in a return, so the code after it runs only when a lookup has failed.
        missingId: {
            // Lookups run in field-name order, and the first failure decides the message. For
            // example, if monday_two and sunday_one were both absent, the monday_two check breaks
            // first, and the exception names only monday_two.
            id = R.id.friday_one;
            android.widget.TextView fridayOne = ViewBindings.findChildViewById(rootView, id);
            if (fridayOne == null) {
                break missingId;
            }

            id = R.id.friday_two;
            android.widget.TextView fridayTwo = ViewBindings.findChildViewById(rootView, id);
            if (fridayTwo == null) {
                break missingId;
            }

            id = R.id.monday_one;
            android.widget.TextView mondayOne = ViewBindings.findChildViewById(rootView, id);
            if (mondayOne == null) {
                break missingId;
            }

            id = R.id.monday_two;
            android.widget.TextView mondayTwo = ViewBindings.findChildViewById(rootView, id);
            if (mondayTwo == null) {
                break missingId;
            }

            id = R.id.saturday_one;
            android.widget.TextView saturdayOne = ViewBindings.findChildViewById(rootView, id);
            if (saturdayOne == null) {
                break missingId;
            }

            id = R.id.saturday_two;
            android.widget.TextView saturdayTwo = ViewBindings.findChildViewById(rootView, id);
            if (saturdayTwo == null) {
                break missingId;
            }

            id = R.id.sunday_one;
            android.widget.TextView sundayOne = ViewBindings.findChildViewById(rootView, id);
            if (sundayOne == null) {
                break missingId;
            }

            id = R.id.sunday_two;
            android.widget.TextView sundayTwo = ViewBindings.findChildViewById(rootView, id);
            if (sundayTwo == null) {
                break missingId;
            }

            id = R.id.thursday_one;
            android.widget.TextView thursdayOne = ViewBindings.findChildViewById(rootView, id);
            if (thursdayOne == null) {
                break missingId;
            }

            id = R.id.thursday_two;
            android.widget.TextView thursdayTwo = ViewBindings.findChildViewById(rootView, id);
            if (thursdayTwo == null) {
                break missingId;
            }

            id = R.id.tuesday_one;
            android.widget.TextView tuesdayOne = ViewBindings.findChildViewById(rootView, id);
            if (tuesdayOne == null) {
                break missingId;
            }

            id = R.id.tuesday_two;
            android.widget.TextView tuesdayTwo = ViewBindings.findChildViewById(rootView, id);
            if (tuesdayTwo == null) {
                break missingId;
            }

            id = R.id.wednesday_one;
            android.widget.TextView wednesdayOne = ViewBindings.findChildViewById(rootView, id);
            if (wednesdayOne == null) {
                break missingId;
            }

            id = R.id.wednesday_two;
            android.widget.TextView wednesdayTwo = ViewBindings.findChildViewById(rootView, id);
            if (wednesdayTwo == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned views. The cast assumes the root is
            // a LinearLayout.
            return new FragmentTimeOpenBinding((android.widget.LinearLayout) rootView, fridayOne, fridayTwo, mondayOne, mondayTwo, saturdayOne, saturdayTwo, sundayOne, sundayTwo, thursdayOne, thursdayTwo, tuesdayOne, tuesdayTwo, wednesdayOne, wednesdayTwo);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message is
        // readable rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException whose message is the fixed prefix
        // followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
