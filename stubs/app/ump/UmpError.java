// Stand-in for the consent SDK's internal error, turned into a FormError by toError.
package app.ump;

import app.consent.error.ConsentError;

public final class UmpError {
    public final String message;
    public final int code;

    public UmpError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public ConsentError toError() {
        return new ConsentError(code, message);
    }
}
