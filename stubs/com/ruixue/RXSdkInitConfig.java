/* Stand-in for the RuiXue SDK (no registry serves it): what initialize is given. */
package com.ruixue;

import java.util.List;

public class RXSdkInitConfig {
    final String cpid;
    final String productId;
    final String channelId;
    final List<String> baseUrls;
    final RXJSONCallback callback;
    boolean useDNS;
    boolean usePrivacy;

    public RXSdkInitConfig(String cpid, String productId, String channelId, List<String> baseUrls, RXJSONCallback callback) {
        this.cpid = cpid;
        this.productId = productId;
        this.channelId = channelId;
        this.baseUrls = baseUrls;
        this.callback = callback;
    }

    public void setUseDNS(boolean useDNS) {
        this.useDNS = useDNS;
    }

    public void setUsePrivacy(boolean usePrivacy) {
        this.usePrivacy = usePrivacy;
    }
}
