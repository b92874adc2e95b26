// Stand-in for androidx.work (not served): what to do when unique periodic work of the same name exists.
package androidx.work;

public enum ExistingPeriodicWorkPolicy { REPLACE, KEEP, UPDATE }
