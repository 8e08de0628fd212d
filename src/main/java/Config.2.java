public class Config {
    /**
     * Public and non-final, so callers can replace the shared object that getInstance returns.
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
