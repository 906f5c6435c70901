/*
 * Pairs an event name with an optional payload; the one-argument constructor leaves the payload
 * null.
 */
package app.atk.ota;

public class EventMessage {
  private String name;
  private Object payload;

  public EventMessage(String name, Object payload) {
    this.name = name;
    this.payload = payload;
  }

  public String getName() {
    return name;
  }

  public Object getPayload() {
    return payload;
  }

  public EventMessage(String name) {
    this.name = name;
  }
}
