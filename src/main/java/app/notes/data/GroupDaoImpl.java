package app.notes.data;

import N0.h_2;
import N0.i_2;
import N0.q_2;
import N0.t_2;
import N0.w_2;

import R0.k_2;

import X1.GroupInfo;

import Y1.DateConverter;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDaoImpl implements GroupDao {
  public final q_2 __db;

  public final DateConverter converter = new DateConverter();

  public final i_2<GroupInfo> __insertionAdapterOfGroupInfo;

  public final h_2<GroupInfo> __deletionAdapterOfGroupInfo;

  public final h_2<GroupInfo> __updateAdapterOfGroupInfo;

  public final w_2 __preparedStmtOfResetNotesOnGroupDeleted;

  public final w_2 __preparedStmtOfDeleteNotesInGroup;

  public final w_2 __preparedStmtOfClearGroups;

  public GroupDaoImpl(q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupInfo = new i_2<GroupInfo>(__db) {
      @Override
      public String e() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 gets a fresh row id
        // from SQLite instead of a literal 0.
        return "INSERT OR ABORT INTO `groups_info` (`id`,`name`,`color`,`sort`,`timestamp`,`selected`,`listCheckCount`,`listTotalCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void i(k_2 statement, GroupInfo entity) {
        // Binding order must match the column list above: 1 id, 2 name, 3 color, 4 sort, 5
        // timestamp, 6 selected, 7 listCheckCount, 8 listTotalCount.
        statement.H(1, entity.d());
        if (entity.g() == null) {
          statement.f0(2);
        } else {
          statement.u(2, entity.g());
        }
        if (entity.c() == null) {
          statement.f0(3);
        } else {
          statement.u(3, entity.c());
        }
        statement.H(4, entity.l());
        // The timestamp is stored as a Long through the converter; a null result is bound as SQL
        // NULL.
        final Long _tmp = converter.a(entity.n());
        if (_tmp == null) {
          statement.f0(5);
        } else {
          statement.H(5, _tmp);
        }
        statement.H(6, entity.k());
        statement.H(7, entity.e());
        statement.H(8, entity.f());
      }
    };
    this.__deletionAdapterOfGroupInfo = new h_2<GroupInfo>(__db) {
      @Override
      public String e() {
        return "DELETE FROM `groups_info` WHERE `id` = ?";
      }

      @Override
      public void i(k_2 statement, GroupInfo entity) {
        statement.H(1, entity.d());
      }
    };
    this.__updateAdapterOfGroupInfo = new h_2<GroupInfo>(__db) {
      @Override
      public String e() {
        // The id is set to itself and also matched in WHERE, so an update never moves a row to a
        // different id.
        return "UPDATE OR ABORT `groups_info` SET `id` = ?,`name` = ?,`color` = ?,`sort` = ?,`timestamp` = ?,`selected` = ?,`listCheckCount` = ?,`listTotalCount` = ? WHERE `id` = ?";
      }

      @Override
      public void i(k_2 statement, GroupInfo entity) {
        statement.H(1, entity.d());
        if (entity.g() == null) {
          statement.f0(2);
        } else {
          statement.u(2, entity.g());
        }
        if (entity.c() == null) {
          statement.f0(3);
        } else {
          statement.u(3, entity.c());
        }
        statement.H(4, entity.l());
        final Long _tmp = converter.a(entity.n());
        if (_tmp == null) {
          statement.f0(5);
        } else {
          statement.H(5, _tmp);
        }
        statement.H(6, entity.k());
        statement.H(7, entity.e());
        statement.H(8, entity.f());
        // Parameter 9 is the WHERE id and must stay equal to parameter 1.
        statement.H(9, entity.d());
      }
    };
    this.__preparedStmtOfResetNotesOnGroupDeleted = new w_2(__db) {
      @Override
      public String e() {
        // Moves the notes of a deleted group into group 1 at sort 0 instead of removing them;
        // update_at is set to the database's current UTC time.
        final String _query = "update note_info set group_id = 1, sort = 0, update_at = DATETIME('NOW') where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotesInGroup = new w_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM note_info where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearGroups = new w_2(__db) {
      @Override
      public String e() {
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
    // Note deletion and row deletion run in one transaction; if either one throws, z() is skipped
    // and i() ends the transaction without committing, so neither change is kept.
    __db.e();
    try {
      GroupDao.DefaultImpls.deleteGroup(GroupDaoImpl.this, groupInfo);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public GroupInfo getSelectedGroup() {
    // The counts are subqueries over note_info, e.g. 5 notes in the group with 2 checked give
    // listCheckCount 2 and listTotalCount 5; they are read back and never stored.
    final String _sql = "select *,  (select count(*) from note_info where group_id = groups_info.id and checked = 1 ) as listCheckCount, (select count(*) from note_info where group_id = groups_info.id) as listTotalCount from groups_info where id = (select id from groups_info where selected = 1)";
    final t_2 _statement = t_2.i(_sql, 0);
    __db.d();
    final Cursor _cursor = P0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = P0.a_2.e(_cursor, "id");
      final int _cursorIndexOfName = P0.a_2.e(_cursor, "name");
      final int _cursorIndexOfColor = P0.a_2.e(_cursor, "color");
      final int _cursorIndexOfSort = P0.a_2.e(_cursor, "sort");
      final int _cursorIndexOfTimestamp = P0.a_2.e(_cursor, "timestamp");
      final int _cursorIndexOfSelected = P0.a_2.e(_cursor, "selected");
      final int _cursorIndexOfListCheckCount = P0.a_2.e(_cursor, "listCheckCount");
      final int _cursorIndexOfListTotalCount = P0.a_2.e(_cursor, "listTotalCount");
      final GroupInfo _result;
      // Only the first row is read; if several groups have selected = 1, the scalar subquery picks
      // one of them.
      if (_cursor.moveToFirst()) {
        _result = new GroupInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.r(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.w(_tmpName);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _result.q(_tmpColor);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _result.y(_tmpSort);
        final Long _tmp;
        // A NULL timestamp passes through as null so the converter can map it to a null Date.
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Date _tmpTimestamp;
        _tmpTimestamp = converter.b(_tmp);
        _result.z(_tmpTimestamp);
        final int _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected);
        _result.x(_tmpSelected);
        final int _tmpListCheckCount;
        _tmpListCheckCount = _cursor.getInt(_cursorIndexOfListCheckCount);
        _result.s(_tmpListCheckCount);
        final int _tmpListTotalCount;
        _tmpListTotalCount = _cursor.getInt(_cursorIndexOfListTotalCount);
        _result.u(_tmpListTotalCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.o();
    }
  }

  @Override
  public void clearGroups() {
    // d() runs before the statement is acquired, so the check happens before any database work
    // starts.
    __db.d();
    final k_2 _stmt = __preparedStmtOfClearGroups.b();
    try {
      __db.e();
      try {
        _stmt.x();
        __db.z();
      } finally {
        __db.i();
      }
    } finally {
      // The statement goes back to its holder in every case, including after a failed delete.
      __preparedStmtOfClearGroups.h(_stmt);
    }
  }

  @Override
  public void deleteGroupRow(final GroupInfo groupInfo) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfGroupInfo.j(groupInfo);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteNotesInGroup(final long id) {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDeleteNotesInGroup.b();
    // Binds the group id before the transaction opens; the statement affects only notes whose
    // group_id equals it.
    _stmt.H(1, id);
    try {
      __db.e();
      try {
        _stmt.x();
        __db.z();
      } finally {
        __db.i();
      }
    } finally {
      __preparedStmtOfDeleteNotesInGroup.h(_stmt);
    }
  }

  @Override
  public List<GroupInfo> getAllGroups() {
    // Groups are ordered by sort from high to low, and ties go to the oldest timestamp first.
    final String _sql = "select *, (select count(*) from note_info where group_id = groups_info.id and checked = 1 ) as listCheckCount, (select count(*) from note_info where group_id = groups_info.id) as listTotalCount from groups_info order by sort desc, timestamp asc";
    final t_2 _statement = t_2.i(_sql, 0);
    __db.d();
    final Cursor _cursor = P0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = P0.a_2.e(_cursor, "id");
      final int _cursorIndexOfName = P0.a_2.e(_cursor, "name");
      final int _cursorIndexOfColor = P0.a_2.e(_cursor, "color");
      final int _cursorIndexOfSort = P0.a_2.e(_cursor, "sort");
      final int _cursorIndexOfTimestamp = P0.a_2.e(_cursor, "timestamp");
      final int _cursorIndexOfSelected = P0.a_2.e(_cursor, "selected");
      final int _cursorIndexOfListCheckCount = P0.a_2.e(_cursor, "listCheckCount");
      final int _cursorIndexOfListTotalCount = P0.a_2.e(_cursor, "listTotalCount");
      // Sized to the row count so the list does not grow while it is filled.
      final List<GroupInfo> _result = new ArrayList<GroupInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupInfo _item;
        _item = new GroupInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.r(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.w(_tmpName);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.q(_tmpColor);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _item.y(_tmpSort);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Date _tmpTimestamp;
        _tmpTimestamp = converter.b(_tmp);
        _item.z(_tmpTimestamp);
        final int _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected);
        _item.x(_tmpSelected);
        final int _tmpListCheckCount;
        _tmpListCheckCount = _cursor.getInt(_cursorIndexOfListCheckCount);
        _item.s(_tmpListCheckCount);
        final int _tmpListTotalCount;
        _tmpListTotalCount = _cursor.getInt(_cursorIndexOfListTotalCount);
        _item.u(_tmpListTotalCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.o();
    }
  }

  @Override
  public void updateGroups(final List<GroupInfo> groups) {
    __db.d();
    __db.e();
    try {
      // All rows are updated in one transaction, so an abort on any row leaves every group
      // unchanged.
      __updateAdapterOfGroupInfo.k(groups);
      __db.z();
    } finally {
      __db.i();
    }
  }

  @Override
  public Long getSelectedGroupId() {
    // Returns null both when no group is selected and when the id is NULL; with several selected
    // rows the first one returned wins.
    final String _sql = "select id from groups_info where selected = 1";
    final t_2 _statement = t_2.i(_sql, 0);
    __db.d();
    final Cursor _cursor = P0.b_2.b(__db, _statement, false, null);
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
      _statement.o();
    }
  }

  @Override
  public Long insertGroup(final GroupInfo groupInfo) {
    __db.d();
    __db.e();
    try {
      // The value is returned only after z() marks success; if the insert aborts, i() closes the
      // transaction without committing.
      final Long _result = __insertionAdapterOfGroupInfo.k(groupInfo);
      __db.z();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void updateGroup(final GroupInfo groupInfo) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfGroupInfo.j(groupInfo);
      __db.z();
    } finally {
      __db.i();
    }
  }
}
