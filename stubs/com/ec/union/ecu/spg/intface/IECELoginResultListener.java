package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

/** Stand-in for the ECUnion SDK's sign-in callbacks. */
public interface IECELoginResultListener {
    void onSuccess(UserInfo info);

    void onFailure(String errMsg);
}
