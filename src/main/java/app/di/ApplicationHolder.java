/*
 * Carries the Application instance into the graph for ApplicationProvider to read.
 */
package app.di;

import android.app.Application;

public class ApplicationHolder {

    public final Application application;

    public ApplicationHolder(Application app) {
        this.application = app;
    }
}
