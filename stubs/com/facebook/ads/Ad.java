/*
 * Stand-in for the Facebook Audience Network SDK (not served by any registry): a request is taken
 * and never answered, and nothing is ever shown.
 */
package com.facebook.ads;

public interface Ad {
}
