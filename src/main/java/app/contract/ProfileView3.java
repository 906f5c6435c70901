package app.contract;

/**
 * Adds no members; everything comes from NetworkUtil.
 */
public interface ProfileView3 extends NetworkUtil {}
