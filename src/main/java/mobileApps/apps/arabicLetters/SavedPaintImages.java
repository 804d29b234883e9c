/*
 * Reads the list of saved painting names into File objects, shows each as a thumbnail in a grid,
 * and on a tap hands the chosen file back to the calling activity as its result before closing.
 */
package mobileApps.apps.arabicLetters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the paintings that PaintABC saved, named one per line in the file "filesNames". A tap
 * returns the painting's Uri to PaintABC, which sets it as the drawing's background.
 */
public class SavedPaintImages extends AppCompatActivity {

    GridView mGridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_image);
        final List<File> files = new ArrayList<File>();
        try {
            // When nothing has been saved, openFileInput throws FileNotFoundException, an
            // IOException, so the grid simply starts empty.
            BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput("filesNames")));
            String name;
            while ((name = reader.readLine()) != null) {
                // Each line is a bare name, resolved against the app's private files directory.
                files.add(new File(getFilesDir(), name));
            }
            reader.close();
        } catch (IOException e) {
            // Nothing saved yet
        }
        mGridView = findViewById(R.id.mSavedImages_gridView);
        // The layout resource id is 0 because getView below builds its own views and never
        // inflates one.
        mGridView.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused; the cast holds because this adapter only ever creates
                // ImageViews.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                MainMenu.sImageFetcher.loadImage(getItem(position).getAbsolutePath(), imageView);
                return imageView;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position indexes the same list the adapter shows, so the returned Uri matches
                // the tapped thumbnail.
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(files.get(position))));
                finish();
            }
        });
    }
}
