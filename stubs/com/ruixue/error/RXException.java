/* Stand-in for the RuiXue SDK (no registry serves it): an error that kept a call from getting an answer. */
package com.ruixue.error;

public class RXException extends Exception {
    public RXException(String message) {
        super(message);
    }
}
