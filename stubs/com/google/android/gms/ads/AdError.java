// Stand-in for the Google Mobile Ads SDK, which no public registry serves; not the real SDK.
package com.google.android.gms.ads;

/** An error with a code, a message and the domain that reported it. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /**
     * The SDK class also offers getCode and getDomain; this stub does not.
     */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
