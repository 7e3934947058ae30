// Stand-in for the old AdMob banner SDK, which no registry serves: names the banner size only.
package com.google.ads;

public class AdSize {

	/**
	 * Carries no width or height, unlike the SDK's BANNER, which is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
