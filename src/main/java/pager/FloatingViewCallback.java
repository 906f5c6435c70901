/*
 * Single getter for the image URL that a pointer page shows.
 */
package pager;

/**
 * One page of the dial pointer pager: the picture it shows.
 */
public interface FloatingViewCallback {

    String getImageUrl();
}
