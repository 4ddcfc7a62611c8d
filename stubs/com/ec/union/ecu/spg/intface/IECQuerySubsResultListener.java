package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.EPSubscriptionInfo;

import java.util.List;

/** Stand-in for the ECUnion SDK's subscription query callbacks. */
public interface IECQuerySubsResultListener {
    void onSuccess(List<EPSubscriptionInfo> records);

    void onFailure(String errMsg);
}
