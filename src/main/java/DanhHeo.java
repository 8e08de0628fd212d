/**
 * On each tick, update drives a hunting routine from the Player singleton's current state. When hp
 * is zero or less it blocks the bot. While quest 20 has steps left it moves to map 74, targets mob
 * 69, casts skill 221 and uses items to restore mana or health. In every other case it stops the
 * current automation.
 */
public final class DanhHeo extends BotController {
    protected final void update() {
        Player me; if ((me =
                Player
                        .getInstance()).
                hp
                <= 0) {
            BotController
                            .setBlocked(
                                    true);
        } else if (me.questId
                == 20
                && me.quest
                        .step
                < me.quest
                        .steps.length
                - 1) {
            // The bound excludes the final step: with 5 steps, steps 0 to 3 run this branch and
            // step 4 falls through to stopCurrent.
            if (Navigator
                            .currentMap
                    == 74) {
                targetMob(
                        69, -1);
                useSkill(
                        221);
                // Integer division, so a maxMp of 101 gives a threshold of 50.
                if (Player
                                .getInstance().
                                mp
                        < Player
                                .getInstance().
                                maxMp
                        / 2) {
                    Player
                            .getInstance()
                            .useItem(17);
                }
                // Multiplying before dividing keeps precision, so a maxHp of 1000 gives 750.
                if (Player
                                .getInstance().
                                hp
                        < Player
                                .getInstance().
                                maxHp
                        * 3 / 4) {
                    // The time is taken in whole seconds. For an effect with duration 10 that
                    // started 9 seconds ago, 1 second remains, so healing goes ahead.
                    int now = (int)(System.currentTimeMillis() / 1000);
                    // Skip healing while effect 21 still has at least 2 seconds left
                    for (int i = 0; i < Player
                            .getInstance().
                            effects.
                                    size(); i++) {
                        Effect effect;
                        if ((effect = (Effect)
                                Player
                                        .getInstance().
                                        effects
                                                .elementAt(i))
                                .template
                                        .id
                                == 21 && effect.duration - (now
                                - effect.startTime)
                                        >= 2) {
                            return;
                        }
                    }
                    // This runs only when no effect 21 has 2 or more seconds left.
                    Player
                            .getInstance()
                            .useItem(16);
                    return;
                }
            } else {
                // Attacking starts on a later tick, once currentMap reads 74.
                travel(
                        74, -2, -1, -1);
            }
        } else {
            // Reached when the quest is not 20 or is already on its last step.
            Automation
                    .stopCurrent();
        }
    }

    public final String toString() {
        return "Đánh Heo";
    }

    public DanhHeo() {
        super.reset();
    }
}
