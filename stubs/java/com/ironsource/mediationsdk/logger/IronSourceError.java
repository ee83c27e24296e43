// Stand-in for the IronSource SDK's error type (not served here): a code and a message.
package com.ironsource.mediationsdk.logger;

/**
 * No getErrorCode() or getErrorMessage() here, unlike the IronSource class.
 */
public class IronSourceError {

    public static final int NOT_INITIALIZED = 1;

    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
