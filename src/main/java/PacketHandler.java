/*
 * Decodes each server packet by its type byte into shared static state: the own Player, World,
 * Game, Navigator, MapState, Session and ItemList. Every read follows the server's field order, so
 * a field added or moved on either side shifts all later reads of that packet. The SKILLS and ME
 * cases look skills up in the table that DATA builds, and MapManager's wait ends when readMap sets
 * Navigator.currentMap. PARTY links members to players already on the map, and readMap relinks
 * them after each map change. Unknown types are dropped without reading their body.
 */
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads each packet from the server into the game: the own player, the maps, the map the player is
 * on with its mobs and players, the party, the session, the bag, chat, messages, mail and effect
 * images.
 */
public final class PacketHandler {

    public final void handlePacket(StreamBuffer packet) throws IOException {
        // Stamped before decoding, so every packet, ignored types included, refreshes it.
        Connection.getInstance().lastReceiveTime = System.currentTimeMillis();
        DataInputStream in = packet.getDataIn();
        Player me = Player.getInstance();
        switch (packet.type) {
            case Service.ME:
                readMe(in, me);
                break;
            case Service.DATA:
                readData(in);
                break;
            case Service.SKILLS:
                // The skill list is rebuilt from scratch; each id indexes World.skillTemplates
                // directly, so a slot DATA left empty gives a skill with a null template.
                me.skills.removeAllElements();
                for (int n = in.readUnsignedByte(); n > 0; n--) {
                    Skill skill = new Skill();
                    skill.template = World.skillTemplates[in.readShort()];
                    me.skills.addElement(skill);
                }
                break;
            case Service.MAP:
                readMap(in, me);
                break;
            case Service.MOB:
                // The hp is read whether or not the mob is known; an unknown id is dropped. An hp
                // of 0 or less marks it dead.
                Mob mob = findMob(in.readInt());
                int hp = in.readInt();
                if (mob != null) {
                    mob.hp = hp;
                    mob.dead = hp <= 0;
                }
                break;
            case Service.MOVE:
                // Clears moving, which Player.moveTo set, once the server confirms the position;
                // an unknown player id is ignored.
                Player player = findPlayer(in.readInt());
                if (player != null) {
                    setPosition(player, in.readShort(), in.readShort());
                    player.moving = false;
                }
                break;
            case Service.PARTY:
                // Rebuilt each time; a member not on this map gets a null player until readMap
                // finds it.
                World.partyMembers.removeAllElements();
                for (int n = in.readUnsignedByte(); n > 0; n--) {
                    PartyMember member = new PartyMember();
                    member.playerId = in.readInt();
                    member.player = findPlayer(member.playerId);
                    World.partyMembers.addElement(member);
                }
                break;
            case Service.SESSION:
                // Fields arrive in this exact order; the third sets the flag on the one Session
                // instance rather than a static.
                Session.ended = in.readBoolean();
                Session.done = in.readBoolean();
                Session.current().finished = in.readBoolean();
                Session.count = in.readUnsignedByte();
                MapRegistry.startMapId = in.readShort();
                Session.lastMap = in.readShort();
                Session.lastX = in.readShort();
                Session.lastY = in.readShort();
                break;
            case Service.ITEMS:
                // The bag is replaced as a whole; id and templateId take the same short. The new
                // array is published before the ItemProcessor thread starts, so that thread sees
                // it.
                Item[] items = new Item[in.readUnsignedByte()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = new Item();
                    items[i].id = items[i].templateId = in.readShort();
                    items[i].template = ItemTemplates.get(items[i].templateId);
                    items[i].count = in.readInt();
                    items[i].locked = in.readBoolean();
                }
                ItemList.getInstance().items = items;
                new Thread(new ItemProcessor()).start();
                break;
            case Service.CHAT:
                // The text is read even when the speaker is not on this map, and is then dropped.
                Player speaker = findPlayer(in.readInt());
                String text = in.readUTF();
                if (speaker != null) {
                    Bubble.show(text, 1000, speaker);
                }
                break;
            case Service.MESSAGE:
                Game.showMessage(in.readUTF());
                break;
            case Service.MAIL:
                // Handed the whole packet rather than the stream read here.
                MailHelper.handle(packet);
                break;
            case Service.EFFECT_IMAGE:
                // An int length, then exactly that many bytes; readFully throws EOFException if
                // fewer remain.
                short id = in.readShort();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                EffectImageCache.loadEffect(id, data);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the own player's stats, quest steps and active effects in wire order; a quest with 0
     * steps leaves an empty array.
     */
    private static void readMe(DataInputStream in, Player me) throws IOException {
        me.id = in.readInt();
        me.name = in.readUTF();
        me.info.classType = in.readByte();
        me.level = in.readShort();
        me.hp = in.readInt();
        me.maxHp = in.readInt();
        me.mp = in.readInt();
        me.maxMp = in.readInt();
        me.questId = in.readShort();
        me.quest.step = in.readByte();
        me.quest.steps = new String[in.readUnsignedByte()];
        for (int i = 0; i < me.quest.steps.length; i++) {
            me.quest.steps[i] = in.readUTF();
        }
        me.effects.removeAllElements();
        // Effects and the panel's widgets are cleared and refilled together so that widget i
        // always shows effect i.
        Controller.panel.widgets.removeAllElements();
        for (int n = in.readUnsignedByte(); n > 0; n--) {
            Effect effect = new Effect();
            int templateId = in.readShort();
            // An id past the skill table, or one with an empty slot, gets a placeholder template
            // holding only that id, so every effect has a template.
            effect.template = templateId < World.skillTemplates.length ? World.skillTemplates[templateId] : null;
            if (effect.template == null) {
                effect.template = new SkillTemplate();
                effect.template.id = (short) templateId;
            }
            effect.startTime = in.readInt();
            effect.duration = in.readInt();
            me.effects.addElement(effect);
            // The index is the effect's position just after it was added; e.g. the third effect
            // read gets widget index 2.
            Controller.panel.widgets.addElement(new Widget(effect, me.effects.size() - 1));
        }
    }

    /**
     * Rebuilds the static tables from one packet in fixed order: maps and their links, skill
     * templates, item templates, option templates, then modes. Each count is an unsigned byte, so
     * at most 255 of each arrive per packet.
     */
    private static void readData(DataInputStream in) throws IOException {
        MapState.maps.clear();
        // The leading short is the highest map id, hence the +1: a value of 40 gives slots 0 to
        // 40. Slots for maps not described stay null, which firstLink reads as having no links.
        short[][] links = new short[in.readShort() + 1][];
        for (int n = in.readUnsignedByte(); n > 0; n--) {
            MapInfo map = new MapInfo();
            map.id = in.readShort();
            map.name = in.readUTF();
            map.zones = new byte[in.readUnsignedByte()];
            in.readFully(map.zones);
            // A map id above the leading maximum throws ArrayIndexOutOfBoundsException and aborts
            // the rest of the packet.
            links[map.id] = new short[in.readUnsignedByte()];
            for (int i = 0; i < links[map.id].length; i++) {
                links[map.id][i] = in.readShort();
            }
            MapState.maps.put(new Integer(map.id), map);
        }
        // Published only after every map's links are read, so firstLink never sees a half-filled
        // array.
        Navigator.mapLinks = links;
        // Sized the same way as the links, by the highest skill id plus one; skill ids that are
        // not sent leave null slots.
        World.skillTemplates = new SkillTemplate[in.readShort() + 1];
        for (int n = in.readUnsignedByte(); n > 0; n--) {
            SkillTemplate skill = new SkillTemplate();
            skill.id = in.readShort();
            skill.type = in.readByte();
            skill.cooldown = in.readInt();
            skill.name = in.readUTF();
            World.skillTemplates[skill.id] = skill;
        }
        for (int n = in.readUnsignedByte(); n > 0; n--) {
            ItemTemplate item = new ItemTemplate();
            item.id = in.readShort();
            item.name = in.readUTF();
            // Added to the existing table, which is not cleared first, so templates from an
            // earlier packet remain.
            ItemTemplates.templates.put(new Short(item.id), item);
        }
        OptionTable.entries = new OptionTemplate[in.readUnsignedByte()];
        for (int i = 0; i < OptionTable.entries.length; i++) {
            OptionTable.entries[i] = new OptionTemplate();
            OptionTable.entries[i].tick = in.readShort();
            OptionTable.entries[i].group = in.readByte();
        }
        ModeTable.entries = new ModeTable[in.readUnsignedByte()];
        for (int i = 0; i < ModeTable.entries.length; i++) {
            ModeTable.entries[i] = new ModeTable();
            ModeTable.entries[i].name = in.readUTF();
            ModeTable.entries[i].mobId = in.readShort();
            ModeTable.entries[i].mapId = in.readShort();
        }
    }

    /**
     * Handles arrival on a map. Setting currentMap first is what ends MapManager's wait; the own
     * player's position, movement and focus are reset, since an old focused mob no longer exists.
     */
    private static void readMap(DataInputStream in, Player me) throws IOException {
        Navigator.currentMap = in.readShort();
        Navigator.currentZone = in.readByte();
        setPosition(me, in.readShort(), in.readShort());
        me.moving = false;
        me.focusedMob = null;
        World.mobs.removeAllElements();
        for (int n = in.readUnsignedByte(); n > 0; n--) {
            Mob mob = new Mob();
            mob.id = in.readInt();
            mob.templateId = in.readShort();
            mob.level = in.readByte();
            mob.hp = in.readInt();
            mob.dead = mob.hp <= 0;
            mob.state = in.readByte();
            mob.x = in.readShort();
            mob.y = in.readShort();
            World.mobs.addElement(mob);
        }
        // The own player goes back in first, so findPlayer can match its id as well.
        Game.players.removeAllElements();
        Game.players.addElement(me);
        for (int n = in.readUnsignedByte(); n > 0; n--) {
            Player player = new Player();
            player.id = in.readInt();
            player.name = in.readUTF();
            setPosition(player, in.readShort(), in.readShort());
            player.hp = in.readInt();
            Game.players.addElement(player);
        }
        // Party members pointed at Player objects from the old map, which were just dropped, so
        // each is looked up again and becomes null if absent.
        for (int i = 0; i < World.partyMembers.size(); i++) {
            PartyMember member = (PartyMember) World.partyMembers.elementAt(i);
            member.player = findPlayer(member.playerId);
        }
    }

    /**
     * Snaps both the position and its anchor to the spot, leaving nothing in between.
     */
    private static void setPosition(Player player, int x, int y) {
        player.x = player.anchorX = x;
        player.y = player.anchorY = y;
    }

    /**
     * Linear search over Game.players; returns the first match or null.
     */
    private static Player findPlayer(int id) {
        for (int i = 0; i < Game.players.size(); i++) {
            Player player = (Player) Game.players.elementAt(i);
            if (player.id == id) return player;
        }
        return null;
    }

    /**
     * Linear search over World.mobs; returns the first match or null.
     */
    private static Mob findMob(int id) {
        for (int i = 0; i < World.mobs.size(); i++) {
            Mob mob = (Mob) World.mobs.elementAt(i);
            if (mob.id == id) return mob;
        }
        return null;
    }

    /**
     * Only informs the user; session state is left untouched.
     */
    public final void onTimeout() {
        Game.showMessage("Máy chủ không trả lời");
    }

    /**
     * Marks the session ended before informing the user.
     */
    public final void onDisconnect() {
        Session.ended = true;
        Game.showMessage("Mất kết nối máy chủ");
    }
}
