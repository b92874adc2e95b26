/*
 * Hands out one QueuedLogger per name, all writing into the same eventQueue, and keeps them in a
 * map until reset clears both the map and the queue.
 */
package com.ixdario.fido.client.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class LoggerRegistry implements ILoggerFactory {

	public boolean sealed = false;
	public final Map<String, QueuedLogger> loggers = new HashMap<String, QueuedLogger>();
	public final LinkedBlockingQueue<QueuedLogEvent> eventQueue = new LinkedBlockingQueue<QueuedLogEvent>();

	@Override public synchronized LogSink2 getLogger(String name) {
		QueuedLogger log = loggers.get(name);
		if (log == null) {
			// The current sealed flag is copied into the logger when it is created, so loggers
			// made before seal() keep false.
			log = new QueuedLogger(name, eventQueue, sealed);
			loggers.put(name, log);
		}
		return log;
	}

	public synchronized void reset() {
		loggers.clear();
		eventQueue.clear();
	}

	public LinkedBlockingQueue<QueuedLogEvent> getEventQueue() {
		return eventQueue;
	}

	public List<String> getLoggerNames() {
		// Returns a snapshot copy, so later registrations do not show up in it.
		return new ArrayList<String>(loggers.keySet());
	}

	public List<QueuedLogger> getLoggers() {
		return new ArrayList<QueuedLogger>(loggers.values());
	}

	public void seal() {
		this.sealed = true;
	}
}
