/*
 * Holds the server's answer to a verification: the list of pay channels, each with its numeric id,
 * icon and display name.
 */
package com.kf.universal.auth.api.verify.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a verification: the channels the driver may pay with.
 */
public class VerifyBean implements Serializable {
    public List<ChannelBean> channels;

    /** A pay channel: its id, icon and name. */
    public static class ChannelBean implements Serializable {
        public int channelID;
        public String icon;
        public String channelName;
    }
}
