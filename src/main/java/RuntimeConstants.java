/**
 * Holds fixed flags and request strings for the runtime. The id in PID is also typed literally
 * into the license, highscore and data strings, so changing it means editing all four.
 */
public class RuntimeConstants {
   public static final String SCRATCHPAD_URL = "scratchpad:///0;pos=";
   public static final String RESOURCE_URL = "resource:///";
   public static final String PID = "044";
   public static final boolean DEBUG = false;
   public static final boolean SUBSCRIPTION_BASED = true;
   public static final String LICENSE_URL = "check.php?uid=UIDREQUEST&pid=044";
   public static final String HIGHSCORE_URL = "highscore.php?uid=UIDREQUEST&pid=044";
   /**
    * The string ends in an empty c parameter, so it reads as a prefix rather than a complete
    * query.
    */
   public static final String DATA_URL = "app.php?uid=UIDREQUEST&a=044&b=3&c=";
   public static final boolean NEEDS_IDENTIFY = false;
   public static final boolean HAS_EXTERNAL_LINK = true;
   public static final String EXTERNAL_LINK = "http://portal.example/gamecms/go/jpgd";
   public static final boolean DISPLAY_EXTERNAL_LINK = false;
   public static final String EXTERNAL_LINK_TEXT = "Go to the video games section of the portal";
}
