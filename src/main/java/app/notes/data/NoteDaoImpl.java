/*
 * Reads and writes note_info rows as NoteInfo objects, and runs every write inside a transaction
 * on the given RoomDatabase. Insert, update and delete by _id go through entity adapters whose
 * parameter bindings follow their column lists, while the favorite flag and the bulk delete use
 * shared statements that are acquired and released around each call. Both list reads join each
 * note to its group's color and order the rows by favorite, then sort, then a field picked by a
 * sort index bound several times. The group whose selected column is 1 decides which notes
 * getNoteListInfo returns and which notes deleteNotesOfSelectedGroup removes.
 */
package app.notes.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import entity.NoteInfo;


import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDaoImpl implements NoteDao {
    public final RoomDatabase __db;

    // Converts the create_at and update_at Dates to Longs for binding and back to Dates when
    // reading; one instance serves the adapters and both readers.
    public final DateConverter converter = new DateConverter();

    // Used by insertNote, which returns the id that insertAndReturnId reports for the new row.
    public final EntityInsertionAdapter<NoteInfo> __insertionAdapterOfNoteInfo;

    // Deletes by _id alone; every other field of the note passed in is ignored.
    public final EntityDeletionOrUpdateAdapter<NoteInfo> __deletionAdapterOfNoteInfo;

    // Rewrites all seventeen columns of the row whose _id equals the note's id; an _id with no row
    // changes nothing.
    public final EntityDeletionOrUpdateAdapter<NoteInfo> __updateAdapterOfNoteInfo;

    // Sets the favorite column of the one note whose _id matches; the flag is bound at parameter 1
    // and the id at parameter 2.
    public final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;

    // Deletes every note of the group with selected = 1; with no selected group the subquery
    // yields NULL, group_id = NULL matches no row, and nothing is deleted.
    public final SharedSQLiteStatement __preparedStmtOfDeleteNotesInSelectedGroup;

    public NoteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNoteInfo = new EntityInsertionAdapter<NoteInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an _id of 0 as NULL, so a new note with _id 0 is inserted
                // without an explicit key; OR ABORT turns a conflict, such as a duplicate _id,
                // into an exception.
                return "INSERT OR ABORT INTO `note_info` (`_id`,`group_id`,`title`,`content`,`font`,`font_size`,`font_color`,`bg_color`,`under_line_color`,`favorite`,`sort`,`create_at`,`update_at`,`mode`,`etc`,`checked`,`color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NoteInfo entity) {
                // Bindings follow the column list in order; parameter 6, font_size, is bound
                // through bindDouble() while the other numeric columns use bindLong().
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getGroupId());
                // bindString does not accept null, so each nullable string field is tested first
                // and bound as SQL NULL when absent.
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getContent());
                }
                if (entity.getFontName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getFontName());
                }
                statement.bindDouble(6, entity.getFontSize());
                statement.bindLong(7, entity.getTextColor());
                statement.bindLong(8, entity.getBackgroundColor());
                statement.bindLong(9, entity.getUnderlineColor());
                statement.bindLong(10, entity.getFavorite());
                statement.bindLong(11, entity.getOrder());
                // Both dates pass through the converter; a null result is stored as NULL, and
                // anything else is stored as the returned number.
                final Long _tmp = converter.dateToTimestamp(entity.getCreatedAt());
                if (_tmp == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp);
                }
                final Long _tmp_1 = converter.dateToTimestamp(entity.getUpdatedAt());
                if (_tmp_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_1);
                }
                if (entity.getMode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getMode());
                }
                if (entity.getEtc() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getEtc());
                }
                statement.bindLong(16, entity.getChecked());
                if (entity.getColor() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getColor());
                }
            }
        };
        this.__deletionAdapterOfNoteInfo = new EntityDeletionOrUpdateAdapter<NoteInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `note_info` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NoteInfo entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfNoteInfo = new EntityDeletionOrUpdateAdapter<NoteInfo>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure throw, and the caller's transaction then
                // ends without committing.
                return "UPDATE OR ABORT `note_info` SET `_id` = ?,`group_id` = ?,`title` = ?,`content` = ?,`font` = ?,`font_size` = ?,`font_color` = ?,`bg_color` = ?,`under_line_color` = ?,`favorite` = ?,`sort` = ?,`create_at` = ?,`update_at` = ?,`mode` = ?,`etc` = ?,`checked` = ?,`color` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NoteInfo entity) {
                // _id is bound first to set the column and again at parameter 18 for the WHERE
                // clause; both come from getId(), so the row matched is the one with that _id and
                // it keeps its key.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getGroupId());
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getContent());
                }
                if (entity.getFontName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getFontName());
                }
                statement.bindDouble(6, entity.getFontSize());
                statement.bindLong(7, entity.getTextColor());
                statement.bindLong(8, entity.getBackgroundColor());
                statement.bindLong(9, entity.getUnderlineColor());
                statement.bindLong(10, entity.getFavorite());
                statement.bindLong(11, entity.getOrder());
                final Long _tmp = converter.dateToTimestamp(entity.getCreatedAt());
                if (_tmp == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp);
                }
                final Long _tmp_1 = converter.dateToTimestamp(entity.getUpdatedAt());
                if (_tmp_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_1);
                }
                if (entity.getMode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getMode());
                }
                if (entity.getEtc() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getEtc());
                }
                statement.bindLong(16, entity.getChecked());
                if (entity.getColor() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getColor());
                }
                statement.bindLong(18, entity.getId());
            }
        };
        this.__preparedStmtOfUpdateFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update note_info set favorite = ? where _id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteNotesInSelectedGroup = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM note_info where group_id = (select id from groups_info where selected = 1)";
                return _query;
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    // Runs the insert in its own transaction and returns the reported id only after success is
    // marked; an aborted insert throws, so nothing is returned and nothing is committed.
    @Override
    public Long insertNote(final NoteInfo note) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Long _result = __insertionAdapterOfNoteInfo.insertAndReturnId(note);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Updates every note of the list in one transaction: a failure on any note discards the
    // updates already made for the others, and notes whose _id has no row are skipped without
    // error.
    @Override
    public void updateNotes(final List<NoteInfo> notes) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfNoteInfo.handleMultiple(notes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Removes the row with the note's _id in its own transaction; a note that is not in the table
    // deletes nothing.
    @Override
    public void deleteNote(final NoteInfo noteInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfNoteInfo.handle(noteInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<NoteInfo> searchNotes(final String searchText, final int sortIdx) {
        // Each LIKE wraps the text in % wildcards, so a note matches when its title or content
        // contains the text anywhere, and SQLite's LIKE ignores ASCII case. A % or _ inside
        // searchText acts as a wildcard too, and a null searchText makes both patterns NULL, so no
        // note matches. The search covers notes of every group, not only the selected one, and the
        // LEFT JOIN keeps notes whose group row is missing.
        final String _sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where note_info.title LIKE '%' || ? || '%' or note_info.content LIKE '%' || ? || '%' order by favorite desc, sort desc, case when ? = 0 then create_at end desc, case when ? = 1 then create_at end asc, case when ? = 2 then update_at end desc, case when ? = 3 then update_at end asc, case when ? = 4 then checked end desc, case when ? = 5 then checked end asc";
        // SQLite numbers each ? on its own, so the eight placeholders take searchText at positions
        // 1 and 2 and the same sortIdx at positions 3 to 8.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        if (searchText == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, searchText);
        }
        if (searchText == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, searchText);
        }
        // Each CASE yields a value only when its number equals sortIdx and yields NULL otherwise,
        // so only one tie-breaker after favorite and sort takes effect: sortIdx 2 orders by
        // update_at descending, sortIdx 5 by checked ascending, and a value outside 0 to 5 leaves
        // only favorite and sort.
        int _argIndex = 3;
        _statement.bindLong(_argIndex, sortIdx);
        _argIndex = 4;
        _statement.bindLong(_argIndex, sortIdx);
        _argIndex = 5;
        _statement.bindLong(_argIndex, sortIdx);
        _argIndex = 6;
        _statement.bindLong(_argIndex, sortIdx);
        _argIndex = 7;
        _statement.bindLong(_argIndex, sortIdx);
        _argIndex = 8;
        _statement.bindLong(_argIndex, sortIdx);
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved by column name once; a column missing from the result throws
            // here, before any note is built.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
            final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
            final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_color");
            final int _cursorIndexOfUnderLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "under_line_color");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
            final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
            final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            // Presized to the row count; no matches give an empty list, never null.
            final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoteInfo _item;
                _item = new NoteInfo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _item.setContent(_tmpContent);
                final String _tmpFont;
                if (_cursor.isNull(_cursorIndexOfFont)) {
                    _tmpFont = null;
                } else {
                    _tmpFont = _cursor.getString(_cursorIndexOfFont);
                }
                _item.setFontName(_tmpFont);
                final float _tmpFontSize;
                // font_size is read with getFloat, the counterpart of the bindDouble used when
                // writing it.
                _tmpFontSize = _cursor.getFloat(_cursorIndexOfFontSize);
                _item.setFontSize(_tmpFontSize);
                final int _tmpFontColor;
                // The three color columns are read as int, while favorite and sort are read as
                // long.
                _tmpFontColor = _cursor.getInt(_cursorIndexOfFontColor);
                _item.setTextColor(_tmpFontColor);
                final int _tmpBgColor;
                _tmpBgColor = _cursor.getInt(_cursorIndexOfBgColor);
                _item.setBackgroundColor(_tmpBgColor);
                final int _tmpUnderLineColor;
                _tmpUnderLineColor = _cursor.getInt(_cursorIndexOfUnderLineColor);
                _item.setUnderlineColor(_tmpUnderLineColor);
                final long _tmpFavorite;
                _tmpFavorite = _cursor.getLong(_cursorIndexOfFavorite);
                _item.setFavorite(_tmpFavorite);
                final long _tmpSort;
                _tmpSort = _cursor.getLong(_cursorIndexOfSort);
                _item.setOrder(_tmpSort);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                final Date _tmpCreateAt;
                // A NULL create_at reaches the converter as null, and the converter decides the
                // resulting Date.
                _tmpCreateAt = converter.fromTimestamp(_tmp);
                _item.setCreatedAt(_tmpCreateAt);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateAt);
                }
                final Date _tmpUpdateAt;
                _tmpUpdateAt = converter.fromTimestamp(_tmp_1);
                _item.setUpdatedAt(_tmpUpdateAt);
                final String _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getString(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                final String _tmpEtc;
                if (_cursor.isNull(_cursorIndexOfEtc)) {
                    _tmpEtc = null;
                } else {
                    _tmpEtc = _cursor.getString(_cursorIndexOfEtc);
                }
                _item.setEtc(_tmpEtc);
                final int _tmpChecked;
                _tmpChecked = _cursor.getInt(_cursorIndexOfChecked);
                _item.setChecked(_tmpChecked);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _item.setColor(_tmpColor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteNotesOfSelectedGroup() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotesInSelectedGroup.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteNotesInSelectedGroup.release(_stmt);
        }
    }

    @Override
    public List<NoteInfo> getNoteListInfo(final int sortIdx) {
        // Only notes of the group with selected = 1 are listed: with no selected group the
        // subquery yields NULL and the list is empty, and with several selected groups the id the
        // subquery returns first is used. Ordering works as in searchNotes; with sortIdx 0, when
        // favorite and sort are equal, a note created later comes before an older one.
        final String _sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where group_id = (select id from groups_info where selected = 1) order by favorite desc, sort desc, case when ? = 0 then create_at end desc, case when ? = 1 then create_at end asc, case when ? = 2 then update_at end desc, case when ? = 3 then update_at end asc, case when ? = 4 then checked end desc, case when ? = 5 then checked end asc";
        // The six placeholders all receive the same sortIdx, because SQLite numbers each ? on its
        // own.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sortIdx);
        _argIndex = 2;
        _statement.bindLong(_argIndex, sortIdx);
        _argIndex = 3;
        _statement.bindLong(_argIndex, sortIdx);
        _argIndex = 4;
        _statement.bindLong(_argIndex, sortIdx);
        _argIndex = 5;
        _statement.bindLong(_argIndex, sortIdx);
        _argIndex = 6;
        _statement.bindLong(_argIndex, sortIdx);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
            final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
            final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "font_color");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_color");
            final int _cursorIndexOfUnderLineColor = CursorUtil.getColumnIndexOrThrow(_cursor, "under_line_color");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
            final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
            final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            // Presized to the row count; an empty result gives an empty list, never null.
            final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoteInfo _item;
                _item = new NoteInfo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _item.setContent(_tmpContent);
                final String _tmpFont;
                if (_cursor.isNull(_cursorIndexOfFont)) {
                    _tmpFont = null;
                } else {
                    _tmpFont = _cursor.getString(_cursorIndexOfFont);
                }
                _item.setFontName(_tmpFont);
                final float _tmpFontSize;
                _tmpFontSize = _cursor.getFloat(_cursorIndexOfFontSize);
                _item.setFontSize(_tmpFontSize);
                final int _tmpFontColor;
                _tmpFontColor = _cursor.getInt(_cursorIndexOfFontColor);
                _item.setTextColor(_tmpFontColor);
                final int _tmpBgColor;
                _tmpBgColor = _cursor.getInt(_cursorIndexOfBgColor);
                _item.setBackgroundColor(_tmpBgColor);
                final int _tmpUnderLineColor;
                _tmpUnderLineColor = _cursor.getInt(_cursorIndexOfUnderLineColor);
                _item.setUnderlineColor(_tmpUnderLineColor);
                final long _tmpFavorite;
                _tmpFavorite = _cursor.getLong(_cursorIndexOfFavorite);
                _item.setFavorite(_tmpFavorite);
                final long _tmpSort;
                _tmpSort = _cursor.getLong(_cursorIndexOfSort);
                // Unlike the group readers, sort is passed to setOrder as a long, with no
                // narrowing.
                _item.setOrder(_tmpSort);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                final Date _tmpCreateAt;
                _tmpCreateAt = converter.fromTimestamp(_tmp);
                _item.setCreatedAt(_tmpCreateAt);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateAt);
                }
                final Date _tmpUpdateAt;
                _tmpUpdateAt = converter.fromTimestamp(_tmp_1);
                _item.setUpdatedAt(_tmpUpdateAt);
                final String _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getString(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                final String _tmpEtc;
                if (_cursor.isNull(_cursorIndexOfEtc)) {
                    _tmpEtc = null;
                } else {
                    _tmpEtc = _cursor.getString(_cursorIndexOfEtc);
                }
                _item.setEtc(_tmpEtc);
                final int _tmpChecked;
                _tmpChecked = _cursor.getInt(_cursorIndexOfChecked);
                _item.setChecked(_tmpChecked);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _item.setColor(_tmpColor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Rewrites every column of the note with the same _id in its own transaction; an unknown _id
    // changes nothing.
    @Override
    public void updateNote(final NoteInfo note) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfNoteInfo.handle(note);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // id is a boxed Long: a null is bound as NULL, _id = NULL is never true in SQL, and no row
    // changes. flag is written exactly as given, so any long value lands in favorite, which both
    // list reads sort descending.
    @Override
    public void updateFavorite(final Long id, final long flag) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavorite.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, flag);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, id);
        }
        try {
            // The update commits only if executeUpdateDelete() returns; a throw leaves setTransactionSuccessful() uncalled, so endTransaction() ends the
            // transaction without committing.
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released in finally, so the shared statement can be acquired again even after a
            // failed update.
            __preparedStmtOfUpdateFavorite.release(_stmt);
        }
    }
}
