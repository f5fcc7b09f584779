/*
 * Builds the framework SQLite open helper from a SupportSQLiteOpenHelper configuration, passing
 * the context, name, callback and both backup and recovery flags through; the suppression allows
 * this restricted class to be referenced.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper as SqliteOpenHelper

class SqliteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
  override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
    return SqliteOpenHelper(configuration.context, configuration.name,
        configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery)
  }
}
