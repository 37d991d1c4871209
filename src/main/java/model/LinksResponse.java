/*
 * Gson target for links.json, holding its links array of AppItems.
 */
package model;

import java.util.List;

public class LinksResponse {
    private List<AppItem> links;

    public List<AppItem> getLinks() {
        return links;
    }
}
