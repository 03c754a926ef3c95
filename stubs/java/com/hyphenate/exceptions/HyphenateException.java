/* Stand-in for the Hyphenate chat SDK, which can't be had here: the error its calls throw. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String description) {
        super(description);
    }
}
