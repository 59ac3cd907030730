package com.zalberia.utils.GooglePlay.billing;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown,
 * call {@link #getResult()}.
 */
public class IabException extends Exception {
    IabResult result;
    
    /**
     * These convenience forms wrap the code and message in an IabResult.
     */
    public IabException ( int response, String message ) {
        this( new IabResult(response, message) );
    }
    public IabException ( int response, String message, Exception cause ) {
        this( new IabResult(response, message), cause );
    }
    public IabException ( IabResult r ) { this( r, null ); }
    public IabException ( IabResult r, Exception cause ) {
        // r must not be null, since its message becomes the exception message.
        super( r.getMessage(), cause );
        result = r;
    }
    
    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return result; }
}
