/* Stand-in for the RuiXue SDK (no registry serves it): told when a screen closes. */
package com.ruixue.openapi;

public interface OnViewCloseListener {
    void onClosed(IRXView view);
}
