/*
 * Empty class whose instance is passed to the providers that take a module.
 */
package app.di;

public class AppModule {
}
