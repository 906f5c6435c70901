/*
 * HealthDataApi subtype that declares nothing beyond what it inherits.
 */
package app.contract;

public interface MessageView extends HealthDataApi {

}
