/*
 * Registers with Koin one shared DatabaseManager and the note and group DAOs read from it.
 */
package di

import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module as koinModule

/** Koin: the one Room database and its DAOs. */
object DatabaseModule {

    @JvmStatic
    fun module(): Module = koinModule {
        // Throws a NullPointerException on first resolution when getDatabase returns null.
        single<DatabaseManager> { DatabaseManager.getDatabase(androidContext())!! }
        single { get<DatabaseManager>().noteDao }
        single { get<DatabaseManager>().groupDao }
    }
}
