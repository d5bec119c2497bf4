/*
 * Stand-in for the MIIT device-id SDK (com.bun.miitmdid): the callback that receives the id
 * supplier once the SDK knows whether the device supports it.
 */
package com.bun.miitmdid.core;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
