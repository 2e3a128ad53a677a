package com.garteza.permission;

public interface PermissionResult {
    /**
     * The permissions that were refused; none when all were granted.
     */
    void lack(String... permissions);
}
