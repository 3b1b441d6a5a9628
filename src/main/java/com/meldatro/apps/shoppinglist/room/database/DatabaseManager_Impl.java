/*
 * Concrete Room database behind DatabaseManager. It creates, validates and drops the note_info and
 * groups_info tables, builds the SQLite open helper around them, and lazily creates one DAO per
 * type. The open-helper delegate forwards create, open and destructive-migration events to every
 * registered RoomDatabase.Callback, which is how DatabaseManager's callback runs. The identity
 * hash written into room_master_table at creation is the same hash handed to RoomOpenHelper, so it
 * must stay in step with the table definitions. clearAllTables empties both tables in one
 * transaction and then compacts the file.
 */
package com.meldatro.apps.shoppinglist.room.database;

import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.notes.data.GroupDao;
import app.notes.data.GroupDaoImpl;
import app.notes.data.NamedItem;
import dao.NamedItemImpl;
import app.notes.data.NoteDao;
import app.notes.data.NoteDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseManager_Impl extends DatabaseManager {
    /**
     * volatile fields let the DAO getters read them without locking once they are set.
     */
    public volatile GroupDao groupDao;
    public volatile NoteDao noteDao;
    public volatile NamedItem tagDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The first map is shadow tables and the second is view-to-table links. Both are empty, so
        // only the two named tables are observed for changes.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "note_info", "groups_info");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper _v =
                new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // Column order, types, nullability and defaults must match exactly what
                        // onValidateSchema() validates, otherwise opening fails with the Expected/Found message.
                        _db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `note_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `font` TEXT, `font_size` REAL NOT NULL, `font_color` INTEGER NOT NULL, `bg_color` INTEGER NOT NULL, `under_line_color` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `create_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `update_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `mode` TEXT, `etc` TEXT, `checked` INTEGER NOT NULL, `color` TEXT)");
                        _db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `groups_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` TEXT, `sort` INTEGER NOT NULL, `timestamp` INTEGER DEFAULT CURRENT_TIMESTAMP, `selected` INTEGER NOT NULL, `listCheckCount` INTEGER NOT NULL, `listTotalCount` INTEGER NOT NULL)");
                        // This table holds the identity hash Room checks on open; it is not
                        // touched by dropAllTables.
                        _db.execSQL(
                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // INSERT OR REPLACE keeps a single row under that id, so recreating the
                        // tables overwrites the stored hash instead of adding another.
                        _db.execSQL(
                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4942a2287180658fc31f47e2ac751458')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // Only the two data tables are dropped; room_master_table stays and is
                        // overwritten by the next createAllTables.
                        _db.execSQL("DROP TABLE IF EXISTS `note_info`");
                        _db.execSQL("DROP TABLE IF EXISTS `groups_info`");
                        // mCallbacks is null when the builder registered no callbacks, so every
                        // forwarding loop checks for that first.
                        List _callbacks = DatabaseManager_Impl.this.mCallbacks;
                        if (_callbacks != null) {
                            for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
                                    _callback.onDestructiveMigration(_db);
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase _db) {
                        List _callbacks = DatabaseManager_Impl.this.mCallbacks;
                        if (_callbacks != null) {
                            for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
                                    _callback.onCreate(_db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase _db) {
                        // mDatabase and the invalidation tracker are set up before user callbacks
                        // run, so those callbacks can query and be observed normally.
                        DatabaseManager_Impl.this.mDatabase = _db;
                        DatabaseManager_Impl.this.internalInitInvalidationTracker(_db);
                        List _callbacks = DatabaseManager_Impl.this.mCallbacks;
                        if (_callbacks != null) {
                            for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
                                    _callback.onOpen(_db);
                            }
                        }
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase _db) {
                        // Removes FTS sync triggers before a migration; neither table here is an
                        // FTS table.
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                        // Capacity 17 matches the 17 note_info columns in the CREATE statement.
                        HashMap noteInfoMap = new HashMap(17);
                        // The fourth argument is the primary-key position, 1 only for _id and 0
                        // for every other column.
                        noteInfoMap.put("_id", new TableInfo.Column(
                                "_id", "INTEGER", true, 1, null, 1));
                        noteInfoMap.put("group_id", new TableInfo.Column(
                                "group_id", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("title",
                                new TableInfo.Column(
                                        "title", "TEXT", false, 0, null, 1));
                        noteInfoMap.put("content",
                                new TableInfo.Column(
                                        "content", "TEXT", false, 0, null, 1));
                        noteInfoMap.put("font",
                                new TableInfo.Column(
                                        "font", "TEXT", false, 0, null, 1));
                        noteInfoMap.put("font_size", new TableInfo.Column(
                                "font_size", "REAL", true, 0, null, 1));
                        noteInfoMap.put("font_color", new TableInfo.Column(
                                "font_color", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("bg_color", new TableInfo.Column(
                                "bg_color", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("under_line_color", new TableInfo.Column(
                                "under_line_color", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("favorite", new TableInfo.Column(
                                "favorite", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("sort", new TableInfo.Column(
                                "sort", "INTEGER", true, 0, null, 1));
                        // The default text "CURRENT_TIMESTAMP" has to match the DEFAULT clause in
                        // createAllTables exactly, or validation reports a mismatch.
                        noteInfoMap.put("create_at", new TableInfo.Column(
                                "create_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                        noteInfoMap.put("update_at", new TableInfo.Column(
                                "update_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                        noteInfoMap.put("mode",
                                new TableInfo.Column(
                                        "mode", "TEXT", false, 0, null, 1));
                        noteInfoMap.put("etc",
                                new TableInfo.Column(
                                        "etc", "TEXT", false, 0, null, 1));
                        noteInfoMap.put("checked", new TableInfo.Column(
                                "checked", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("color",
                                new TableInfo.Column(
                                        "color", "TEXT", false, 0, null, 1));
                        HashSet noteInfoForeignKeys =
                                new HashSet(0);
                        HashSet noteInfoIndices =
                                new HashSet(0);
                        TableInfo noteInfoInfo =
                                new TableInfo(
                                        "note_info", noteInfoMap, noteInfoForeignKeys, noteInfoIndices);
                        // Reads the table's real column, key and index layout from the open
                        // database to compare with the expected layout.
                        TableInfo _existingNoteInfo =
                                TableInfo.read(
                                        _db, "note_info");
                        // note_info is checked first, so a mismatch there returns before
                        // groups_info is examined.
                        if (!noteInfoInfo.equals(_existingNoteInfo)) {
                            return
                                    new RoomOpenHelper.ValidationResult(false,
                                            "note_info(com.meldatro.apps.shoppinglist.room.entity.NoteInfo).\n Expected:\n" +
                                                    noteInfoInfo + "\n Found:\n" + _existingNoteInfo);
                        }
                        // Capacity 8 matches the eight groups_info columns.
                        HashMap groupsInfoMap =
                                new HashMap(8);
                        groupsInfoMap.put("id",
                                new TableInfo.Column(
                                        "id", "INTEGER", true, 1, null, 1));
                        groupsInfoMap.put("name",
                                new TableInfo.Column(
                                        "name", "TEXT", false, 0, null, 1));
                        groupsInfoMap.put("color",
                                new TableInfo.Column(
                                        "color", "TEXT", false, 0, null, 1));
                        groupsInfoMap.put("sort", new TableInfo.Column(
                                "sort", "INTEGER", true, 0, null, 1));
                        groupsInfoMap.put("timestamp", new TableInfo.Column(
                                "timestamp", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                        groupsInfoMap.put("selected", new TableInfo.Column(
                                "selected", "INTEGER", true, 0, null, 1));
                        groupsInfoMap.put("listCheckCount", new TableInfo.Column(
                                "listCheckCount", "INTEGER", true, 0, null, 1));
                        groupsInfoMap.put("listTotalCount", new TableInfo.Column(
                                "listTotalCount", "INTEGER", true, 0, null, 1));
                        HashSet groupsInfoForeignKeys =
                                new HashSet(0);
                        HashSet groupsInfoIndices =
                                new HashSet(0);
                        TableInfo groupsInfoInfo =
                                new TableInfo(
                                        "groups_info", groupsInfoMap, groupsInfoForeignKeys, groupsInfoIndices);
                        TableInfo _existingGroupsInfo =
                                TableInfo.read(
                                        _db, "groups_info");
                        if (!groupsInfoInfo.equals(_existingGroupsInfo)) {
                            return
                                    new RoomOpenHelper.ValidationResult(false,
                                            "groups_info(com.meldatro.apps.shoppinglist.room.entity.GroupInfo).\n Expected:\n" +
                                                    groupsInfoInfo + "\n Found:\n" + _existingGroupsInfo);
                        }
                        // Both tables matched their expected layouts, so opening can go on.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "4942a2287180658fc31f47e2ac751458", "28c9ba4a4d5108cbdde8c52bc63f6564");
        // The helper is built from the configured database name and uses the RoomOpenHelper as its
        // callback, so every lifecycle event goes through the delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig =
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_v).build();
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List getAutoMigrations(Map map) {
        // No automatic migrations exist, so version changes rely on the destructive fallback.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map getRequiredTypeConverters() {
        // Maps each DAO interface to the converter list its implementation reports.
        HashMap _typeConvertersMap =
                new HashMap();
        _typeConvertersMap.put(NoteDao.class, NoteDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(GroupDao.class, GroupDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(NamedItem.class, NamedItemImpl.emptyList());
        return _typeConvertersMap;
    }

    @Override // RoomDatabase
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or neither
            // is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `note_info`");
            _db.execSQL("DELETE FROM `groups_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // In finally, so the WAL checkpoint runs even when a delete failed. VACUUM is skipped
            // while an outer transaction is still open, because SQLite cannot vacuum inside a
            // transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.meldatro.apps.shoppinglist.room.database.DatabaseManager
    public GroupDao getGroupDao() {
        // Each DAO getter is built the same way: an unlocked fast path once the field is set, then
        // a check under the lock on this, so concurrent first calls share one instance.
        GroupDao x2;
        if (this.groupDao != null) {
            return this.groupDao;
        }
        synchronized (this) {
            if (this.groupDao == null) {
                this.groupDao = new GroupDaoImpl(this);
            }
            x2 = this.groupDao;
        }
        return x2;
    }

    @Override // com.meldatro.apps.shoppinglist.room.database.DatabaseManager
    public NoteDao getNoteDao() {
        // The same pattern as getGroupDao, producing one NoteDaoImpl per database.
        NoteDao x2;
        if (this.noteDao != null) {
            return this.noteDao;
        }
        synchronized (this) {
            if (this.noteDao == null) {
                this.noteDao = new NoteDaoImpl(this);
            }
            x2 = this.noteDao;
        }
        return x2;
    }

    @Override // com.meldatro.apps.shoppinglist.room.database.DatabaseManager
    public NamedItem getTagDao() {
        // The same pattern again; the tag DAO is a single NamedItemImpl bound to this database.
        NamedItem x2;
        if (this.tagDao != null) {
            return this.tagDao;
        }
        synchronized (this) {
            if (this.tagDao == null) {
                this.tagDao = new NamedItemImpl(this);
            }
            x2 = this.tagDao;
        }
        return x2;
    }
}
