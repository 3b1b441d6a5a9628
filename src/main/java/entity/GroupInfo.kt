package entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * One shopping list: a row of groups_info. Column names are in the comments; the Room code is
 * hand-written in app.notes.data.GroupDaoImpl.
 */
@Parcelize
class GroupInfo(
    var id: Long = 0,                  // id (0 = not stored yet; the insert turns it into a new id)
    var title: String? = null,         // name
    var color: String? = null,         // color ("#rrggbb")
    var order: Int = 0,                // sort (higher comes first)
    var timestamp: Date? = Date(),     // timestamp (ties of sort: oldest first)
    var selected: Int = 0,             // selected (1 = the list shown on the main screen)
    var checkedCount: Int = 0,         // listCheckCount (computed by the DAO queries)
    var totalCount: Int = 0            // listTotalCount (computed by the DAO queries)
) : Parcelable, Cloneable {

    // The list's name under its column name.
    val name: String?
        get() = title

    /**
     * Shallow copy: the clone shares the timestamp Date with the original, so changing that Date
     * in place changes both.
     */
    public override fun clone(): GroupInfo = super.clone() as GroupInfo

    /**
     * Leaves out the timestamp.
     */
    override fun toString(): String =
        "GroupInfo(id=$id, title=$title, color=$color, order=$order, selected=$selected, $checkedCount/$totalCount)"
}
