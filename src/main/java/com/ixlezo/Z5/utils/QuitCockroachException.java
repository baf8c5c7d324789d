/*
 * Unchecked exception that carries only a message and is visible only within this package.
 */
package com.ixlezo.Z5.utils;

final class QuitCockroachException extends RuntimeException {

    public QuitCockroachException(String message) {
        super(message);
    }

}
