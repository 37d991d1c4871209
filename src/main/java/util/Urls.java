package util;

import api.ApiClient;

/** The web screen's pages, which the backend serves. */
public class Urls {
    /** Shown in the regions that RegionChecker accepts. */
    public static final String primaryUrl = ApiClient.BASE_URL + "web/primary.html";
    /** Shown everywhere else. */
    public static final String fallbackUrl = ApiClient.BASE_URL + "web/fallback.html";
}
