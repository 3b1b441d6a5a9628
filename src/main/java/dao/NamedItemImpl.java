package dao;

import androidx.room.RoomDatabase;

import app.notes.data.NamedItem;

import java.util.Collections;
import java.util.List;

/**
 * What DatabaseManager.getTagDao() returns. There is no tag table in the schema, so it only names
 * the database it belongs to.
 */
public final class NamedItemImpl implements NamedItem {
    /**
     * Held only to read the database's name.
     */
    private final RoomDatabase __db;

    public NamedItemImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    // No type converters are needed.
    public static List<Class<?>> emptyList() {
        // An immutable, shared empty list.
        return Collections.emptyList();
    }

    @Override
    public String getName() {
        // The open helper's name; null for an in-memory database.
        return __db.getOpenHelper().getDatabaseName();
    }
}
