/*
 * Holds a single Class reference that is fixed at construction.
 */
package app.reflect;

public final class ClassRef {
	public final Class clazz;

	public ClassRef(Class clazz) {
		this.clazz = clazz;
	}
}
