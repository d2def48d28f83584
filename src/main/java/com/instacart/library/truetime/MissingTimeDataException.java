package com.instacart.library.truetime;

/**
 * Exception raised when required time data is not available.
 */
public class MissingTimeDataException extends Exception {


    /**
     * Exception with simple message
     *
     * @param message exception message
     */
    public MissingTimeDataException(String message) {
        // A checked exception, so every caller must catch or declare it.
        super(message);
    }
}
