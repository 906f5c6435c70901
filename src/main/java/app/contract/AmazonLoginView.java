/*
 * Marks a contract that adds nothing beyond what Model declares.
 */
package app.contract;

import app.base.Model;

public interface AmazonLoginView extends Model {}
