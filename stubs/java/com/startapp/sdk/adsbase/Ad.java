/* Stand-in for the StartApp SDK (not served here; no ad network): only what the app calls. */
package com.startapp.sdk.adsbase;

/** One received ad. */
public class Ad {
}
