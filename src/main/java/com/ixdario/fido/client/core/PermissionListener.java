package com.ixdario.fido.client.core;

import java.util.List;

/**
 * 权限申请结果
 */
public interface PermissionListener {
    /** immediateGranted 为 true 表示申请前已全部授予 */
    void onGranted(List<String> permissions, boolean immediateGranted);

    /** denySomeDone 为 true 表示只拒绝了一部分 */
    default void onDenied(List<String> deniedPermissions, boolean denySomeDone) {
    }
}
