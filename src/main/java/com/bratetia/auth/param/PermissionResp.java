/*
 * Carries the denied and granted permission names that the system service reports through its
 * callback. Each list has two setters. The List setter stores the reference it is given. The
 * varargs setter wraps the array with Arrays.asList, giving a fixed-size list backed by that
 * array. A null array stores null, while a call with no arguments stores an empty list.
 */
package com.bratetia.auth.param;

import java.util.Arrays;
import java.util.List;

public class PermissionResp {
    private List<String> deniedPermissions;
    private List<String> grantPermissions;

    public List<String> getDeniedPermissions() {
        return deniedPermissions;
    }

    public List<String> getGrantPermissions() {
        return grantPermissions;
    }

    public void setDeniedPermissions(List<String> deniedPermissions) {
        this.deniedPermissions = deniedPermissions;
    }

    public void setDeniedPermissions(String... deniedPermissions) {
        this.deniedPermissions = deniedPermissions == null ? null : Arrays.asList(deniedPermissions);
    }

    public void setGrantPermissions(List<String> grantPermissions) {
        this.grantPermissions = grantPermissions;
    }

    public void setGrantPermissions(String... grantPermissions) {
        this.grantPermissions = grantPermissions == null ? null : Arrays.asList(grantPermissions);
    }
}
