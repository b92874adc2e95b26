package com.bratetia.auth.service;

/**
 * auth服务接口，功能相关的能力都实现这个接口
 */
public interface IDGAuthService {
}
