/*
 * Stand-in for the MIIT device-id SDK (com.bun.miitmdid): the supplier of the device ids; only
 * the OAID is read here.
 */
package com.bun.miitmdid.core;

public interface IdSupplier {
    String getOAID();
}
