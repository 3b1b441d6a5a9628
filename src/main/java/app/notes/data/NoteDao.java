/*
 * Declares the note operations: list reads that take a sort index, and writes for single notes,
 * lists of notes and the favorite flag. Two default methods forward with fixed choices:
 * getNoteListInfo() asks NoteDaoDefaults for sort index 0, and deleteNotes() calls
 * deleteNotesOfSelectedGroup().
 */
package app.notes.data;

import entity.NoteInfo;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public interface NoteDao {
    List<NoteInfo> getNoteListInfo(int sortIdx);

    List<NoteInfo> searchNotes(String searchText, int sortIdx);

    // 그룹에 소속된 노트모두 삭제
    void deleteNotesOfSelectedGroup();

    Long insertNote(NoteInfo note);

    void updateNote(NoteInfo note);

    void updateNotes(List<NoteInfo> notes);

    void deleteNote(NoteInfo noteInfo);

    void updateFavorite(Long id, long flag);

    // Notes of the selected group in the default order (sortIdx 0).
    default List<NoteInfo> getNoteListInfo() {
        return NoteDaoDefaults.getNoteListInfo(this, 0, 1, null);
    }

    // Deletes the notes of the selected group.
    default void deleteNotes() {
        deleteNotesOfSelectedGroup();
    }

    abstract class NoteDaoDefaults {
        /**
         * When bit 1 of defaultsMask is set, sortIdx is replaced with 0, so a mask of 1 becomes
         * getNoteListInfo(0) whatever sortIdx holds; a non-null thiz throws instead.
         */
        public static List getNoteListInfo(NoteDao noteDao, int sortIdx, int defaultsMask, Object thiz) {
            if (thiz != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNoteListInfo");
            }
            return noteDao.getNoteListInfo((defaultsMask & 1) != 0 ? 0 : sortIdx);
        }
    }
}
