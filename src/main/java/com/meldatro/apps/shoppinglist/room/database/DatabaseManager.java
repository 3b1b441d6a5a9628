package com.meldatro.apps.shoppinglist.room.database;

import N0.p_2;
import N0.q_2;

import R0.g_2;

import android.content.Context;

import app.notes.data.GroupDao;
import app.notes.data.NamedItem;
import app.notes.data.NoteDao;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Room database holding the note_info and groups_info tables. The instance is built once, lazily,
 * and shared.
 */
public abstract class DatabaseManager extends q_2 {

    public static DatabaseManager instance;

    public abstract GroupDao getGroupDao();

    public abstract NoteDao getNoteDao();

    public abstract NamedItem getTagDao();


    public static final Companion companion = new Companion(null);

    public static final class Companion {


        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void initialize(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
        }

        /**
         * Check, lock, then build. The inner block does not recheck instance, so two threads that
         * pass the outer check both build a database and the last one is kept. A null context
         * yields null.
         */
        public final DatabaseManager getDatabase(Context context) {
            if (DatabaseManager.instance == null) {
                synchronized (Reflection.getOrCreateKotlinClass(DatabaseManager.class)) {
                    DatabaseManager.instance = context != null ? (DatabaseManager) p_2.a(context, DatabaseManager.class, "shoppinglist.db").e().c().a(new DatabaseCallback(context)).d() : null;
                    Unit unit = Unit.INSTANCE;
                }
            }
            return DatabaseManager.instance;
        }

        private static final class DatabaseCallback extends q_2.b_2 {

            private final Context context;


            public DatabaseCallback(Context context) {
                super();
                this.context = context;
            }

            /**
             * Runs when the database file is first created; initialize currently only checks that
             * the context is not null.
             */
            @Override
            public void a(g_2 db) {
                Intrinsics.checkNotNullParameter(db, "db");
                super.a(db);
                DatabaseManager.companion.initialize(context);
            }

            @Override
            public void b(g_2 db) {
                Intrinsics.checkNotNullParameter(db, "db");
                super.b(db);
            }
        }

    }

}
