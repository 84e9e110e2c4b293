// Stand-in for Play Core in-app update internals: hands out the update manager of a device
// without the Play Store.
package updates;

public final class UpdateManagerProvider {
    public final UpdateContext managerSource;

    public UpdateManagerProvider(UpdateContext managerSource) {
        this.managerSource = managerSource;
    }
}
