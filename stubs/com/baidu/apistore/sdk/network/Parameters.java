// Replacement of the traffic-violation data service's request parameters (see ApiStoreSDK):
// name/value pairs sent as the query string, in the order they were put.
package com.baidu.apistore.sdk.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class Parameters {
    private final Map<String, String> map = new LinkedHashMap<String, String>();

    public void put(String name, String value) {
        map.put(name, value);
    }

    public Map<String, String> getMap() {
        return map;
    }
}
