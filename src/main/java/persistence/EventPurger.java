/*
 * Deletes events whose timestamp is before a cutoff, after first handing per-transport counts of
 * those rows to a TransportCountLogger, and returns the number deleted.
 */
package persistence;

import android.database.sqlite.SQLiteDatabase;

public final class EventPurger implements EventDatabase.DatabaseOperation {
    public final EventDatabase store;
    public final long cutoffMs;

    @Override
    public final Object apply(Object rawEventsToDeleteCount) {
        EventDatabase eventDatabase = this.store;
        long maxMillis = this.cutoffMs;
        SQLiteDatabase db = (SQLiteDatabase) rawEventsToDeleteCount;
        eventDatabase.getClass();
        String[] selectionArgs = {String.valueOf(maxMillis)};
        String query = "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name";
        // Counting runs before the delete, since afterward the rows are gone.
        EventDatabase.withCursor(db.rawQuery(query, selectionArgs), new TransportCountLogger(eventDatabase));
        // The comparison is strict: with a cutoff of 1000, an event at 999 is deleted and one at
        // 1000 is kept.
        return db.delete("events", "timestamp_ms < ?", selectionArgs);
    }

    public EventPurger(EventDatabase eventStore, long maxMillis) {
        this.store = eventStore;
        this.cutoffMs = maxMillis;
    }
}
