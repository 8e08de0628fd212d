/**
 * 任务基类，所有任务都继承它
 */
public abstract class TaskBase {

    /**
     * Shared by every task instance and subclass, so reassigning it affects them all.
     */
    public static Worker idleWorker = new Worker();

    /**
     * The same holds for this field and the two below: each is a separate Worker made when the
     * class loads, and replacing one affects every task.
     */
    public static Worker busyWorker = new Worker();

    public static Worker stoppedWorker = new Worker();

    public static Worker failedWorker = new Worker();

    /**
     * 提交任务
     */
    public abstract void process(Request request);

    /**
     * 执行任务
     */
    public abstract void execute();

}
