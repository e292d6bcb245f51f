/* Stand-in for the RuiXue SDK (no registry serves it): the HTTP methods of createRequest. */
package com.ruixue.net;

public enum HttpMethod {
    GET, POST
}
