package com.ec.union.ecu.spg.intface;

/** Stand-in for the ECUnion SDK's quit dialog callbacks. */
public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
