/*
 * Holds six public long time and count fields with no behaviour of its own.
 */
package app.measurement;

public final class TimeCounters {

    public long startTime;
    public long endTime;
    public long eventCount;
    public long failureCount;
    public long lastSuccessTime;
    public long lastFailureTime;
}
