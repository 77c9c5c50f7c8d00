package server;

import org.junit.rules.ExternalResource;

/** Runs the stand-in backend for one test, on the port of the setting server.port, with the state fresh from its seed. */
public class ServerRule extends ExternalResource {
    public final Server server = new Server();

    @Override
    protected void before() throws Throwable {
        server.start(Integer.getInteger("server.port"));
    }

    @Override
    protected void after() {
        server.stop();
    }
}
