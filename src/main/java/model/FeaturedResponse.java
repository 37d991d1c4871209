/*
 * Gson target for featured.json: the items array, or null if absent.
 */
package model;

import java.util.List;

public class FeaturedResponse {
    private List<FeaturedItem> items;

    public List<FeaturedItem> getItems() {
        return items;
    }
}
