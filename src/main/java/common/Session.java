package common;

import android.graphics.drawable.Drawable;

/** One of the book's sessions: its name, its chapter, its icon and the page it starts on. */
public class Session {
    private final int id;
    private final String name;
    private final String chapter;
    private final Integer page;
    private final Drawable icon;

    public Session(int id, String name, String chapter, Integer page, Drawable icon) {
        this.id = id;
        this.name = name;
        this.chapter = chapter;
        this.page = page;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Integer getPage() {
        return page;
    }
}
