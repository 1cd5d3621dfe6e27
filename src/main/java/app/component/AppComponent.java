/*
 * Marker type that AppComponentImpl implements; it declares no methods of its own.
 */
package app.component;

public interface AppComponent {
}
