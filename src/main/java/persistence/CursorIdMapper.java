/*
 * Reads a long from the first column of the cursor's next row and returns it as the first value of
 * a TimeSpan, with the constructor's id second.
 */
package persistence;

import android.database.Cursor;


public final class CursorIdMapper implements EventDatabase.DatabaseOperation {
    public final long fallbackId;

    public CursorIdMapper(long id) {
        this.fallbackId = id;
    }

    @Override
    public final Object apply(Object rawNextId) {
        long nextBlockId = this.fallbackId;
        Cursor cursor = (Cursor) rawNextId;
        cursor.moveToNext();
        long lastBlockId = cursor.getLong(0);
        return new TimeSpan(lastBlockId, nextBlockId);
    }
}
