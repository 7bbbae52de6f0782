package persistence;

/**
 * A metrics window from startMs to endMs (transport-runtime 3.0.0, the version built here, has no
 * TimeWindow).
 */
public final class TimeSpan {
    public final long startMs;
    public final long endMs;

    public TimeSpan(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
