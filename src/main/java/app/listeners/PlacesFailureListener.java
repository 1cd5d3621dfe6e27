package app.listeners;

public final class PlacesFailureListener implements j.g.a.c.o.f_2 {
    public final static PlacesFailureListener INSTANCE = new PlacesFailureListener();

    @Override
    public final void c(Exception e) {
        if (e instanceof j.g.a.c.e.l.b) {
            j.g.a.c.e.l.b apiException = (j.g.a.c.e.l.b) e;
        }
        System.out.println("AutoCompleteExeception");
        e.printStackTrace();
    }
}
