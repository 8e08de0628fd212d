/**
 * Holds one record as public, mutable fields that the constructor fills in without checks. Two
 * range tests classify the kind code, and since kind can be reassigned directly, they always read
 * its current value.
 */
public final class DataEntry {
    public short id;
    /**
     * A signed byte, so a code such as 0x80 is stored as -128 and fails both range tests.
     */
    public byte kind;
    public byte flags;
    public String label;
    public String value;
    public byte level;
    public short offset;
    public short size;
    public boolean enabled;

    public DataEntry(short anId, byte aKind, byte aFlags, String aLabel, String aValue, byte aLevel, short anOffset, short aSize, boolean aEnabled) {
        id = anId;
        kind = aKind;
        flags = aFlags;
        label = aLabel;
        value = aValue;
        level = aLevel;
        offset = anOffset;
        size = aSize;
        enabled = aEnabled;
    }

    // True when kind lies in the range 0..15
    public final boolean hasLowCode() { return this.kind >= 0 && this.kind <= 15; }

    // True when kind lies in the range 23..25
    public final boolean hasHighCode() { return this.kind >= 0x17 && this.kind <= 0x19; }
}
