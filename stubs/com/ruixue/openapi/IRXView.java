/* Stand-in for the RuiXue SDK (no registry serves it): a screen of the SDK. */
package com.ruixue.openapi;

public interface IRXView {
    void show();
}
