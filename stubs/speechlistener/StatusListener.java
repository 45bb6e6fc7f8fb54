// Stand-in for the speech synthesizer SDK's task-status listener type (a task's record holds one).
package speechlistener;

public interface StatusListener {
}
