package com.meldatro.apps.shoppinglist.room.database;

import N0.q_2;
import N0.s_2;

import P0.e_2;

import R0.g_2;
import R0.h_2;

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

/**
 * Generated implementation that creates, validates and opens the schema and lazily builds the
 * DAOs.
 */
public final class DatabaseManager_Impl extends DatabaseManager {
    public volatile GroupDao groupDao;
    public volatile NoteDao noteDao;
    public volatile NamedItem tagDao;

    @Override // N0.q_2
    public androidx.room.c_2 g() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new androidx.room.c_2(this, hashMap, hashMap2, "note_info", "groups_info");
    }

    @Override // N0.q_2
    public h_2 h(N0.f_2 config) {
        // The identity hash passed here must match the one written into room_master_table on
        // creation. The second hash is the legacy schema hash that Room also accepts.
        s_2 _v =
                new s_2(config, new s_2.b_2(1) {
                    @Override // N0.s_2.b_2
                    public void a(g_2 _db) {
                        // Column order, types, nullability and defaults must match exactly what
                        // g() validates, otherwise opening fails with the Expected/Found message.
                        _db.s(
                                "CREATE TABLE IF NOT EXISTS `note_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `font` TEXT, `font_size` REAL NOT NULL, `font_color` INTEGER NOT NULL, `bg_color` INTEGER NOT NULL, `under_line_color` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `create_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `update_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `mode` TEXT, `etc` TEXT, `checked` INTEGER NOT NULL, `color` TEXT)");
                        _db.s(
                                "CREATE TABLE IF NOT EXISTS `groups_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` TEXT, `sort` INTEGER NOT NULL, `timestamp` INTEGER DEFAULT CURRENT_TIMESTAMP, `selected` INTEGER NOT NULL, `listCheckCount` INTEGER NOT NULL, `listTotalCount` INTEGER NOT NULL)");
                        _db.s(
                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Row 42 holds the schema identity hash that Room compares on every open
                        // to detect schema changes.
                        _db.s(
                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4942a2287180658fc31f47e2ac751458')");
                    }

                    @Override // N0.s_2.b_2
                    public void b(g_2 _db) {
                        // Destructive recreation drops both tables and lets the callbacks know;
                        // all stored data is lost.
                        _db.s("DROP TABLE IF EXISTS `note_info`");
                        _db.s("DROP TABLE IF EXISTS `groups_info`");
                        List _callbacks = DatabaseManager_Impl.this.h;
                        if (_callbacks != null) {
                            for (q_2.b_2 _callback : (List<q_2.b_2>) _callbacks) {
                                    _callback.b(_db);
                            }
                        }
                    }

                    @Override // N0.s_2.b_2
                    public void c(g_2 _db) {
                        List _callbacks = DatabaseManager_Impl.this.h;
                        if (_callbacks != null) {
                            for (q_2.b_2 _callback : (List<q_2.b_2>) _callbacks) {
                                    _callback.a(_db);
                            }
                        }
                    }

                    @Override // N0.s_2.b_2
                    public void d(g_2 _db) {
                        // The open database is stored before callbacks run, so callbacks can
                        // already issue queries.
                        DatabaseManager_Impl.this.a = _db;
                        DatabaseManager_Impl.this.u(_db);
                        List _callbacks = DatabaseManager_Impl.this.h;
                        if (_callbacks != null) {
                            for (q_2.b_2 _callback : (List<q_2.b_2>) _callbacks) {
                                    _callback.c(_db);
                            }
                        }
                    }

                    @Override // N0.s_2.b_2
                    public void e(g_2 _db) {
                    }

                    @Override // N0.s_2.b_2
                    public void f(g_2 _db) {
                        P0.b_2.a(_db);
                    }

                    @Override // N0.s_2.b_2
                    public s_2.c_2 g(g_2 _db) {
                        // Expected note_info layout. The fourth argument is the primary-key
                        // position (1 for _id, 0 for the rest). The boolean marks NOT NULL
                        // columns.
                        HashMap noteInfoMap = new HashMap(17);
                        noteInfoMap.put("_id", new e_2.a_2(
                                "_id", "INTEGER", true, 1, null, 1));
                        noteInfoMap.put("group_id", new e_2.a_2(
                                "group_id", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("title",
                                new e_2.a_2(
                                        "title", "TEXT", false, 0, null, 1));
                        noteInfoMap.put("content",
                                new e_2.a_2(
                                        "content", "TEXT", false, 0, null, 1));
                        noteInfoMap.put("font",
                                new e_2.a_2(
                                        "font", "TEXT", false, 0, null, 1));
                        noteInfoMap.put("font_size", new e_2.a_2(
                                "font_size", "REAL", true, 0, null, 1));
                        noteInfoMap.put("font_color", new e_2.a_2(
                                "font_color", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("bg_color", new e_2.a_2(
                                "bg_color", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("under_line_color", new e_2.a_2(
                                "under_line_color", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("favorite", new e_2.a_2(
                                "favorite", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("sort", new e_2.a_2(
                                "sort", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("create_at", new e_2.a_2(
                                "create_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                        noteInfoMap.put("update_at", new e_2.a_2(
                                "update_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                        noteInfoMap.put("mode",
                                new e_2.a_2(
                                        "mode", "TEXT", false, 0, null, 1));
                        noteInfoMap.put("etc",
                                new e_2.a_2(
                                        "etc", "TEXT", false, 0, null, 1));
                        noteInfoMap.put("checked", new e_2.a_2(
                                "checked", "INTEGER", true, 0, null, 1));
                        noteInfoMap.put("color",
                                new e_2.a_2(
                                        "color", "TEXT", false, 0, null, 1));
                        HashSet noteInfoForeignKeys =
                                new HashSet(0);
                        HashSet noteInfoIndices =
                                new HashSet(0);
                        e_2 noteInfoInfo =
                                new e_2(
                                        "note_info", noteInfoMap, noteInfoForeignKeys, noteInfoIndices);
                        e_2 _existingNoteInfo =
                                e_2.a(
                                        _db, "note_info");
                        // Any difference from the live table, such as an added column without a
                        // migration, makes opening fail instead of reading rows with the wrong
                        // shape.
                        if (!noteInfoInfo.equals(_existingNoteInfo)) {
                            return
                                    new s_2.c_2(false,
                                            "note_info(com.meldatro.apps.shoppinglist.room.entity.NoteInfo).\n Expected:\n" +
                                                    noteInfoInfo + "\n Found:\n" + _existingNoteInfo);
                        }
                        // Expected groups_info layout; it follows the same rules as note_info.
                        HashMap groupsInfoMap =
                                new HashMap(8);
                        groupsInfoMap.put("id",
                                new e_2.a_2(
                                        "id", "INTEGER", true, 1, null, 1));
                        groupsInfoMap.put("name",
                                new e_2.a_2(
                                        "name", "TEXT", false, 0, null, 1));
                        groupsInfoMap.put("color",
                                new e_2.a_2(
                                        "color", "TEXT", false, 0, null, 1));
                        groupsInfoMap.put("sort", new e_2.a_2(
                                "sort", "INTEGER", true, 0, null, 1));
                        groupsInfoMap.put("timestamp", new e_2.a_2(
                                "timestamp", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                        groupsInfoMap.put("selected", new e_2.a_2(
                                "selected", "INTEGER", true, 0, null, 1));
                        groupsInfoMap.put("listCheckCount", new e_2.a_2(
                                "listCheckCount", "INTEGER", true, 0, null, 1));
                        groupsInfoMap.put("listTotalCount", new e_2.a_2(
                                "listTotalCount", "INTEGER", true, 0, null, 1));
                        HashSet groupsInfoForeignKeys =
                                new HashSet(0);
                        HashSet groupsInfoIndices =
                                new HashSet(0);
                        e_2 groupsInfoInfo =
                                new e_2(
                                        "groups_info", groupsInfoMap, groupsInfoForeignKeys, groupsInfoIndices);
                        e_2 _existingGroupsInfo =
                                e_2.a(
                                        _db, "groups_info");
                        if (!groupsInfoInfo.equals(_existingGroupsInfo)) {
                            return
                                    new s_2.c_2(false,
                                            "groups_info(com.meldatro.apps.shoppinglist.room.entity.GroupInfo).\n Expected:\n" +
                                                    groupsInfoInfo + "\n Found:\n" + _existingGroupsInfo);
                        }
                        return new s_2.c_2(true, null);
                    }
                }, "4942a2287180658fc31f47e2ac751458", "28c9ba4a4d5108cbdde8c52bc63f6564");
        // Assembles the SQLite open config from the database name, the context and this callback,
        // then hands it to the configured factory.
        h_2.b_2 _sqliteConfig =
                h_2.b_2.a(config.a).c(config.b).b(_v).a();
        h_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override // N0.q_2
    public List j(Map map) {
        return new ArrayList();
    }

    @Override // N0.q_2
    public Set o() {
        return new HashSet();
    }

    @Override // N0.q_2
    public Map p() {
        HashMap _typeConvertersMap =
                new HashMap();
        // Registers each DAO type with an empty list of required converters.
        _typeConvertersMap.put(NoteDao.class, NoteDaoImpl.emptyList());
        _typeConvertersMap.put(GroupDao.class, GroupDaoImpl.emptyList());
        _typeConvertersMap.put(NamedItem.class, NamedItemImpl.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked lazy creation. The volatile field makes a fully built DAO visible to other
     * threads, and the lock ensures only one instance is ever built.
     */
    @Override // com.meldatro.apps.shoppinglist.room.database.DatabaseManager
    public GroupDao getGroupDao() {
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
