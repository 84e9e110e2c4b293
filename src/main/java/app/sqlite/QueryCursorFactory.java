/*
 * Cursor factory that lets a query bind its own arguments at the moment SQLite compiles it, by
 * wrapping the SQLiteQuery as a program-kind FrameworkDatabase, then returns a plain SQLiteCursor
 * over it.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final v1.SqlQuery callback;
    public QueryCursorFactory(v1.SqlQuery callback) {
        this.callback = callback;
    }

    @Override
    public final Cursor newCursor(
            SQLiteDatabase db,
            SQLiteCursorDriver masterQuery,
            String editTable,
            SQLiteQuery query) {
        callback.bindTo(new FrameworkDatabase(query, 1));
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
