package app.listeners2;

import j.e.t_2;

public class SessionListener implements t_2.d {

    public final LoginCallbacks holder;
    public SessionListener(LoginCallbacks holder){
        this.holder = holder;
    }
}
