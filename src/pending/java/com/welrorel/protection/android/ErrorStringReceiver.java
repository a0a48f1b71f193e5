/*
 * Receives a String and writes it to the error log through LogOutput; a non-String argument fails
 * the cast.
 */
package com.welrorel.protection.android;

import app.tango.network.LogOutput;

import com.welrorel.protection.functional.Receiver;

public final class ErrorStringReceiver implements Receiver {

    @Override
    public final void accept(Object obj) {
        String str = (String)obj;
        LogOutput.logError(str);
    }
}
