package com.instacart.library.truetime;

import java.io.IOException;
import java.util.Locale;

/**
 * Exception raised when NTP response contains invalid fields.
 */
public class InvalidNtpResponseException extends IOException {

    public final float expectedValue;
    public final float actualValue;
    public final String property;

    /**
     * Constructor allows to create exception with descriptive message
     *
     * @param format        message pattern
     * @param property      name of the invalid field
     * @param actualValue   value found in the response
     * @param expectedValue value that was expected
     */
    InvalidNtpResponseException(String format, String property, float actualValue, float expectedValue) {
        // The pattern receives property, actual value, then expected value, in that order;
        // default-locale formatting can print the decimal separator as a comma.
        super(String.format(Locale.getDefault(), format, property, actualValue, expectedValue));
        this.property = property;
        this.actualValue = actualValue;
        this.expectedValue = expectedValue;
    }

    /**
     * Exception with simple message
     *
     * @param message exception message
     */
    InvalidNtpResponseException(String message) {
        super(message);
        // Without field details, property reads "n/a" and both values are 0f, so zeros here carry
        // no meaning.
        this.property = "n/a";
        this.actualValue = 0f;
        this.expectedValue = 0f;
    }
}
