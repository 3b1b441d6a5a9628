package app.styleable;

import com.meldatro.apps.shoppinglist.R;

/**
 * The attribute sets that the custom views read with obtainStyledAttributes (declared in
 * res/values/attrs.xml); index n of a set is the n-th attribute listed there.
 */
public final class Styleable {

    /** CustomToolbar: 0 backButtonBackground (string key of the back icon, e.g. "close"). */
    public static final int[] customToolbar = R.styleable.CustomToolbar;

    /** UnderLineEditTextView: 0 cursorColor, 1 cursorHeight (dimension), 2 cursorWidth (dimension). */
    public static final int[] underLineEditTextView = R.styleable.UnderLineEditTextView;

    private Styleable() {
    }
}
