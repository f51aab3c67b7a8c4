/*
 * Shows the gallery images of Wallpaper_adapter.arrayListcategory in a ViewPager, opened at the
 * index passed as the "pos" extra, and mirrors the page shown now into a separate preview
 * ImageView that Picasso loads. For each shown page, a background task copies that page's image
 * URL into AppUrl.FileDirectory/tmp.jpg, and the save, share and set-wallpaper buttons act only
 * after that copy is done. Saving copies tmp.jpg to a file named after the image id. Sharing hands
 * tmp.jpg out through a FileProvider. Setting the wallpaper uses the bitmap now in the preview
 * view, not the file.
 */
package com.synerel.bhalalaparivar.Activities;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.synerel.bhalalaparivar.Adapter.CustomPagerAdapter;
import com.synerel.bhalalaparivar.Adapter.Wallpaper_adapter;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;
import com.synerel.bhalalaparivar.Utils.ConnectionDetector;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;

public class View_gallery_pager extends AppCompatActivity {

    ImageView imgback;
    ImageView imageView_selected;
    CustomPagerAdapter customPagerAdapter;

    LinearLayout imgsetwallpaer, imgshare, imgsave;
    /**
     * imagename is the image id of the shown page and names the file that saveToSD writes;
     * url_live is that page's image URL, which the download reads.
     */
    String imagename, url_live;
    /**
     * Stays null until the shown page's download finishes, and save, share and set-wallpaper all
     * check it. A page change clears it until that page's download is done.
     */
    Uri wallpaper;
    /** The download of the page shown now; only this task publishes its file. */
    DownloadImageWithURLTask downloadTask;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_viewpager);
        getSupportActionBar().hide();
        imgback = (ImageView) findViewById(R.id.imgback);
        imageView_selected = (ImageView) findViewById(R.id.imageView);
        imgsave = (LinearLayout) findViewById(R.id.savebutton);
        imgsetwallpaer = (LinearLayout) findViewById(R.id.setbutton);
        imgshare = (LinearLayout) findViewById(R.id.sharebutton);
        imgsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The null check proves that tmp.jpg holds the whole photo of the page shown now.
                if (wallpaper != null) {
                    saveToSD();
                } else {
                    Toast.makeText(getApplicationContext(), "Please wait for some time image is not downloaded", Toast.LENGTH_LONG).show();
                }
            }
        });

        imgsetwallpaer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (wallpaper != null) {
                    setWallpaper();
                } else {
                    Toast.makeText(getApplicationContext(), "Please wait for some time image is not downloaded", Toast.LENGTH_LONG).show();
                }

            }
        });

        imgshare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (wallpaper != null) {
                    share();
                } else {
                    Toast.makeText(getApplicationContext(), "Please wait for some time image is not downloaded", Toast.LENGTH_LONG).show();
                }
            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });

        // Replaces the shared static detector held in AppUrl with one bound to the application
        // context.
        AppUrl.connectionDetector = new ConnectionDetector(getApplicationContext());

        // The adapter and the preview both index the same static list, so a position reported by
        // the pager is also a valid index into that list.
        customPagerAdapter = new CustomPagerAdapter(View_gallery_pager.this, Wallpaper_adapter.arrayListcategory);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(customPagerAdapter);

        // The extras must hold "pos", and it must be a valid index into the list; missing extras
        // throw here. The page listener is attached only later, so this jump fires no
        // onPageSelected, and the next lines do the first page's work by hand.
        mViewPager.setCurrentItem(getIntent().getExtras().getInt("pos"));


        // Example: opened with pos = 3, the pager shows item 3, the preview loads item 3's URL,
        // and the download below fetches that same URL. The app logo shows until Picasso finishes.
        Picasso.with(getApplicationContext()).load(Wallpaper_adapter.arrayListcategory.get(getIntent().getExtras().getInt("pos")).getImage_url()).placeholder(R.drawable.applogo).into(imageView_selected);
        url_live = Wallpaper_adapter.arrayListcategory.get(getIntent().getExtras().getInt("pos")).getImage_url();
        imagename = Wallpaper_adapter.arrayListcategory.get(getIntent().getExtras().getInt("pos")).getImage_id();

        // Kept in downloadTask so that onPostExecute can tell whether it still belongs to the page
        // shown now.
        downloadTask =   new DownloadImageWithURLTask(url_live);
        downloadTask.execute();



        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change starts a new download into the same tmp.jpg. Earlier tasks are
                // never cancelled, so wallpaper stays null until this page's own task has finished.
                Picasso.with(getApplicationContext())
                        .load(Wallpaper_adapter.arrayListcategory.get(position).getImage_url()).placeholder(R.drawable.applogo)
                        .into(imageView_selected);

                url_live = Wallpaper_adapter.arrayListcategory.get(position)
                        .getImage_url();
                imagename = Wallpaper_adapter.arrayListcategory.get(position)
                        .getImage_id();


                wallpaper = null;
                // Replacing downloadTask here makes every older task skip its publish in
                // onPostExecute, because that task no longer equals the field.
                downloadTask =   new DownloadImageWithURLTask(url_live);
                downloadTask.execute();


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


    }

    /**
     * Downloads url_live to AppUrl.FileDirectory/tmp.jpg. It always returns null; onPostExecute
     * publishes the file Uri through the wallpaper field once the whole file is written, if this
     * is still the shown page's task.
     */
    private class DownloadImageWithURLTask extends AsyncTask<Void, Void, Bitmap> {

        public DownloadImageWithURLTask(String url) {
            imagurl = url;
        }

        String imagurl,typeid,itemid,id;
        /**
         * Left null on any failure, so onPostExecute then publishes null and the buttons keep
         * showing the wait message.
         */
        Uri downloaded;

        @Override
        protected Bitmap doInBackground(Void... params) {

            InputStream is = null;

            // An unreachable or malformed URL ends the task here with downloaded still null.
            // Returning early also keeps the finally below from closing a stream that was never
            // opened.
            try {
                is = new URL(url_live).openStream();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }


            try {

                // The result of mkdirs is not checked; if the folder cannot be made, the
                // FileOutputStream below throws FileNotFoundException, which is caught.
                File dir = new File(AppUrl.FileDirectory);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Every task writes this same tmp.jpg, which is also the file that saveToSD and
                // share read.
                File file = new File(dir, "tmp.jpg");

                // Opening a FileOutputStream truncates any earlier tmp.jpg before the new bytes
                // arrive.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[2048];
                    int chunckSize = 0;
                    // read returns -1 only at end of stream, and a 0-byte read writes nothing.
                    // Example: a 5000-byte image is written in chunks of 2048, 2048 and 904 bytes.
                    while ((chunckSize = is.read(buffer, 0, buffer.length)) >= 0) {
                        fos.write(buffer, 0, chunckSize);

                    }

                } finally {
                    // Closing in finally releases the file even when a read or write fails midway.
                    fos.close();
                }
                // Reached only when the whole stream was copied and the file closed.
                downloaded = Uri.fromFile(file);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The Bitmap result is never filled; the outcome travels through the downloaded field
            // instead.
            return null;
        }


        @Override
        protected void onPostExecute(Bitmap image) {
            // onPostExecute runs on the main thread, the same thread on which onPageSelected
            // replaces downloadTask, so this compare and the write below cannot interleave with a
            // page change.
            if (this == downloadTask) {
                wallpaper = downloaded;
            }
        }
    }

    /**
     * Does the same copy as the task, but synchronously on the calling thread, network read
     * included. It sets wallpaper directly, without checking which page is shown. Any exception is
     * printed and leaves wallpaper as it was.
     */
    public void save_imagelocal() {
        try {
            InputStream is = new URL(url_live).openStream();
            try {

                File dir = new File(AppUrl.FileDirectory);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, "tmp.jpg");

                FileOutputStream fos = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[2048];
                    int chunckSize = 0;
                    while ((chunckSize = is.read(buffer, 0, buffer.length)) >= 0) {
                        fos.write(buffer, 0, chunckSize);

                    }

                } finally {
                    fos.close();
                }
                wallpaper = Uri.fromFile(file);

            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Asks for confirmation first. Only the positive button changes the wallpaper, and because the
     * dialog is cancelable, pressing back leaves the wallpaper unchanged.
     */
    @SuppressWarnings("deprecation")
    public void setWallpaper() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                getResources().getString(R.string.set_with))
                .setCancelable(true)
                .setPositiveButton(
                        getResources().getString(R.string.set_with_positive),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                WallpaperManager wm = WallpaperManager
                                        .getInstance(getApplicationContext());
                                try {
                                    // Uses whatever bitmap Picasso put into the preview view, not
                                    // tmp.jpg. A failed set is only logged, and the user sees no
                                    // message.
                                    wm.setBitmap(((BitmapDrawable) imageView_selected.getDrawable()).getBitmap());
                                    Toast.makeText(
                                            getApplicationContext(),
                                            getResources().getString(
                                                    R.string.set_success),
                                            Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.v("ERROR", "Wallpaper not set");
                                }
                            }
                        })
                .setNegativeButton(
                        getResources().getString(R.string.set_with_negative),
                        new DialogInterface.OnClickListener() {
                            @SuppressWarnings("deprecation")
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Needs wallpaper to be non-null, as the button checks. getPath turns the file Uri back into
     * the tmp.jpg path, which the FileProvider with this authority maps to a content Uri.
     */
    public void share() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // From Android 7 a file:// Uri may not leave the app, so the app's FileProvider serves tmp.jpg.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.synerel.bhalalaparivar.provider", new File(wallpaper.getPath())));
        intent.setType("image/jpeg");
        startActivity(Intent.createChooser(
                intent,
                getResources().getString(R.string.share)));
    }

    /**
     * Hands the file Uri held in wallpaper to a viewer app, so wallpaper must be non-null.
     */
    public void open() {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(wallpaper, "image/png");
        startActivity(intent);
    }

    /**
     * Copies tmp.jpg through the content resolver to <image id>_original.jpg in the same folder,
     * replacing any file of that name. Example: image id 42 gives
     * AppUrl.FileDirectory/42_original.jpg. Any exception shows the error toast and returns before
     * the success toast.
     */
    public void saveToSD() {
        int count;
        try {
            File targetLocation = new File(AppUrl.FileDirectory + File.separator + imagename + "_original.jpg");
            byte[] data = new byte[1024];

            File dir = new File(AppUrl.FileDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Both streams are closed on every path, a failed read or write included.
            try (InputStream in = getContentResolver().openInputStream(wallpaper);
                 OutputStream output = new FileOutputStream(targetLocation)) {
                // With a 1024-byte buffer, read never returns 0, so the loop stops only at the -1
                // end marker. Example: a 2500-byte file is written as 1024, 1024 and 452 bytes.
                while ((count = in.read(data)) > 0) {
                    int start = 0;
                    // start is always 0, so Math.max yields count, and copyOfRange passes exactly
                    // the bytes just read, never stale bytes left in the tail of data.
                    output.write(Arrays.copyOfRange(data, start, Math.max(start, count)));
                }
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.download_success), Toast.LENGTH_SHORT).show();
    }
}
