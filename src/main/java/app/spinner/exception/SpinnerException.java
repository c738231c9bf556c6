package app.spinner.exception;

/**
 * Thrown when a spinner cannot be built with the values it was given.
 */
public class SpinnerException extends Exception {

    /**
     * A checked exception, so code that builds a ShapeSpinner must handle it.
     */
    public SpinnerException(String message) {
        super(message);
    }
}
