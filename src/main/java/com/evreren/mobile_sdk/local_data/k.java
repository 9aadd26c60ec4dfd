/*
 * Storage contract that reads and writes boolean, integer and string values by key within a
 * storage location i. The boolean calls and a(String) may throw InterruptedException.
 */
package com.evreren.mobile_sdk.local_data;

public interface k {
    void a(String key) throws InterruptedException;

    Boolean a(i storageLocation, String key) throws InterruptedException;

    Integer c(i storageLocation, String key);

    String b(i storageLocation, String key);

    void a(boolean flag, i storageLocation, String key) throws InterruptedException;

    void a(int value, i storageLocation, String key);

    void a(String value, i storageLocation, String key);
}
