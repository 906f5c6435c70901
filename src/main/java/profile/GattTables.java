/*
 * Holds the current GattTable in one shared slot; reads and writes are synchronized, and the table
 * is null until the first setTable.
 */
package profile;

/**
 * The characteristic table of the current mode-8 connection, replaced on each service discovery.
 */
public class GattTables {
    private static final GattTables INSTANCE = new GattTables();

    private GattTable table;

    public static GattTables get() {
        return INSTANCE;
    }

    public synchronized GattTable getTable() {
        return table;
    }

    public synchronized void setTable(GattTable table) {
        this.table = table;
    }
}
