/**
 * All three fields are final and set only here.
 */
public final class Task {

  public final TaskType kind;
  public final int code;
  public final String label;
  // Not final: the task's current state and its percent done.
  public int state;
  public int percent;

  public Task(TaskType kind, int code, String label) {
    this.kind = kind;
    this.code = code;
    this.label = label;
  }
}
