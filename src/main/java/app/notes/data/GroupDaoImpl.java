/*
 * Maps rows of groups_info to GroupInfo objects and back, and runs every write inside a
 * transaction on the RoomDatabase given to the constructor. Writes go through entity adapters and
 * shared statements that the constructor builds once, each holding fixed SQL. Reads build a query,
 * walk its cursor into GroupInfo objects, rebuild the timestamp with a DateConverter, and close
 * the cursor and release the query in finally. The selected group is the row whose selected column
 * equals 1, and both getSelectedGroup and getSelectedGroupId look it up that way. deleteGroup runs
 * deleteNotesInGroup and then deleteGroupRow, through GroupDao.DefaultImpls, inside one outer
 * transaction.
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

import entity.GroupInfo;


import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDaoImpl implements GroupDao {
  public final RoomDatabase __db;

  // Turns the timestamp Date into a Long for binding, and turns the stored Long back into a Date
  // when reading; the insert and update adapters and both group readers share this one instance.
  public final DateConverter converter = new DateConverter();

  // Used by insertGroup; the value it returns from insertAndReturnId is what insertGroup hands
  // back to the caller.
  public final EntityInsertionAdapter<GroupInfo> __insertionAdapterOfGroupInfo;

  // Deletes by id alone, so every other field of the GroupInfo passed in is ignored; an id with no
  // matching row deletes nothing.
  public final EntityDeletionOrUpdateAdapter<GroupInfo> __deletionAdapterOfGroupInfo;

  // Rewrites every column of the row whose id equals the entity's id; if no row has that id,
  // nothing changes and no error is raised.
  public final EntityDeletionOrUpdateAdapter<GroupInfo> __updateAdapterOfGroupInfo;

  public final SharedSQLiteStatement __preparedStmtOfResetNotesOnGroupDeleted;

  // Deletes every note whose group_id equals the bound value; deleteGroup runs it before it
  // removes the group row itself.
  public final SharedSQLiteStatement __preparedStmtOfDeleteNotesInGroup;

  // Removes every row from groups_info in one statement; the statement itself does not touch
  // note_info.
  public final SharedSQLiteStatement __preparedStmtOfClearGroups;

  // Only stores the database and builds the adapters and statements, each holding its SQL text for
  // later calls to reuse; no query runs here.
  public GroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupInfo = new EntityInsertionAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a GroupInfo with id 0 is inserted without an
        // explicit id while any other id is written as given; OR ABORT makes a conflicting row,
        // such as a duplicate id, raise an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `groups_info` (`id`,`name`,`color`,`sort`,`timestamp`,`selected`,`listCheckCount`,`listTotalCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, GroupInfo entity) {
        // Parameter positions follow the column list in createQuery: id, name from getTitle(),
        // color, sort from getOrder(), timestamp, selected, then the two counts; changing one list
        // means changing the other in step.
        statement.bindLong(1, entity.getId());
        // bindString does not accept null, so the nullable title and color are tested first and
        // bound as SQL NULL when absent.
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getColor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColor());
        }
        statement.bindLong(4, entity.getOrder());
        // A null Long from the converter is stored as NULL; any other value is stored as that
        // number in the timestamp column.
        final Long _tmp = converter.dateToTimestamp(entity.getTimestamp());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        statement.bindLong(6, entity.getSelected());
        statement.bindLong(7, entity.getCheckedCount());
        statement.bindLong(8, entity.getTotalCount());
      }
    };
    this.__deletionAdapterOfGroupInfo = new EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `groups_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, GroupInfo entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfGroupInfo = new EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `groups_info` SET `id` = ?,`name` = ?,`color` = ?,`sort` = ?,`timestamp` = ?,`selected` = ?,`listCheckCount` = ?,`listTotalCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, GroupInfo entity) {
        // The id is bound twice, at parameter 1 to set the id column and at parameter 9 for the
        // WHERE clause; both come from getId(), so the key written equals the key matched and the
        // row keeps its id.
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getColor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getColor());
        }
        statement.bindLong(4, entity.getOrder());
        final Long _tmp = converter.dateToTimestamp(entity.getTimestamp());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        statement.bindLong(6, entity.getSelected());
        statement.bindLong(7, entity.getCheckedCount());
        statement.bindLong(8, entity.getTotalCount());
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfResetNotesOnGroupDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update note_info set group_id = 1, sort = 0, update_at = DATETIME('NOW') where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotesInGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note_info where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearGroups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM groups_info";
        return _query;
      }
    };
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteGroup(final GroupInfo groupInfo) {
    // Note deletion and row deletion run in one transaction; if either one throws, setTransactionSuccessful() is skipped
    // and endTransaction() ends the transaction without committing, so neither change is kept.
    __db.beginTransaction();
    try {
      // DefaultImpls deletes the group's notes first and the group row second; each of those calls
      // opens its own transaction, which nests inside this one, so both changes commit together
      // when the outer transaction ends. groupInfo must not be null, because its id is read before
      // anything is deleted.
      GroupDao.DefaultImpls.deleteGroup(GroupDaoImpl.this, groupInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GroupInfo getSelectedGroup() {
    // The inner select picks the id of a row with selected = 1; if there is none it yields NULL,
    // id = NULL matches nothing, and the method returns null. If several rows are selected, only
    // the one the subquery returns first is read. The two correlated subqueries count that group's
    // notes: with 5 notes, 2 of them having checked = 1, the counts come out as 2 and 5.
    final String _sql = "select *,  (select count(*) from note_info where group_id = groups_info.id and checked = 1 ) as listCheckCount, (select count(*) from note_info where group_id = groups_info.id) as listTotalCount from groups_info where id = (select id from groups_info where selected = 1)";
    // No parameters are bound, so the query is taken with an argument count of 0; release() in
    // finally hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, without copying it, and null means no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read; a column missing from
      // the result throws here instead of yielding wrong values later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfListCheckCount = CursorUtil.getColumnIndexOrThrow(_cursor, "listCheckCount");
      final int _cursorIndexOfListTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "listTotalCount");
      final GroupInfo _result;
      // Only the first row is read; an empty result makes the method return null.
      if (_cursor.moveToFirst()) {
        _result = new GroupInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setTitle(_tmpName);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _result.setColor(_tmpColor);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        // The stored sort is read as a long and narrowed to int for setOrder, so only values
        // within int range come back unchanged.
        _result.setOrder((int) _tmpSort);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Date _tmpTimestamp;
        // The stored number, or null when the column is NULL, goes to the converter, which
        // rebuilds the Date.
        _tmpTimestamp = converter.fromTimestamp(_tmp);
        _result.setTimestamp(_tmpTimestamp);
        final int _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected);
        _result.setSelected(_tmpSelected);
        final int _tmpListCheckCount;
        _tmpListCheckCount = _cursor.getInt(_cursorIndexOfListCheckCount);
        _result.setCheckedCount(_tmpListCheckCount);
        final int _tmpListTotalCount;
        _tmpListTotalCount = _cursor.getInt(_cursorIndexOfListTotalCount);
        _result.setTotalCount(_tmpListTotalCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether reading succeeds or throws, so the cursor is closed and the query is released
      // on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearGroups() {
    // assertNotSuspendingTransaction() runs before the statement is acquired, so the check happens before any database work
    // starts.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGroups.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of removed rows that executeUpdateDelete returns is discarded; an empty table
        // is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in finally, so the shared statement can be acquired again by the next call even
      // after a failure.
      __preparedStmtOfClearGroups.release(_stmt);
    }
  }

  // Removes only the groups_info row; this method itself leaves note_info untouched, so callers
  // that also want the notes gone first run deleteNotesInGroup, as deleteGroup does.
  @Override
  public void deleteGroupRow(final GroupInfo groupInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroupInfo.handle(groupInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the notes of the group with this id in a transaction of its own; an id that no note
  // carries deletes nothing and raises no error.
  @Override
  public void deleteNotesInGroup(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotesInGroup.acquire();
    _stmt.bindLong(1, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteNotesInGroup.release(_stmt);
    }
  }

  @Override
  public List<GroupInfo> getAllGroups() {
    // Each row carries two counts from note_info computed for that group. Rows sort by sort
    // descending, then by timestamp ascending: groups with sort 3, 1 and 1 come out as the sort-3
    // group first, then the two sort-1 groups, the one with the smaller timestamp first. SQLite
    // sorts NULL lowest, so a group with no timestamp leads its sort tier.
    final String _sql = "select *, (select count(*) from note_info where group_id = groups_info.id and checked = 1 ) as listCheckCount, (select count(*) from note_info where group_id = groups_info.id) as listTotalCount from groups_info order by sort desc, timestamp asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfListCheckCount = CursorUtil.getColumnIndexOrThrow(_cursor, "listCheckCount");
      final int _cursorIndexOfListTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "listTotalCount");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<GroupInfo> _result = new ArrayList<GroupInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupInfo _item;
        _item = new GroupInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setTitle(_tmpName);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        // As in getSelectedGroup, the long sort value is narrowed to int.
        _item.setOrder((int) _tmpSort);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Date _tmpTimestamp;
        _tmpTimestamp = converter.fromTimestamp(_tmp);
        _item.setTimestamp(_tmpTimestamp);
        final int _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected);
        _item.setSelected(_tmpSelected);
        final int _tmpListCheckCount;
        _tmpListCheckCount = _cursor.getInt(_cursorIndexOfListCheckCount);
        _item.setCheckedCount(_tmpListCheckCount);
        final int _tmpListTotalCount;
        _tmpListTotalCount = _cursor.getInt(_cursorIndexOfListTotalCount);
        _item.setTotalCount(_tmpListTotalCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All the groups are updated in one transaction: if any update aborts, the updates already made
  // for earlier groups in the list are discarded too. Groups whose id has no row are skipped
  // without error.
  @Override
  public void updateGroups(final List<GroupInfo> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroupInfo.handleMultiple(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns null both when no row has selected = 1 and when the id read is NULL; if several rows
  // are selected, only the first row the query returns is used.
  @Override
  public Long getSelectedGroupId() {
    final String _sql = "select id from groups_info where selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts in its own transaction and returns the rowid that insertAndReturnId reports for the
  // new row.
  @Override
  public Long insertGroup(final GroupInfo groupInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value is returned only after setTransactionSuccessful() marks success; if the insert aborts, endTransaction() closes the
      // transaction without committing.
      final Long _result = __insertionAdapterOfGroupInfo.insertAndReturnId(groupInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites all the columns of the one group matched by id, in its own transaction; UPDATE OR
  // ABORT makes a constraint failure throw, and the transaction then ends without committing.
  @Override
  public void updateGroup(final GroupInfo groupInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroupInfo.handle(groupInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
