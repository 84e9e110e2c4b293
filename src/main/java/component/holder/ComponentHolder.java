/*
 * Pairs a fixed component provider with a listener that callers may reassign later.
 */
package component.holder;

import callback.Listener;

public final class ComponentHolder {
   public Listener listener;
   public final ComponentProvider provider;

   public ComponentHolder(ComponentProvider comp) {
      this.provider = comp;
   }
}
