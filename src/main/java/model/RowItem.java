package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One informational row as viewholder_empty (ItemInfoBinding) shows it: an icon, a title and a
 * subtitle with their colours, inside the given padding. Icon and colours are resource ids and
 * must be real resources (the binding looks them up).
 */
public class RowItem {

    /**
     * Protected so subclasses such as EmptyData can change them after construction.
     */
    protected int icon;
    protected String title;
    protected String subTitle;
    protected int titleColor;
    protected int subTitleColor;
    protected List<Integer> paddings;

    /**
     * @param icon     drawable resource
     * @param paddings padding in dp, in the order top, right, bottom, left
     */
    public RowItem(int icon, String title, String subTitle, int titleColor, int subTitleColor, List<Integer> paddings) {
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
        this.titleColor = titleColor;
        this.subTitleColor = subTitleColor;
        // Copied, then wrapped: later changes to the caller's list do not reach the row, and
        // getPaddings cannot be changed. A null list throws here. Four entries are expected, but
        // the size is not checked.
        this.paddings = Collections.unmodifiableList(new ArrayList<>(paddings));
    }

    /** Drawable resource of the icon. */
    public int getIcon() {
        return icon;
    }

    /** Padding in dp: index 0 top, 1 right, 2 bottom, 3 left. */
    public List<Integer> getPaddings() {
        return paddings;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /** Colour resource of the title. */
    public int getTitleColor() {
        return titleColor;
    }

    /** Colour resource of the subtitle. */
    public int getSubTitleColor() {
        return subTitleColor;
    }
}
