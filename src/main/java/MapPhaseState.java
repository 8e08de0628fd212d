public final class MapPhaseState
extends BotController {
    public int mode;

    public final void init(int mode, int map, int zone) {
        super.reset();
        mapId = map;
        zoneId = zone;
        loaded = MapRegistry.isLoaded(map);
        this.mode = mode;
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
        // travel.
        if (mapId == MapRegistry.startMapId && (loaded || zoneId == MapRegistry.noZone)) {
            if (Session.done && Layout.isValid() && Session.count() < 5 && !MapRegistry.isBusy(MapRegistry.startMapId)) {
                GameScreen.end();
                return;
            }
            enter(mode, resolveTarget(Session.lastMap, Session.lastX, Session.lastY));
            go(-1);
            return;
        }
        travel(mapId, zoneId, targetX, targetY);
    }

    public final String toString() {
        // An out-of-range mode, including a negative one, gets the bare label instead of indexing
        // ModeTable.entries.
        return mode >= 0 && mode < ModeTable.entries.length ? new StringBuffer().append("Tàn sát ").append(ModeTable.entries[mode].name).toString() : "Tàn sát";
    }
}
