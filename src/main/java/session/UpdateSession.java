package session;

/** Holds the home screen (host) and the update client (client) of an update check. */
public class UpdateSession {
    public final int kind;
    /**
     * kind and started are fixed at construction; host and client are set afterwards.
     */
    public final boolean started;
    public Object host;
    public Object client;

    public UpdateSession(int kind, boolean started) {
        this.kind = kind;
        this.started = started;
    }
}
