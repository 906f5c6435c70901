package client;

import app.gatt2.CharacteristicCommand;

/**
 * The characteristic command of the current mode-8 session, which the command queue asks to read
 * characteristics.
 */
public class ClientRegistry {
    private static final ClientRegistry INSTANCE = new ClientRegistry();

    private CharacteristicCommand command;

    public static ClientRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(CharacteristicCommand command) {
        this.command = command;
    }

    public synchronized CharacteristicCommand get() {
        return command;
    }
}
