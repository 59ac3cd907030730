/*
 * Pairs a billing response code with a message; toString gives, for example, "Billing service
 * unavailable on device. (response: 3)", the text the setup failure dialog shows.
 */
package com.zalberia.utils.GooglePlay.billing;

/**
 * The outcome of a billing operation: a response code (0 is success) and a message.
 */
public class IabResult {
    final int response;
    final String message;

    public IabResult ( int response, String message ) {
        this.response = response;
        this.message = message;
    }

    public int getResponse () { return response; }
    public String getMessage () { return message; }
    public boolean isSuccess () { return response == 0; }
    public boolean isFailure () { return !isSuccess(); }

    @Override
    public String toString () { return message + " (response: " + response + ")"; }
}
