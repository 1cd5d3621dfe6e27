package app.ui2;

import app.component.AppComponentImpl;
import app.session.SessionManager;

import galteria.configs.AppController;

import j.g.b.r.e_2;
import j.g.b.r.o_2;

public final class NotificationState {
    public o_2 valueListener;
    public e_2 firebaseRef;
    public CommonMethods commonMethods;
    public e_2 notificationRef;

    public SessionManager sessionManager;


    public NotificationState() {
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        sessionManager = appComponent.sessionManagerProvider.get();
        commonMethods = appComponent.commonMethodsProvider.get();
    }
}
