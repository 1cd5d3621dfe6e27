/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.challenge.ui;

public class EmptyMarker {
}
