/*
 * Checks how a ServerManager, built from a ParameterTable that names a server class, moves through
 * its statuses and which error codes it gives for out-of-order calls. It also covers two edge
 * cases of IfsServer itself. load builds and initializes the manager, the tests drive it, and
 * awaitStatus polls for each transition that completes later.
 */
package oracle.ifs.management.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;

import oracle.ifs.common.IfsException;
import oracle.ifs.common.ParameterTable;
import oracle.ifs.utils.common.IfsServerRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** The status rules of a server loaded by its IFS.SERVER.Class, as a node loads it. */
class IfsServerTest {

    /** An IfsServerRun that accepts suspend and resume. */
    public static class Suspendable extends IfsServerRun {
        public Suspendable() throws IfsException {
        }

        /**
         * Answers true so that the status test can suspend and resume. The name passed to load is
         * getName(), here oracle.ifs.management.domain.IfsServerTest$Suspendable.
         */
        public boolean supportsSuspendResume() throws IfsException {
            return true;
        }
    }

    static ServerManager load(String serverClass) throws IfsException {
        ParameterTable pt = new ParameterTable();
        pt.put("IFS.SERVER.Class", serverClass);
        ServerManager server = new ServerManager("S1", pt);
        // The server is named S1 in both the constructor and initialize. The logger writes into a
        // StringWriter that nothing reads, so the test produces no output.
        server.initialize("S1", null, "IfsDefault", pt, new PrintWriterLogger(new PrintWriter(new StringWriter())));
        return server;
    }

    @Test
    void statusMovesThroughStartSuspendResumeStopAndDispose() throws Exception {
        ServerManager server = load(Suspendable.class.getName());
        assertEquals(ServerInterface.SERVERSTATUS_STOPPED, server.getStatus());
        // Each out-of-order call has its own code: stop 45341 while stopped; start 45340, dispose
        // 45350 and resume 45343 while running; and start 45203 after dispose.
        refused(45341, server::stop);

        server.start();
        awaitStatus(server, ServerInterface.SERVERSTATUS_RUNNING);
        refused(45340, server::start);
        refused(45350, server::dispose);
        refused(45343, server::resume);
        server.suspend();
        awaitStatus(server, ServerInterface.SERVERSTATUS_SUSPENDED);
        server.resume();
        awaitStatus(server, ServerInterface.SERVERSTATUS_RUNNING);
        server.stop();
        awaitStatus(server, ServerInterface.SERVERSTATUS_STOPPED);

        server.dispose();
        // dispose is checked at once, without awaiting a status.
        assertEquals(ServerInterface.SERVERSTATUS_DISPOSED, server.getStatus());
        refused(45203, server::start);
    }

    @Test
    void aStopPostedAfterTheQueuesWereDrainedDoesNotLeaveTheServerWaiting() throws Exception {
        IfsServer server = new IfsServerRun();
        // Posts request 2 with a null argument to a server that was never started. waitServer must
        // still return; assertTimeoutPreemptively fails the test after 5 seconds instead of
        // letting it hang.
        server.postRequest(2, null);
        assertTimeoutPreemptively(Duration.ofSeconds(5), server::waitServer);
    }

    @Test
    void aServerClassThatCannotBeLoadedIsRefused() {
        IfsException e = assertThrows(IfsException.class, () -> load("oracle.ifs.NoSuchServer"));
        // A class that cannot be loaded is reported with both 45260 and 45261 in a single
        // exception.
        assertTrue(e.containsErrorCode(45260) && e.containsErrorCode(45261), e.toString());
    }

    static void refused(int code, Executable call) {
        IfsException e = assertThrows(IfsException.class, call);
        assertTrue(e.containsErrorCode(code), e.toString());
    }

    static void awaitStatus(ServerInterface server, int status) throws Exception {
        // Polls every 20 ms for up to 10 seconds, then asserts, so a timeout reports the last
        // status seen.
        long end = System.currentTimeMillis() + 10000;
        while (server.getStatus() != status && System.currentTimeMillis() < end)
            Thread.sleep(20);
        assertEquals(status, server.getStatus());
    }
}
