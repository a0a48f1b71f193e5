package com.welrorel.protection.android;

import app.tango.network.LogOutput;

import com.welrorel.protection.functional.Receiver;

public final class LogStringReceiver implements Receiver {

    @Override
    public final void accept(Object obj) {
        String string = (String)obj;
        LogOutput.log(string);
    }

}
