/*
 * Declares one contract: implementers expose a name through getName().
 */
package app.notes.data;

public interface NamedItem {
    String getName();
}
