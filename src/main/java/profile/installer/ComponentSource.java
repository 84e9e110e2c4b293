/*
 * Declares one accessor that hands out a state tracker component.
 */
package profile.installer;

public interface ComponentSource {
   StateTracker getComponent();
}
