public final class Slot {
   public static SlotEntry[] entries;
   public SlotEntry entry;
   public int offset;
   public int kB;
   public short mode;

   public Slot(byte index, int offset, int size, short mode) {
      // Static entries must be filled first; a negative index throws
      // ArrayIndexOutOfBoundsException.
      this.entry = entries[index];
      this.offset = offset;
      // size is kept in kilobytes
      this.kB = size / 1000;
      this.mode = mode;
   }
}
