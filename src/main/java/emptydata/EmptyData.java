package emptydata;

import java.util.Arrays;

import model.RowItem;

/**
 * The row a KRecyclerView shows while its list is empty: an icon and a title (no subtitle), with
 * generous padding above and below.
 */
public class EmptyData extends RowItem {

    /**
     * @param title       text of the row
     * @param drawableRes drawable resource of the icon
     */
    public EmptyData(String title, int drawableRes) {
        // No subtitle. Padding 40, 16, 40, 16 dp is top, right, bottom, left, in RowItem's order.
        super(drawableRes, title, null, android.R.color.black, android.R.color.darker_gray, Arrays.asList(40, 16, 40, 16));
    }

    /** Colour resource for the row's text (title and subtitle). */
    public void setTextColor(int colorRes) {
        // Writes the protected fields directly. Title and subtitle always share one colour.
        this.titleColor = colorRes;
        this.subTitleColor = colorRes;
    }
}
