package ixmevio.physics.ixnotes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/** The book's nine chapters; a tap opens the viewer at the chapter's first page. */
public class IndexActivity extends AppCompatActivity {
    private static final int[] CHAPTERS = {R.string.chapter_01, R.string.chapter_02, R.string.chapter_03,
            R.string.chapter_04, R.string.chapter_05, R.string.chapter_06, R.string.chapter_07,
            R.string.chapter_08, R.string.chapter_09};
    /** The first page of each chapter: the pages the viewer's sessions open. */
    private static final int[] FIRST_PAGES = {3, 14, 23, 32, 42, 46, 54, 59, 65};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = new String[CHAPTERS.length];
        for (int i = 0; i < CHAPTERS.length; i++) {
            names[i] = getString(CHAPTERS[i]);
        }
        ListView chapters = new ListView(this);
        chapters.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        chapters.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, ViewerActivity.class).putExtra("getInitialPage", FIRST_PAGES[position])));
        setContentView(chapters);
    }
}
