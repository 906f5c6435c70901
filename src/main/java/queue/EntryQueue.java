/*
 * Collects app-information requests in arrival order under the singleton's lock; add only appends.
 */
package queue;

import java.util.LinkedList;

import callback.Entry;

/**
 * App-information requests of the mode-8 link, in the order they were made.
 */
public class EntryQueue {
    private static final EntryQueue INSTANCE = new EntryQueue();

    /**
     * Insertion order is kept; nothing is removed from this list.
     */
    private final LinkedList<Entry> entries = new LinkedList<>();

    public static EntryQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Entry entry) {
        entries.add(entry);
    }
}
