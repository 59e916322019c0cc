/*
 * Registers options with help text, then checks a whole argument array against them. Each argument
 * must be a registered option followed by its value, and every registered option must appear.
 * parseArgs must run before getValue. getErrInfo keeps the reason for the last failure, and
 * getHelpinfo lists options in the order they were added.
 */
package sybeLia;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads "--option value" pairs. Every option added is required.
 */
public class ArgsParser {

    private LinkedHashMap<String, String> option2help = new LinkedHashMap<String, String>();
    private HashMap<String, String> option2value = new HashMap<String, String>();
    private String errInfo = "";

    public void addArgs(String option, String help) {
        option2help.put(option, help);
    }

    /**
     * False when an option is unknown, lacks its value, or a registered option is missing; the
     * reason is kept for getErrInfo.
     */
    public boolean parseArgs(String[] args) {
        // Values from an earlier call are dropped, but errInfo is not reset.
        option2value.clear();
        for (int i = 0; i < args.length; i++) {
            if (!option2help.containsKey(args[i])) {
                errInfo = "Unknown option [" + args[i] + "]";
                return false;
            }
            if (i + 1 >= args.length) {
                errInfo = "Option [" + args[i] + "] needs a value";
                return false;
            }
            // A repeated option keeps its last value; for example, {"--in","a","--in","b"} stores
            // b.
            option2value.put(args[i], args[++i]);
        }
        for (String option : option2help.keySet()) {
            if (!option2value.containsKey(option)) {
                errInfo = "Option [" + option + "] is missing";
                return false;
            }
        }
        return true;
    }

    public String getValue(String option) {
        return option2value.get(option);
    }

    public String getErrInfo() {
        return errInfo;
    }

    public String getHelpinfo() {
        StringBuilder sb = new StringBuilder("Options:");
        for (String option : option2help.keySet()) {
            sb.append("\n\t").append(option).append(" <value>\t").append(option2help.get(option));
        }
        return sb.toString();
    }
}
