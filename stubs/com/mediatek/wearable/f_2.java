// Stand-in for a type of the unserved MediaTek wearable SDK, under the shortened name its callers
// use: the answer to a list request made through a controller.
package com.mediatek.wearable;

/**
 * A list answer from the watch; the app only passes it on.
 */
public class f_2 {
}
