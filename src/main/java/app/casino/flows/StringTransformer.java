/*
 * Declares a single-method mapping from one string to another.
 */
package app.casino.flows;

public interface StringTransformer {
    String transform(String input);
}
