/**
 * 缓存类型
 */
public final class Cache {

    public Slot[] slots;

    public Entry[] entries;

    public short[] codes;

    public long lastUpdate = 0;

    /**
     * Set once, at construction, to the current wall-clock time in milliseconds.
     */
    public long createdAt = System.currentTimeMillis();

}
