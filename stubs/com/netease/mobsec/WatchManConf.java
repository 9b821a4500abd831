// Stand-in for the NetEase WatchMan SDK (com.netease.mobsec), which talks to its maker's servers and no registry serves:
// only what this project calls.
package com.netease.mobsec;

import java.util.HashMap;
import java.util.Map;

public class WatchManConf {
    private final Map<String, String> extraData = new HashMap<>();

    public void setExtraData(String key, String value) {
        extraData.put(key, value);
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }
}
