/**
 * Runs one auto at a time on a thread of its own, ticking it until it is stopped or replaced.
 */
public final class Automation implements Runnable {
    /**
     * A thread keeps ticking only while this still refers to its own auto, so replacing or
     * clearing it ends that thread after its current sleep.
     */
    public static BotController current;
    private final BotController auto;

    private Automation(BotController auto) {
        this.auto = auto;
    }

    public static void start(BotController auto) {
        // Current is set before the thread starts, so the new loop's first check passes.
        current = auto;
        new Thread(new Automation(auto)).start();
    }

    public static void stopCurrent() {
        current = null;
    }

    public final void run() {
        while (current == auto) {
            tick(auto);
            // 200 ms between ticks gives about five updates a second.
            Timing.sleep(200L);
        }
    }

    static void tick(BotController auto) {
        // Failures are printed and swallowed, so one bad tick doesn't end the loop.
        try {
            auto.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
