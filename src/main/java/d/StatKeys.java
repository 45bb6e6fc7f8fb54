package d;

/**
 * String constants for stat parameter keys and for the init and release event tags.
 */
public interface StatKeys {
    String CPU = "cpu";
    String MEM = "mem";
    String TIME_COST = "timec";
    String KEY_MODULE_TAG = "key_module_tag";
    String EVENT_INIT = "aoe_event_init";
    String EVENT_RELEASE = "aoe_event_release";
}
