package com.albelix.botostar.net;

import android.content.Context;

/**
 * Base of DataParse: keeps the Context it was made with.
 */
public class JsonPacket {
    protected Context context;

    public JsonPacket(Context context) {
        // Stored exactly as passed, so an Activity given here stays reachable from the packet.
        this.context = context;
    }
}
