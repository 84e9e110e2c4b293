// Stand-in for Play Core in-app update internals: no Play Store service is bound, so
// handlerHolder stays null and callers take their own "-9" path.
package updates;

import handlers.UpdateHandlerHolder;
import logging.PlayCoreLogger;

public final class UpdateCoordinator {
    public static final PlayCoreLogger logger = new PlayCoreLogger("AppUpdateService");

    public UpdateHandlerHolder handlerHolder;
}
