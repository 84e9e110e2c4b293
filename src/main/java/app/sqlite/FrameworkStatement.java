package app.sqlite;

import android.database.sqlite.SQLiteStatement;

/**
 * Delegates all calls to an {@link android.database.sqlite.SQLiteStatement}.
 */
public final class FrameworkStatement extends FrameworkDatabase {
    public final SQLiteStatement statement;
    /**
     * Creates a wrapper around a statement.
     */
    public FrameworkStatement(SQLiteStatement statement) {
        // Kind 1 makes close() take the program branch. The statement is also kept typed so
        // executeUpdateDelete needs no cast.
        super(statement, 1);
        this.statement = statement;
    }

    public final void executeUpdateDelete() {
        statement.executeUpdateDelete();
    }
}
