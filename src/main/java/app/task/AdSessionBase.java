package app.task;

/** The parts of a session script task: what it works on, and who is told when it is done. */
public class AdSessionBase {

    /** The state a task reads and updates. */
    public static class Args {
    }

    /** Told when a task has finished. */
    public interface Callback {
    }
}
