package entity

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * One item of a list: a row of note_info. Column names are in the comments; the Room code is
 * hand-written in app.notes.data.NoteDaoImpl.
 */
@Parcelize
class NoteInfo(
    var id: Long = 0,                  // _id (0 = not stored yet; the insert turns it into a new id)
    var groupId: Long = 0,             // group_id
    var title: String? = null,         // title
    var content: String? = null,       // content
    var fontName: String? = null,      // font
    var fontSize: Float = 16f,         // font_size
    var textColor: Int = 0,            // font_color (0 = theme default)
    var backgroundColor: Int = 0,      // bg_color (0 = theme default)
    var underlineColor: Int = 0,       // under_line_color (0 = theme default)
    var favorite: Long = 0,            // favorite (0, or the time it was marked)
    var order: Long = 0,               // sort (higher comes first)
    var createdAt: Date? = Date(),     // create_at
    var updatedAt: Date? = Date(),     // update_at
    var mode: String? = null,          // mode
    var etc: String? = null,           // etc
    var checked: Int = 0,              // checked (1 = checked)
    var color: String? = null          // color (queries return the group's color here)
) : Parcelable, Cloneable {

    // Name of the note's group, set when the note is saved; not stored.
    @IgnoredOnParcel
    var groupName: String? = null

    // Display name of the item: its title.
    val name: String
        get() = title ?: ""

    // The free text under the title.
    val memo: String?
        get() = content

    // Favorite notes stay on top (the lists order by favorite first), so only the others can be
    // dragged.
    val isMovable: Boolean
        get() = favorite == 0L

    // Date range of the note: from creation to last change.
    val startDate: Date?
        get() = createdAt

    /**
     * The range ends at the last change.
     */
    val endDate: Date?
        get() = updatedAt

    // Text under the title on the note card: the content.
    val subtitle: String?
        get() = content

    // Character count of the content.
    val totalCountText: String
        get() = (content?.length ?: 0).toString()

    public override fun clone(): NoteInfo = super.clone() as NoteInfo

    /**
     * Leaves out content, font, colours and dates.
     */
    override fun toString(): String =
        "NoteInfo(id=$id, groupId=$groupId, title=$title, checked=$checked, order=$order, favorite=$favorite)"
}
