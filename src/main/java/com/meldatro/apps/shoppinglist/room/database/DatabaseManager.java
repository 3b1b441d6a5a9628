/*
 * Declares the Room database with three DAO accessors and keeps one lazily built instance for the
 * whole process. The static getDatabase and getInstance both delegate to Companion.getDatabase.
 * That method builds "shoppinglist.db" once, with destructive fallback migration, main-thread
 * queries allowed, and a callback that calls initialize the first time the file is created.
 * initialize only checks that its context is not null.
 */
package com.meldatro.apps.shoppinglist.room.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import android.content.Context;

import app.notes.data.GroupDao;
import app.notes.data.NamedItem;
import app.notes.data.NoteDao;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DatabaseManager extends RoomDatabase {

    /**
     * volatile makes sure a thread that sees a non-null instance in the unlocked check also sees
     * it fully built.
     */
    public static volatile DatabaseManager instance;

    public abstract GroupDao getGroupDao();

    public abstract NoteDao getNoteDao();

    public abstract NamedItem getTagDao();

    // Static call forms used from Kotlin: DatabaseManager.getDatabase(ctx) / getInstance(ctx).
    public static DatabaseManager getDatabase(Context context) {
        return companion.getDatabase(context);
    }

    /**
     * Same result as getDatabase; both go through the one companion instance.
     */
    public static DatabaseManager getInstance(Context context) {
        return companion.getDatabase(context);
    }

    // Method form of getNoteDao(), as NoteViewHolder calls it.
    public NoteDao noteDao() {
        return getNoteDao();
    }


    public static final Companion companion = new Companion(null);

    public static final class Companion {


        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws when context is null and does nothing else; DatabaseCallback.onCreate is its
         * caller here.
         */
        public final void initialize(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
        }

        /**
         * Check, lock, check again, then build, so threads that pass the outer check together
         * share one database. A null context yields null.
         */
        public final DatabaseManager getDatabase(Context context) {
            if (DatabaseManager.instance == null) {
                synchronized (DatabaseManager.class) {
                    if (DatabaseManager.instance == null) {
                        // With a null context the instance stays null and the next call tries
                        // again. fallbackToDestructiveMigration means a schema version with no
                        // migration path drops and recreates the tables, and their rows are lost.
                        DatabaseManager.instance = context != null ? (DatabaseManager) Room.databaseBuilder(context, DatabaseManager.class, "shoppinglist.db").fallbackToDestructiveMigration().allowMainThreadQueries().addCallback(new DatabaseCallback(context)).build() : null;
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            return DatabaseManager.instance;
        }

        /**
         * Keeps the context from getDatabase so onCreate can pass it to initialize.
         */
        private static final class DatabaseCallback extends RoomDatabase.Callback {

            private final Context context;


            public DatabaseCallback(Context context) {
                super();
                this.context = context;
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                Intrinsics.checkNotNullParameter(db, "db");
                super.onCreate(db);
                DatabaseManager.companion.initialize(context);
            }

            @Override
            public void onDestructiveMigration(SupportSQLiteDatabase db) {
                Intrinsics.checkNotNullParameter(db, "db");
                super.onDestructiveMigration(db);
            }
        }

    }

}
