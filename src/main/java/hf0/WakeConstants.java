/*
 * Holds two string constants: a config file name and a wake-data key.
 */
package hf0;

public class WakeConstants {
    public static final String CONFIG_FILE = "wakeup.conf";
    public static final String WAKE_DATA_KEY = "wakeData";

}
