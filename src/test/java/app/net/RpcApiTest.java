/*
 * With preOverride cleared, RpcApi must return its online base URL and its online file-upload URL.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The release build with no override talks to the live servers. */
public class RpcApiTest {

    @Test
    public void aReleaseBuildUsesTheLiveServers() {
        RpcApi.preOverride = null;
        assertEquals(RpcApi.onlineBaseUrl, RpcApi.getBaseUrl());
        assertEquals(RpcApi.onlineFileUrl, RpcApi.getFileUploadUrl());
    }
}
