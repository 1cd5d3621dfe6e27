// Stands in for the Cardinal Commerce 3-D Secure SDK's InvalidInputException (the SDK is not served here).
package com.cardinalcommerce.shared.models;

public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
