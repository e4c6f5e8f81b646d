/*
 * Shows one row at a time from the database on a card and lets the user step through rows, restyle
 * the card and export it. A background Task loads statusArrayList, and its onPostExecute copies
 * the rows into mStatusItems on the UI thread and shows the row at count, the index received as
 * the position extra. next and back move count over mStatusItems; buttons and menu items change
 * text size, color and background, copy or share the text, and save the card as a PNG. An
 * interstitial ad loaded at start is shown when the screen is left by back or up.
 */
package com.dalteren.dostishayari;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class StatusActivity extends AppCompatActivity {
    /**
     * Written by Task on a background thread and read on the UI thread only after onPostExecute;
     * it is null before that.
     */
    ArrayList<Data> statusArrayList;
    TextView textView1, shayari;
    private List<Object> mStatusItems;
    private Database database;
    /**
     * size is the value passed to setTextSize, which treats it as scaled pixels; count is the
     * index of the row being shown in mStatusItems.
     */
    int size, count;
    TextView back1, download, copy1, next1, imgchange, colorButton;
    /**
     * Position in the 16-image background cycle; 1 means the next tap shows img2.
     */
    int cnum = 1;
    /**
     * Null until the load callback delivers an ad, and set back to null on a failed load;
     * onBackPressed checks it before showing.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    public RelativeLayout cardView;
    private RelativeLayout layout;
    Typeface face1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);

        mStatusItems = new ArrayList<Object>();
        database = new Database(this);
        Intent in = getIntent();
        // Defaults to 1 when the intent carries no position extra, which selects the second row,
        // not the first.
        count = in.getIntExtra("position", 1);
        
        textView1 = findViewById(R.id.textView1);
        // shayari is looked up with the same id as textView1, so both fields refer to one view.
        shayari = findViewById(R.id.textView1);

        back1 = findViewById(R.id.backButton);
        copy1 = findViewById(R.id.copyButton);
        next1 = findViewById(R.id.nextButton);
        download = findViewById(R.id.download);
        imgchange = findViewById(R.id.ImgButton);
        colorButton = findViewById(R.id.colorButton);
        cardView = findViewById(R.id.card);
        layout = findViewById(R.id.layout);
        // Loaded from the APK assets under fonts/; only textView1 uses it.
        face1 = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        textView1.setTypeface(face1);
        // size tracks the last value given to setTextSize; it starts at 18 even though nothing
        // here applies 18 to textView1, so the first menu step sets 16 or 20.
        size = 18;

        //AdMob Start
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; the callback only stores or clears mInterstitialAd, and the ad
        // is not shown here.
        InterstitialAd.load(this, getString(R.string.Interstitial_ads), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });

        // Look up the AdView as a resource and load a request.
        mAdView = findViewById(R.id.adView);
        // The same AdRequest built for the interstitial is reused for the banner.
        mAdView.loadAd(adRequest);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Black is only the color the picker opens with; textView1 keeps its color until
                // onOk.
                int defcolor = Color.BLACK;

                try {
                    AmbilWarnaDialog obj = new AmbilWarnaDialog(StatusActivity.this, defcolor, true
                            , new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {

                            textView1.setTextColor(color);
                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {

                            Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
                        }
                    });
                    obj.show();

                } catch (Exception e) {
                    // Any exception from building or showing the picker is printed and the screen
                    // carries on unchanged.
                    e.printStackTrace();
                }

            }
        });
        imgchange.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                // Each tap shows the image one past cnum and advances cnum: cnum 1 shows img2 and
                // becomes 2, cnum 15 shows img16 and becomes 16, and cnum 16 shows img1 and resets
                // to 1, so img1 through img16 repeat in order.
                if (cnum == 1) {
                    cardView.setBackgroundResource(R.drawable.img2);

                    cnum++;
                } else if (cnum == 2) {
                    cardView.setBackgroundResource(R.drawable.img3);

                    cnum++;
                } else if (cnum == 3) {
                    cardView.setBackgroundResource(R.drawable.img4);

                    cnum++;
                } else if (cnum == 4) {
                    cardView.setBackgroundResource(R.drawable.img5);

                    cnum++;
                } else if (cnum == 5) {
                    cardView.setBackgroundResource(R.drawable.img6);

                    cnum++;
                } else if (cnum == 6) {
                    cardView.setBackgroundResource(R.drawable.img7);

                    cnum++;
                } else if (cnum == 7) {
                    cardView.setBackgroundResource(R.drawable.img8);

                    cnum++;
                } else if (cnum == 8) {
                    cardView.setBackgroundResource(R.drawable.img9);

                    cnum++;
                } else if (cnum == 9) {
                    cardView.setBackgroundResource(R.drawable.img10);

                    cnum++;
                } else if (cnum == 10) {
                    cardView.setBackgroundResource(R.drawable.img11);

                    cnum++;
                } else if (cnum == 11) {
                    cardView.setBackgroundResource(R.drawable.img12);

                    cnum++;
                } else if (cnum == 12) {
                    cardView.setBackgroundResource(R.drawable.img13);

                    cnum++;
                } else if (cnum == 13) {
                    cardView.setBackgroundResource(R.drawable.img14);

                    cnum++;
                } else if (cnum == 14) {
                    cardView.setBackgroundResource(R.drawable.img15);

                    cnum++;
                } else if (cnum == 15) {
                    cardView.setBackgroundResource(R.drawable.img16);

                    cnum++;
                } else if (cnum == 16) {
                    cardView.setBackgroundResource(R.drawable.img1);

                    cnum = 1;
                }



            }
        });



        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                back();
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The card is rendered into its drawing cache and copied into a separate ARGB_8888
                // bitmap, so bmp keeps its own pixels after destroyDrawingCache frees the cache.
                cardView.buildDrawingCache();
                Bitmap bm = cardView.getDrawingCache();
                Bitmap bmp = bm.copy(Bitmap.Config.ARGB_8888,false);
                cardView.destroyDrawingCache();

                // The snapshot is taken before this check, so without permission it is discarded;
                // after granting in the dialog the user has to tap download again.
                if(!checkWriteExternalPermission()){
                    showdialog();
                    return;
                }



                if(saveImage(bmp))
                    Snackbar.make(layout,"Image Saved in Gallery",Snackbar.LENGTH_SHORT).show();
                else
                    Snackbar.make(layout,"Provide Permission to store files",Snackbar.LENGTH_SHORT).show();
            }
        });


        copy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button opens the image chooser; the picked image becomes the card
                // background in onActivityResult.
                chooseImage();
            }
        });
        next1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                next();

            }
        });


        // Started last, after all listeners are set; the database query runs on the AsyncTask
        // worker thread instead of the UI thread.
        new Task().execute();


    }

    /**
     * Explains the storage permission in a non-cancelable custom dialog; only its two buttons
     * close it, and only grant starts the system permission request.
     */
    private void showdialog() {
        View view = getLayoutInflater().inflate(R.layout.permission, null);
        TextView grant_btn = view.findViewById(R.id.grant);
        TextView decline_btn = view.findViewById(R.id.decline);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(false);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();


        grant_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                // Request code 1 equals PICK_IMAGE_REQUEST, but permission results arrive through
                // onRequestPermissionsResult, not onActivityResult, so the two do not mix.
                ActivityCompat.requestPermissions(StatusActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        });

        decline_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * The chooser wraps an ACTION_GET_CONTENT request for any image type, and the result comes
     * back to onActivityResult with PICK_IMAGE_REQUEST.
     */
    public void chooseImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,
                "Select Picture"),
                PICK_IMAGE_REQUEST);
    }

    /**
     * Declared after chooseImage but set when the object is constructed, so it already holds 1
     * when chooseImage reads it.
     */
    private int PICK_IMAGE_REQUEST = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode,
                resultCode,
                data);
        // Acts only on a successful pick that carries a content Uri; a cancelled chooser gives
        // RESULT_CANCELED and leaves the card unchanged.
        if (requestCode == PICK_IMAGE_REQUEST
                && resultCode == RESULT_OK
                && data != null
                && data.getData() != null) {
            Uri filePath = data.getData();
            try {

                // The full-size image is decoded; an IOException is printed and the background
                // stays as it was.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                cardView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void next() {
        // Moves count forward by one and shows that row. From the last index it wraps to 0 and
        // shows the first row. Until the rows have loaded it does nothing.
        if (mStatusItems.isEmpty()) {
            return;
        }
        // With 5 rows, count 4 wraps to 0 and count 2 moves to 3; the bound uses statusArrayList,
        // which has the same size as mStatusItems after loading.
        if (count >= statusArrayList.size() - 1) {
            count = 0;
        } else {
            ++count;
        }
        String cname = String.valueOf(((Data) mStatusItems.get(count)).getName());
        textView1.setText(cname.trim());
    }

    public void back() {
        // Moves count back by one and stops at index 0, with no wrap to the end. Until the rows
        // have loaded it does nothing.
        if (count != 0 && !mStatusItems.isEmpty()) {
            // The pre-decrement moves count before the read, so from count 3 the row at index 2 is
            // shown.
            String cname = String.valueOf(((Data) mStatusItems.get(--count)).getName());
            textView1.setText(cname.trim());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through onBackPressed, so it also shows the interstitial.
        onBackPressed();
        return true;
    }


    /**
     * Checks the permission for this app's own process, or for a caller during IPC, and returns
     * true only when it is granted.
     */
    public boolean checkWriteExternalPermission()
    {
        return checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean saveImage(Bitmap finalBitmap) {

        // A null file means the folder could not be created; a snackbar reports it and false is
        // returned.
        File myFile = getOutputMediaFile();
        if (myFile == null) {
            Snackbar.make(layout, "File not Saved", Snackbar.LENGTH_SHORT).show();
            return false;
        }

        try {
            FileOutputStream out = new FileOutputStream(myFile);
            // PNG is lossless, so the quality value 98 is ignored by the encoder.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 98, out);

            out.close();
            // The broadcast happens only after the stream is closed, so the gallery scans a
            // complete file.
            callbroadcast(myFile);
            return true;
        } catch (FileNotFoundException e) {
            Snackbar.make(layout, "File not Saved", Snackbar.LENGTH_SHORT).show();
            return false;
        } catch (IOException e) {
            Snackbar.make(layout, "File not Saved", Snackbar.LENGTH_SHORT).show();
            return false;
        }

    }


    public File getOutputMediaFile() {

        String path = Environment.getExternalStorageDirectory().getPath();
        String name=getResources().getString(R.string.app_name);
        // Files go into a folder named after the app_name string, directly under the external
        // storage root.
        File mediaStorageDir = new File(path+"/"+name);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // When mkdirs cannot create the folder the caller gets null and treats the save as
                // failed.
                return null;
            }
        }
        // The file name comes from the current time in milliseconds, for example
        // 1700000000000.png. Two saves in the same millisecond get the same name.
        String photo = System.currentTimeMillis() +".png";

        return new File(mediaStorageDir.getPath() + File.separator
                + photo);
    }

    private void callbroadcast(File file) {
        // From KitKat on, only the saved file is handed to the media scanner; older versions get a
        // media-mounted broadcast for the whole storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent =
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);

        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }

    }

    private class Task extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on the AsyncTask worker thread; the 1 is passed to getStatuses as the id to
            // match.
            statusArrayList = database.getStatuses(1);
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the UI thread, so the list copy and setText here do not race
            // with next or back.
            addStatusItems();


        }
    }

    /**
     * Fills mStatusItems and shows the row at count. count must be a valid index into the
     * loaded rows.
     */
    private void addStatusItems() {

        for (int i = 0; i < statusArrayList.size(); i++) {
            mStatusItems.add(statusArrayList.get(i));
        }

        // Unlike next and back, this first display does not trim the text.
        String cname = String.valueOf(((Data) mStatusItems.get(count)).getName());
        textView1.setText(cname);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The font size, copy and share actions come from the fontsize menu resource handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.fontsize, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.font_minus:


                // Decreases by 2 only from 16 or more, so from 18 the steps are 16 then 14, and 14
                // is the smallest size reached.
                if (size >= 16) {
                    size = size - 2;
                    textView1.setTextSize(size);

                }
                return true;

            case R.id.font_plus:


                // Increases by 2 only from 40 or less, so the largest size reached is 42.
                if (size <= 40) {
                    size = size + 2;
                    textView1.setTextSize(size);

                }

                return true;

            case R.id.txt_copy:

                // Copies the row currently in textView1 as plain text, so font, color and
                // background are not included.
                String copyText = textView1.getText().toString();

// Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
// Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("label", copyText);

// Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);

                Toast.makeText(getApplicationContext(), "copied ", Toast.LENGTH_LONG).show();

            return true;

            case R.id.txt_share:

                Intent textShareIntent = new Intent(Intent.ACTION_SEND);
                textShareIntent.setType("text/plain");
                CharSequence shareBodyText = textView1.getText().toString();
                // Sends the displayed text as plain text with a fixed subject line; createChooser
                // lets the user pick the receiving app each time.
                textShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                textShareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(textShareIntent, "Share via") );

            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        // The ad is shown only if one has loaded, and super.onBackPressed runs either way, so the
        // activity finishes while the ad is displayed.
        if(mInterstitialAd != null){
            mInterstitialAd.show(this);
        }
        super.onBackPressed();
    }
}
