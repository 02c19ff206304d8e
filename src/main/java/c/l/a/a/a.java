/*
 * Declares a single callback method that receives an integer index.
 */
package c.l.a.a;

public interface a {
    void b(int index);
}
