/* Stand-in for the RuiXue SDK (no registry serves it): the DNS resolver's settings, logged; names resolve through the system here. */
package com.ruixue.aliyundns;

import com.ruixue.RuiXueSdk;

public class AliCloudDnsManager {
    private static final AliCloudDnsManager INSTANCE = new AliCloudDnsManager();

    public static AliCloudDnsManager getInstance() {
        return INSTANCE;
    }

    public void initAppID(String accountId, String secret, boolean enableHttps) {
        RuiXueSdk.log("AliCloudDns account=" + accountId + " https=" + enableHttps);
    }
}
