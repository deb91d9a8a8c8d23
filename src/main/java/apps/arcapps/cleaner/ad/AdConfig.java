/*
 * Decides whether an ad placement is on by looking up the remote config boolean keyed by the enum
 * constant's name, such as "CHARGE_BANNER". ChargeAd checks it before loading.
 */
package apps.arcapps.cleaner.ad;

import apps.arcapps.cleaner.remoteconfig.RemoteConfigHelper;

/**
 * Which ad placements are on: each follows the remote config boolean named after its type.
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(AdType type) {
        // An enum's toString is its constant name unless overridden, so the key equals the
        // constant as written.
        return RemoteConfigHelper.getInstance().getBoolean(type.toString());
    }

    public enum AdType {
        HOME_DIALOG, CHARGE_BANNER
    }
}
