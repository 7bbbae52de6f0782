package persistence;

import android.database.Cursor;

/**
 * The event store the purge and metrics operations here run against. transport-runtime keeps its
 * own (SQLiteEventStore.Function, tryWithCursor) package-private.
 */
public abstract class EventDatabase {
    public interface DatabaseOperation {
        Object apply(Object input);
    }

    /**
     * Applies the operation to the cursor and closes it, even when the operation throws.
     */
    public static Object withCursor(Cursor cursor, DatabaseOperation operation) {
        try {
            return operation.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public abstract void recordLogEventDropped(long count, String transportName);
}
