package com.ec.union.ad.sdk.platform;

/** Stand-in for the ECUnion SDK's ad error: a message. */
public class ECAdError {
    private final String message;

    public ECAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
