package com.pb.spectrum.matching.privatematch.paillier;

/**
 * Checked exception raised when keys cannot be generated or parsed.
 */
public class PaillierException extends Exception {
    /**
     * Default Constructor
     */
    public PaillierException() {
    }

    /**
     * Constructor
     *
     * @param msg - Exception message
     */
    public PaillierException(String msg) {
        super(msg);
    }

    /**
     * Constructor
     *
     * @param msg   - Exception message
     * @param cause - Inner exception
     */
    public PaillierException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * Constructor
     *
     * @param cause - Inner exception
     */
    public PaillierException(Throwable cause) {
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
    protected PaillierException(String msg, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        // Lets subclasses turn off suppression or stack trace capture.
        super(msg, cause, enableSuppression, writableStackTrace);
    }

}
