package galteria.interfaces;

/** Told by the filter dialog that its stored choices changed (e.g. were reset). */
public interface INotifier {
    void notify(Object object);
}
