// Stand-in for the UC game SDK, which no registry serves: only what UserUCDs calls.
package cn.uc.gamesdk.info;

/** The SDK's feature switches; the stand-in has no feature that they turn on or off. */
public class FeatureSwitch {
	public FeatureSwitch(boolean first, boolean second) {
	}
}
