/*
 * Runs one property lookup against the engine's database as a Callable, so the query can be handed
 * to an executor and its result read later. The caller fixes the lookup kind and its three string
 * arguments at construction.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {

    /**
     * Selects the lookup: 0 and 2 read conditional properties, while 1 and any other value read
     * user properties.
     */
    public final int kind;
    /**
     * appId, eventName and origin are passed through unchanged, in that order, as the three query
     * arguments.
     */
    public final String appId;
    public final String eventName;
    public final String origin;
    public final ServiceEndpoint owner;

    public QueryCallable(ServiceEndpoint owner, String appId, String eventName, String origin, int kind) {
        this.kind = kind;
        this.appId = appId;
        this.eventName = eventName;
        this.origin = origin;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // Every branch first requires a started engine and an initialized database, so a call made
        // before startup fails those checks instead of querying.
        switch (kind) {
            case 0: {
                ServiceEndpoint endpoint = owner;
                endpoint.engine.checkStarted();
                EventDatabase database = endpoint.engine.database;
                MeasurementEngine.requireInitialized(database);
                return database.getConditionalProperties(appId, eventName, origin);
            }
            case 1: {
                ServiceEndpoint endpoint = owner;
                endpoint.engine.checkStarted();
                EventDatabase database = endpoint.engine.database;
                MeasurementEngine.requireInitialized(database);
                return database.getUserProperties(appId, eventName, origin);
            }
            case 2: {
                ServiceEndpoint endpoint = owner;
                endpoint.engine.checkStarted();
                EventDatabase database = endpoint.engine.database;
                MeasurementEngine.requireInitialized(database);
                return database.getConditionalProperties(appId, eventName, origin);
            }
            default: {
                ServiceEndpoint endpoint = owner;
                endpoint.engine.checkStarted();
                EventDatabase database = endpoint.engine.database;
                MeasurementEngine.requireInitialized(database);
                return database.getUserProperties(appId, eventName, origin);
            }
        }
    }
}
