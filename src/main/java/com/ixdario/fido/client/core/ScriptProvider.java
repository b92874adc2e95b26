package com.ixdario.fido.client.core;

/**
 * 脚本提供者
 *
 */
public interface ScriptProvider {

    /**
     * 获取脚本是否准备好
     *
     * @return true表示准备好，否则没有准备好
     */
    boolean isReady();

    /**
     * 构建脚本
     *
     * @param currentValueContext 上下文
     * @return 输出脚本
     */
    String buildScript(ValueContext currentValueContext);
}
