package com.ec.union.ecu.spg.model;

/** Stand-in for the ECUnion SDK's payment result; the billing stand-in never makes one. */
public class PaymentResultInfo {
}
