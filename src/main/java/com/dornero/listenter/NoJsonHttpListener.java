/*
 * Two callbacks, one taking a result string, one an error string.
 */
package com.dornero.listenter;

public interface NoJsonHttpListener {
    void success(String string);
    void error(String error);
}
