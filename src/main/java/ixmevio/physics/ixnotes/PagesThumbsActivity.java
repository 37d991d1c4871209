/*
 * Shows the page numbers 1 to n in a five-column grid, where n is the page count of a PagesAdapter
 * built only to read it. The tapped number goes back to the caller and the screen closes.
 */
package ixmevio.physics.ixnotes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import common.PagesAdapter;

/** A grid of the book's pages; the chosen one goes back as the 1-based "page" extra. */
public class PagesThumbsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] pages = new String[new PagesAdapter(this).getCount()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = String.valueOf(i + 1);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(5);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, pages));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is page 1, matching the 1-based file names that PagesAdapter loads.
            setResult(RESULT_OK, new Intent().putExtra("page", position + 1));
            finish();
        });
        setContentView(grid);
    }
}
