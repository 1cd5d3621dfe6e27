/*
 * Publishes one shared array of nine integer ids; the final modifier fixes the reference but not
 * the elements.
 */
package app.attrs;

// Styleable attribute ids.
public final class AttrIds {
    public final static int [] ids = {
        16842948   ,
        16842964   ,
        2130968767 ,
        2130969042 ,
        2130969371 ,
        2130969408 ,
        2130969492 ,
        2130969517 ,
        2130969518 };
}
