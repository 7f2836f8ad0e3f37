package oracle.ifs.utils.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ActionQueueTest {

    private final List<String> m_events = new ArrayList<>();

    private Action step(String name, ActionFailedException failure) {
        return new AbstractAction() {
            public void perform() throws ActionFailedException {
                m_events.add(name);
                if (failure != null) throw failure;
            }
            public void stop() { }
            public void failed(Throwable error) { m_events.add("failed " + name); }
        };
    }

    private ActionQueueListener listener() {
        return new ActionQueueListener() {
            public void actionStarting(Action action) { m_events.add("starting"); }
            public void actionFinished(Action action) { m_events.add("finished"); }
            public void actionQueueFinished() { m_events.add("queue finished"); }
            public void actionQueueFailed(Throwable cause) { m_events.add("queue failed " + cause.getMessage()); }
        };
    }

    private void run(Action action) throws InterruptedException {
        ActionQueue queue = new ActionQueue();
        queue.addAction(action);
        queue.addActionQueueListener(listener());
        queue.start();
        queue.waitUntilDone();
    }

    @Test
    void runsAListActionAndReportsFinished() throws Exception {
        ListAction list = new ListAction();
        list.addAction(step("a", null));
        list.addAction(step("b", null));
        run(list);
        assertEquals(List.of("starting", "a", "b", "finished", "queue finished"), m_events);
    }

    @Test
    void reportsTheFailureAndRunsNoFurtherAction() throws Exception {
        ListAction list = new ListAction();
        list.addAction(step("a", new ActionFailedException("boom")));
        list.addAction(step("b", null));
        run(list);
        assertEquals(List.of("starting", "a", "failed a", "queue failed boom"), m_events);
    }
}
