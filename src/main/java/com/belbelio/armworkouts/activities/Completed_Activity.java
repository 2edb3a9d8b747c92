/*
 * Shows the end-of-workout summary: calorie total, exercise count and a title, all taken from
 * intent extras. onShare draws the summary layout into a PNG in the app's cache and offers it to
 * other apps through a send chooser, using a FileProvider content URI.
 */
package com.belbelio.armworkouts.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.belbelio.armworkouts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Completed_Activity extends AppCompatActivity {
    LinearLayout linearLayout;
    int totalCal;
    int totalSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completeds);
        linearLayout = findViewById(R.id.mainView);

        // Both counts default to 0 when the extra is absent.
        totalCal = getIntent().getIntExtra(getString(R.string.total_cal),0);
        totalSize = getIntent().getIntExtra(getString(R.string.total_exercise),0);

        TextView tvCal=findViewById(R.id.cal);
        TextView tvTitle=findViewById(R.id.dayTitle);
        TextView tvExe=findViewById(R.id.exercise);

        tvExe.setText(String.valueOf(totalSize));

        tvCal.setText(String.valueOf(totalCal));

        // The title is the day title that was passed in, followed by a fixed suffix.
        tvTitle.setText(getIntent().getStringExtra(getString(R.string.head_title))+" Completed");
    }

    /**
     * Draws the view into a bitmap of its current size, painting the background first, or white
     * when there is none. The view must already be laid out, because a zero width or height makes
     * createBitmap throw.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Shares a picture of the summary through a chooser; the receiving app reads it through the
     * FileProvider, which grants it read access to this one file.
     */
    public void onShare(View view) {
        File file = new File(getCacheDir(), "shared/summary.png");
        // Makes sure the "shared" cache subfolder exists; getUriForFile only accepts files under a
        // path the provider is configured to expose.
        file.getParentFile().mkdirs();
        // Try-with-resources closes the stream; on a write failure the method returns before any
        // share intent is built.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            getBitmapFromView(linearLayout).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared for this app, or getUriForFile throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
}
