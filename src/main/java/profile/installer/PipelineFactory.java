/*
 * Builds a dialog holder around a bounded pool of the requested size, passing in the caller's
 * value factory and one shared callbacks instance.
 */
package profile.installer;

import dialog.DialogHolder;

import pools.BoundedPool;

public abstract class PipelineFactory {
   /**
    * Type 0 matches none of the special cases, so this shared instance takes the default branch of
    * every type switch.
    */
   public static final TypedCallbacks defaultInstance = new TypedCallbacks(0);

   public static DialogHolder createPipeline(int size, ValueFactory factory) {
      return new DialogHolder(new BoundedPool(size), false, factory, defaultInstance, 21);
   }
}
