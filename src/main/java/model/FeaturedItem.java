/*
 * Gson fills the six fields from each featured.json entry by matching names, so a renamed field or
 * a missing key comes back null; the class has getters only.
 */
package model;

/** The app shown in the home screen's featured card. */
public class FeaturedItem {
    private String imageUrl;
    private String name;
    private String description1;
    private String description2;
    private String description3;
    private String packageName;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getDescription1() {
        return description1;
    }

    public String getDescription2() {
        return description2;
    }

    public String getDescription3() {
        return description3;
    }

    public String getPackageName() {
        return packageName;
    }
}
