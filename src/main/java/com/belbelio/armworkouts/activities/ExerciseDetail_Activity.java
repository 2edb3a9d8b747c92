/*
 * Shows a pager of exercise entries passed in the intent and plays the selected page's video in a
 * looping VideoView. The pager opens at the passed position. That video is started directly
 * because the current item is set before the page-change listener is added; every later page
 * selection calls playVideo with the new index. The toolbar header takes its text from the first
 * entry's getTEMP value.
 */
package com.belbelio.armworkouts.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.belbelio.armworkouts.R;
import com.belbelio.armworkouts.adapters.ViewPage_Adapter;
import com.belbelio.armworkouts.bean.ArrayBean;

import java.util.ArrayList;

public class ExerciseDetail_Activity extends AppCompatActivity {

    ViewPager viewPager;
    VideoView videoView;
    ArrayList<ArrayBean> viewPagerList;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);

        viewPager = findViewById(R.id.viewPager);
        videoView = findViewById(R.id.videoView);
        // The list arrives as a serializable extra and must contain at least one entry, since
        // index 0 feeds the header.
        viewPagerList = (ArrayList) getIntent().getSerializableExtra(getString(R.string.view_pager_list));
        position = getIntent().getIntExtra(getString(R.string.position), 0);

        viewPager.setAdapter(new ViewPage_Adapter(ExerciseDetail_Activity.this, viewPagerList));

        Toolbar toolbar=findViewById(R.id.toolBar);
        TextView textView=toolbar.findViewById(R.id.header);
        textView.setText(viewPagerList.get(0).getTEMP());

        // The listener is added after this call, so the initial video is started explicitly by the
        // next line.
        viewPager.setCurrentItem(position);
        playVideo(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                playVideo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void playVideo(int position) {
        // getVIDEO holds a raw resource name, resolved to an id and played through an
        // android.resource URI; looping repeats the clip until another page is selected.
        int videoId = getResources().getIdentifier(viewPagerList.get(position).getVIDEO(), "raw", getPackageName());
        String videoPath = "android.resource://" + getPackageName() + "/" + videoId;
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
    }

}
