/*
 * Gson fills these three fields from each links entry by name, and a missing key leaves its field
 * null.
 */
package model;

/** An app in the links list. */
public class AppItem {
    private String name;
    private String image;
    private String packageName;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPackageName() {
        return packageName;
    }
}
