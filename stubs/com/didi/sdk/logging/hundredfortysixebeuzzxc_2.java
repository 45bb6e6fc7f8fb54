// Stand-in for the logging SDK's logger factory under its short name: the same named loggers as LoggerFactory.
package com.didi.sdk.logging;

import logging.Logger;

public final class hundredfortysixebeuzzxc_2 {

    /** getLogger(name) */
    public static Logger hundredfortysixshtdnzvw(String name) {
        return LoggerFactory.getLogger(name);
    }

    /** getLogger(name, fileName) */
    public static Logger zenmetec(String name, String fileName) {
        return LoggerFactory.getLogger(name, fileName);
    }
}
