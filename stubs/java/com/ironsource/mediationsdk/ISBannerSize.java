// Stand-in for the ironSource mediation SDK (not served here): the banner size constant the app uses.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize("BANNER");

    public final String description;

    private ISBannerSize(String description) {
        this.description = description;
    }
}
