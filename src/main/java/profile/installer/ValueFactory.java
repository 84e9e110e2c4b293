/*
 * Declares a no-argument factory method that returns a value as an untyped Object.
 */
package profile.installer;

public interface ValueFactory {
   Object create();
}
