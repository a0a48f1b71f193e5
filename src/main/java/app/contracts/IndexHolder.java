/*
 * Holds a mutable integer index through a paired setter and getter.
 */
package app.contracts;

public interface IndexHolder {
    void setIndex(int value);

    int getIndex();
}
