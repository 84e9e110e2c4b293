/*
 * Wraps one Android SQLite object behind a single type. Kind 0 holds a database and exposes raw
 * SQL, transactions and queries, while other kinds hold a compiled program and expose parameter
 * binding. Every method casts the shared delegate to the type it needs, so callers must only use
 * the methods that match the wrapped object; a mismatch throws ClassCastException. Queries pass
 * through QueryCursorFactory, which hands the query a program-kind wrapper so it can bind its own
 * arguments.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

import s2.ActivityHolder;

public class FrameworkDatabase implements Closeable {
    public static final String[] EMPTY_ARGS = new String[0];

    public final int kind;
    public final SQLiteClosable delegate;

    public FrameworkDatabase(SQLiteClosable SQLiteClosable, int kind) {
        this.kind = kind;
        this.delegate = SQLiteClosable;
    }

    public void execSQL2(String s) {
        ((SQLiteDatabase)this.delegate).execSQL(s);
    }

    public Cursor query(String query) {
        return query(new ActivityHolder(query,29));
    }


    public void beginTransaction2() {
        ((SQLiteDatabase)this.delegate).beginTransaction();
    }

    public void endTransaction2() {
        ((SQLiteDatabase)this.delegate).endTransaction();
    }

    public void setTransactionSuccessful2() {
        ((SQLiteDatabase)this.delegate).setTransactionSuccessful();
    }

    /**
     * EMPTY_ARGS is passed instead of selection arguments because binding happens in the factory's
     * callback while SQLite builds the cursor; the null last argument means no edit table.
     */
    public Cursor query(v1.SqlQuery query) {
        SQLiteDatabase db = (SQLiteDatabase) this.delegate;
        QueryCursorFactory fact = new QueryCursorFactory(query);
        Cursor cursor = db.rawQueryWithFactory(fact,
                query.getSql(), EMPTY_ARGS,null);
        return cursor;
    }

    /**
     * Bind indices follow SQLiteProgram, so they start at 1, not 0.
     */
    public void bindLong2(int i, long transactionId) {
        ((SQLiteProgram)this.delegate).bindLong(i, transactionId);
    }

    public void bindString2(int i, String id) {
        ((SQLiteProgram)this.delegate).bindString(i, id);
    }

    public void bindNull2(int i) {
        ((SQLiteProgram)this.delegate).bindNull(i);
    }

    public void bindBlob2(int i, byte[] blobValue) {
        ((SQLiteProgram)this.delegate).bindBlob(i, blobValue);
    }

    @Override
    public final void close() {
        // kind 0 wraps a database, any other kind wraps a program
        switch(this.kind) {
            case 0:
                ((SQLiteDatabase)this.delegate).close();
                return;
            default:
                ((SQLiteProgram)this.delegate).close();
        }
    }
}
