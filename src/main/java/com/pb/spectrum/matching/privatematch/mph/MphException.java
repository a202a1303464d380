package com.pb.spectrum.matching.privatematch.mph;

/**
 * Checked exception for the mph package; callers must catch or declare it.
 */
public class MphException extends Exception {

    /**
     * Default Constructor
     */
    public MphException() {
    }

    /**
     * Constructor
     *
     * @param msg - Exception message
     */
    public MphException(String msg) {
        super(msg);
    }

    /**
     * Constructor
     *
     * @param msg   - Exception message
     * @param cause - Inner exception
     */
    public MphException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * Constructor
     *
     * @param cause - Inner exception
     */
    public MphException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor
     *
     * @param msg               - Exception message
     * @param cause             - Inner exception
     * @param enableSuppression - if the exception is suppressed
     * @param writableStackTrace - should we write back the stack trace
     */
    protected MphException(String msg, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        // Lets subclasses turn off suppression or stack trace capture.
        super(msg, cause, enableSuppression, writableStackTrace);
    }
}
