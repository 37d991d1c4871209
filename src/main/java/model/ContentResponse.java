/*
 * Gson target for content.json; content stays null if the key is absent.
 */
package model;

public class ContentResponse {
    private String content;

    public String getContent() {
        return content;
    }
}
