// Stand-in for the NetEase WatchMan SDK (com.netease.mobsec), which talks to its maker's servers and no registry serves:
// only what this project calls.
package com.netease.mobsec;

public interface InitCallback {
    void onResult(int code, String msg);
}
