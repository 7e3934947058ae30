// Stand-in for the old AdMob banner SDK, which no registry serves: an empty ad request.
package com.google.ads;

/**
 * Has no setters, unlike the SDK's request, which takes test devices and targeting.
 */
public class AdRequest {
}
