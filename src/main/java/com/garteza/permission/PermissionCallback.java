/*
 * Receives one Permission result from PermissionFragment when the permission it was registered for
 * is answered.
 */
package com.garteza.permission;

public interface PermissionCallback {
    void call(Permission data);
}
