/**
 * Holds configuration data: one entry built from two wrapped text keys, value and code arrays and
 * a flag, plus static screen and hunt settings and a shared default instance with preset numeric
 * fields.
 */
public final class Config {
   public int version;
   public short[] codes;
   public String[] first;
   public String[] second;
   public String[] values;
   public short flag;
   /** Screen-size settings and the autos' hunt range (-1: any) and map-change delay. */
   public static boolean isLarge, isSmall, isCompact;
   public static int leftOffset, topOffset, limitOffset, huntRange = -1;
   public static long mapChangeDelay;
   public Config(short type,
         byte version,
         String firstKey,
         String secondKey,
         String[] values,
         short[] codes,
         short flag) {
      this.version = version;
      // Each key is split into lines by the shared wrapFont with a limit of 155, so first and
      // second hold wrapped lines rather than the raw key.
      first = BitmapFont.wrapFont.wrap(firstKey, 155);
      second = BitmapFont.wrapFont.wrap(secondKey, 155);
      this.values = values;
      this.codes = codes;
      this.flag = flag;
   }

    public Config() {
    }

    /**
     * Created when the class loads, and getInstance always returns this same object.
     */
    public static Config instance = new Config();
    public int valueA = 0;
    public int valueB = 13;
    public int valueC = 6;
    public int valueD = 4;
    public int valueE = 11;
    public int valueF = 2;
    public int valueG = 7;
    public int valueH = 8;
    public int valueI = 15;
    public static Config getInstance() {
        return instance;
    }
}
