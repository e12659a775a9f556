/*
 * Stand-in for the Facebook Audience Network SDK (not served by any registry): a request is taken
 * and never answered, and nothing is ever shown.
 */
package com.facebook.ads;

/** No request is answered, so no error is ever made: only what onError callers read. */
public class AdError {

    public int getErrorCode() {
        return 0;
    }

    public String getErrorMessage() {
        return null;
    }
}
