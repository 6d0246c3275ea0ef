/*
 * Works as a timed splash screen: three seconds after creation it opens MyPdfFiles and finishes,
 * unless the activity has been paused, in which case onResume restarts the wait. Tapping my_pdfs
 * asks for storage permissions through PermissionFragment and, on success, opens the same screen.
 * The handler, the run runnable and the ispause flag are shared by onCreate, onPause and onResume
 * so that only one delayed launch is pending at a time.
 */
package com.zenratia.texttopdf.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenratia.texttopdf.R;
import com.zenratia.texttopdf.permission.PermissionFragment;
import com.zenratia.texttopdf.utilitis.AppUtil;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Storage permissions requested before the PDF list is opened.
     */
    private String[] Permissionstring = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    TextView my_pdfs;
    ImageView more_options;
    private Handler handler;
    private boolean ispause = false;
    /**
     * The delay is in seconds and is multiplied by 1000 for postDelayed, so 3 becomes 3000 ms.
     */
    private int splashtime = 3;

    Runnable run = new Runnable() {
        @Override
        public void run() {
            // If the delay fires while the activity is paused, it does nothing, and onResume later
            // posts a new delay.
            if (!ispause) {
                Intent intent = new Intent(MainActivity.this, MyPdfFiles.class);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause a fresh full delay is posted in place of the earlier one, which may have
        // fired and been skipped.
        if (ispause) {
            handler.removeCallbacks(run);
            handler.postDelayed(run, splashtime * 1000);
            ispause = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findviewId();

        handler = new Handler();
        handler.postDelayed(run, splashtime * 1000);
    }

    public void findviewId() {
        my_pdfs = findViewById(R.id.my_pdfs);
        my_pdfs.setOnClickListener(this);

        more_options = findViewById(R.id.more_options);
        more_options.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.my_pdfs:

                new PermissionFragment().CheckForPermission(false, Permissionstring, "App Need You to Grant the Permission.", new PermissionFragment.OnPermissionresult() {
                    @Override
                    public void onSuccess() {
                        // AppUtil.isClickable gates the launch, so the permission callback opens
                        // MyPdfFiles only when it returns true.
                        if (AppUtil.isClickable()) {
                            Intent intent = new Intent(MainActivity.this, MyPdfFiles.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                }).show(getFragmentManager(), "dialogframent");
                break;

        }
    }


}
