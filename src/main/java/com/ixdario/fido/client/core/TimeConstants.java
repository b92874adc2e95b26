package com.ixdario.fido.client.core;

/**
 * Time units expressed in seconds.
 */
public interface TimeConstants {

    /**
     * The number of seconds per second: 1.
     */
    int SECOND = 1;

    /**
     * The number of seconds per minute: 60.
     */
    int MINUTE = 60;

    /**
     * The number of seconds per hour: 3600.
     */
    int HOUR = 3600;

    /**
     * The number of seconds per day: 86400.
     */
    int DAY = 86400;

}
