/*
 * Model subtype declaring no members of its own.
 */
package app.contract;

import app.base.Model;

public interface UserView extends Model {

}
