/* Stand-in for the RuiXue SDK (no registry serves it): answers setPrivacyAgree, saying whether the SDK is initialized. */
package com.ruixue.leagl;

public interface PrivacyCallback {
    void onPrivacyAgree(boolean bInit);
}
