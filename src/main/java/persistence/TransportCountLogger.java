package persistence;

import android.database.Cursor;

/**
 * Reads (count, transport_name) rows and records each count as dropped for its transport.
 */
public final class TransportCountLogger implements EventDatabase.DatabaseOperation {
    public final EventDatabase store;

    public TransportCountLogger(EventDatabase store) {
        this.store = store;
    }

    @Override
    public Object apply(Object rawCursor) {
        Cursor cursor = (Cursor) rawCursor;
        while (cursor.moveToNext()) {
            store.recordLogEventDropped(cursor.getLong(0), cursor.getString(1));
        }
        return null;
    }
}
