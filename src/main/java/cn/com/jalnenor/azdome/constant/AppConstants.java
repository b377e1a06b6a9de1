package cn.com.jalnenor.azdome.constant;

/**
 * App-wide values.
 */
public class AppConstants {
    /**
     * The connected camera's kind; 2 is a camera that also runs NovaMessageService.
     */
    public static int deviceType;
}
