public final class MapPhaseState
extends BotController {
    public int phase;

    public final void init(int type, int nextIndex, int returnIndex) {
        super.reset();
        mapId = nextIndex;
        pendingMap = returnIndex;
        loaded = MapRegistry.isLoaded(nextIndex);
        phase = type;
    }

    public final void update() {
        preUpdate();
        // An ended session hands off to the next screen before nextPhase runs.
        if (GameScreen.isReady() && Session.ended) {
            GameScreen.showNext(true);
            return;
        }
        nextPhase();
        if (!blocked && Session.current().finished) {
            leave();
            return;
        }
        // Only the start map resumes from the saved last position; any other map goes through
        // transition.
        if (mapId == MapRegistry.startMapId && (loaded || pendingMap == MapRegistry.noPendingMap)) {
            if (Session.done && Layout.isValid() && Session.count() < 5 && !MapRegistry.isBusy(MapRegistry.startMapId)) {
                GameScreen.end();
                return;
            }
            enter(phase, resolveTarget(Session.lastMap, Session.lastX, Session.lastY));
            go(-1);
            return;
        }
        travel(mapId, pendingMap, targetX, targetY);
    }

    public final String toString() {
        // An out-of-range phase, including a negative one, gets the bare label instead of indexing
        // ModeTable.entries.
        return phase >= 0 && phase < ModeTable.entries.length ? new StringBuffer().append("Tàn sát ").append(ModeTable.entries[phase].name).toString() : "Tàn sát";
    }
}
