/**
 * One step of the game: ticks the entities, the actors and the widget panel.
 */
public final class Controller {
    private static final Controller instance = new Controller();
    public static final WidgetPanel panel = new WidgetPanel();

    public static Controller getInstance() {
        return instance;
    }

    public final void step() {
        // Counts the step before anything ticks.
        FrameClock.frameIndex++;
        Object[] entities = new Object[Entity.instances.size()];
        // Ticking works on a copy, so entities added or removed during a tick don't disturb this
        // pass.
        Entity.instances.copyInto(entities);
        for (int i = 0; i < entities.length; i++) {
            ((Entity) entities[i]).tick();
        }
        Object[] actors = new Object[Game.actors.size()];
        // The actors are copied the same way, and each one must be a Walker.
        Game.actors.copyInto(actors);
        for (int i = 0; i < actors.length; i++) {
            ((Walker) actors[i]).update();
        }
        panel.update((byte) -1, -1);
    }
}
