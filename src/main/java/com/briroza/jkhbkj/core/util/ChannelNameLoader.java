package com.briroza.jkhbkj.core.util;

import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;

/**
 * Asks the server for the name of this build's channel (AppUtils.getChannel, posted as cid); the
 * reply is an object with "cname".
 */
public class ChannelNameLoader {

    public static void load(ResponseCallback callback) {
        // No fields are added here. The callback alone handles the reply.
        ApiClient.post("v2/helps/channel", callback);
    }
}
