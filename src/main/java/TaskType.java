/**
 * Kind of a task; Task keeps it as given.
 */
public final class TaskType {
}
