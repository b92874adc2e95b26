package com.bratetia.auth.core;

import com.ixdario.fido.client.core.ay1;
import com.ixdario.fido.client.core.u22;

import java.util.List;

/**
 * Key-based storage. load, fetch, query, find, store and update declare InterruptedException,
 * while save and put2 do not.
 */
public interface StorageApi {
    @u22
    GlobalLocalEntry load(@ay1 String key) throws InterruptedException;

    @u22
    UserSessionEntry fetch(@ay1 String key, @u22 String first, @u22 String second) throws InterruptedException;

    @u22
    UserLocalEntry query(@ay1 String key, @u22 String first, @u22 String second, @u22 String third) throws InterruptedException;

    @u22
    GlobalSessionEntry find(@ay1 String key) throws InterruptedException;

    void store(@ay1 String key, @u22 String first, @u22 String second, @u22 String third, @u22 List<String> values) throws InterruptedException;

    void save(@ay1 String key, @u22 String value);

    void update(@ay1 String key, @u22 String first, @u22 String second, @u22 List<String> values) throws InterruptedException;

    void put2(@ay1 String key, @u22 String value);
}
