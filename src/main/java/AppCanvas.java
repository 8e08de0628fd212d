/**
 * Words the time texts end with.
 */
public final class AppCanvas {
    public static final String NO_TIME = "-";
    /**
     * The unit words run from month down to minute, each a lowercase Vietnamese word placed after
     * its number.
     */
    public static final String MONTH = "tháng";
    public static final String WEEK = "tuần";
    public static final String DAY = "ngày";
    public static final String HOUR = "giờ";
    public static final String MINUTE = "phút";
}
