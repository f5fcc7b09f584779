/*
 * Adds statement execution on top of the bind forwarding in SqliteProgramWrapper. The same
 * SQLiteStatement goes to the superclass as its program and is also kept here for the execute and
 * simple-query calls.
 */
package app.sqlite

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

class SqliteStatementWrapper(private val statement: SQLiteStatement)
    : SqliteProgramWrapper(statement), SupportSQLiteStatement {

  override fun execute() {
    statement.execute()
  }

  override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()

  override fun executeInsert(): Long = statement.executeInsert()

  override fun simpleQueryForLong(): Long = statement.simpleQueryForLong()

  override fun simpleQueryForString(): String? = statement.simpleQueryForString()
}
