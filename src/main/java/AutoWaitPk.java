/**
 * Keeps the player at a waiting spot: reset picks the target map and zone, using a default spot
 * when any saved value is -1. Each update then travels there, walks to the exact coordinates, or
 * runs the stand action and posts a fixed chat line at most every 30 seconds. While blocked, it
 * only sleeps 1.5 seconds.
 */
public final class AutoWaitPk
        extends BotController {
    public final void reset() {
        super.reset();
        // fall back to the default waiting spot when none is configured
        if (GameData.waitMapId
                == -1
                || GameData.waitX
                == -1
                || GameData.waitY
                == -1) {
            GameData.waitMapId = 70;
            GameData.waitX = 1500;
            GameData.waitY = 528;
        }
        // Captured once; update compares these with the navigator's current map and zone on every
        // tick.
        mapId = GameData.waitMapId;
        zoneId = GameData.waitZoneId;
        targetMap = MapState.getMap(GameData.waitMapId);
    }

    protected final void update() {
        if (BotController.isBlocked()) {
            BotController.setBlocked(true);
            Timing.sleep(1500L);
        } else if (mapId
                == Navigator.currentMap
                && zoneId
                == Navigator.currentZone) {
            if (Player.getInstance().x
                    != GameData.waitX
                    || Player.getInstance().y
                    != GameData.waitY) {
                // Only reached if a coordinate becomes -1 after reset; the current position is
                // then adopted as the spot.
                if (GameData.waitX
                        != -1
                        && GameData.waitY
                        != -1) {
                    Player.moveTo(GameData.waitX,
                            GameData.waitY);
                } else {
                    GameData.waitX = Player.getInstance().x;
                    GameData.waitY = Player.getInstance().y;
                }
                Timing.sleep(500L);
                return;
            }
            GameData.standAction.execute();
            // post a chat line at most every 30 seconds while waiting
            if (System.currentTimeMillis()
                    - lastChatTime
                    >= 30000L) {
                GameData.sendChat("chao a. e dung day tu chieu");
                lastChatTime = System.currentTimeMillis();
                return;
            }
        } else {
            // Travel gets the inherited targetX and targetY, not the wait coordinates.
            travel(mapId,
                    zoneId,
                    targetX,
                    targetY);
        }
    }

    public final String toString() {
        return "Auto \u0111\u1ee9ng ch\u1edd pk";
    }

    /**
     * Starts at 0, so the first chat goes out on the first tick spent at the spot.
     */
    private long lastChatTime;
}
