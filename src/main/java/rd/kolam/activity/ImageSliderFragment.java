/*
 * A full-screen dialog that pages through a list of gallery images and lets the user share or save
 * the one on screen. onCreateView reads the image list and the opening index from the arguments
 * and attaches ImagePagerAdapter to the ViewPager. Every page change goes through onPageChanged,
 * which updates the "n of total" label, records currentPosition and counts toward an interstitial
 * ad. The share and save buttons both check storage permission and then run an ImageDownloadTask
 * on the current image's URL. That task writes the file to a folder on external storage, asks the
 * media scanner to index it and hands the path to an overridden handleResult. One ProgressDialog
 * is shared by the downloads and by ad loading.
 */
package rd.kolam.activity;

import android.Manifest;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import rd.kolam.R;
import rd.kolam.helper.GlobalClass;
import rd.kolam.helper.PermissionHelper;
import rd.kolam.model.GalleryItem;

/**
 * Before the view is created, the arguments Bundle must hold a serializable ArrayList of
 * GalleryItem under "images" and an int under "position". newInstance sets neither of them.
 */
public class ImageSliderFragment extends DialogFragment {

    /**
     * Each time the adapter builds a page, it overwrites this field with that page's image view.
     */
    TouchImageView previewImage;
    FloatingActionMenu fabMenu;
    FloatingActionButton shareButton, saveButton;
    /**
     * Built in onCreateView and shared by everything that waits. showInterstitialAd and
     * ImageDownloadTask show it, and only their callbacks dismiss it.
     */
    ProgressDialog progressDialog;
    private ArrayList<GalleryItem> images;
    private ImagePagerAdapter pagerAdapter;
    private TextView countLabel;
    private ViewPager viewPager;
    /**
     * counter counts page changes since the last interstitial, starting from 1. adInterval is the
     * count at which an ad is shown. currentPosition is the page that share and save act on.
     */
    private int startPosition = 0, currentPosition = 0, counter = 1, adInterval = 30;


    /**
     * Only onPageSelected forwards to onPageChanged; the other two are left empty.
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            onPageChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Returns the last segment of the URL path, which excludes any query. A path
     * "/img/set/k12.jpg" gives "k12.jpg", and a path ending in "/" gives an empty name. Downloads
     * are stored under this name, so two URLs with the same last segment write to the same file.
     */
    public static String getFileName(URL extUrl) {
        //get path containing the file's name
        String urlPath = extUrl.getPath();
        return urlPath.substring(urlPath.lastIndexOf('/') + 1);
    }

    static ImageSliderFragment newInstance() {
        return new ImageSliderFragment();
    }

    /**
     * Jumps to the page without animation. onPageChanged is then called directly, so the label,
     * counter and currentPosition are set for the opening page. It is passed startPosition, which
     * is the only value setPage receives here.
     */
    private void setPage(int position) {
        viewPager.setCurrentItem(position, false);
        onPageChanged(startPosition);
    }

    /**
     * Each call either adds one to counter or, when counter equals adInterval, shows an ad and
     * resets counter to 1. With an interval of 30, the opening page is call 1, so ads come on the
     * 30th call, the 60th, and so on. For position 4 in a list of 12, the label reads "5 of 12".
     */
    private void onPageChanged(int position) {
        countLabel.setText((position + 1) + " of " + images.size());
        if (counter == adInterval) {
            showInterstitialAd();
            counter = 1;
        } else {
            counter++;
        }
        currentPosition = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_image_slider, container,
                false);
        viewPager = rootView.findViewById(R.id.viewpager);
        countLabel = rootView.findViewById(R.id.lbl_count);
        images = (ArrayList<GalleryItem>) getArguments().getSerializable("images");
        // getInt returns 0 when "position" is absent, so the pager then opens on the first image.
        startPosition = getArguments().getInt("position");
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageListener);
        setPage(startPosition);
        fabMenu = rootView.findViewById(R.id.material_design_android_floating_action_menu);
        shareButton = rootView.findViewById(R.id.material_design_floating_action_menu_item1);
        shareButton.setColorNormalResId(R.color.colorPrimary);
        shareButton.setColorPressedResId(R.color.colorPrimary);
        saveButton = rootView.findViewById(R.id.material_design_floating_action_menu_item2);
        saveButton.setColorNormalResId(R.color.colorPrimary);
        saveButton.setColorPressedResId(R.color.colorPrimary);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ads SDK is initialised before the banner requests its ad. The banner loads again
        // every time the view is created.
        MobileAds.initialize(getActivity());
        AdView adView = rootView.findViewById(R.id.adViewfullscreen);
        adView.loadAd(adRequest);
        progressDialog = new ProgressDialog(getActivity());
        // Because the dialog cannot be cancelled, Back cannot close it while a download or an ad
        // load is running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When permission is missing, the helper starts a request and returns false,
                    // so nothing is downloaded. The user has to tap again after granting it.
                    if (PermissionHelper.checkStoragePermission(getActivity(), "External Storage Permission Is Necessary To Share Photos.")) {
                        // The download runs in the background; the share is built from its path.
                        ImageDownloadTask downloadTask = new ImageDownloadTask() {
                            @Override
                            protected void handleResult(String path) {
                                try {
                                    File root = Environment.getExternalStorageDirectory().getAbsoluteFile();
                                    // Only the name is taken from the returned path. The file is
                                    // rebuilt from the same root and folder that doInBackground
                                    // wrote to, so both refer to the same file.
                                    String fileName = path.substring(path.lastIndexOf('/') + 1);
                                    File downloadedFile = new File(root + GlobalClass.folderName, fileName);
                                    // The authority must match a FileProvider declared for the
                                    // app. Otherwise getUriForFile throws, and the catch shows the
                                    // exception message as a toast.
                                    Uri fileUri = FileProvider.getUriForFile(getContext(), "rd.kolam.fileprovider", downloadedFile);
                                    if (fileUri != null) {
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, GlobalClass.playStoreUrl + MainActivity.packageName);
                                        // Lets the app the user picks read the content URI without
                                        // holding storage permission itself.
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        shareIntent.setDataAndType(fileUri, getContext().getContentResolver().getType(fileUri));
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                        shareIntent.setType("image/jpeg");
                                        startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                                    }
                                } catch (Exception ex) {
                                    Toast.makeText(getContext(), "Error : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        // An AsyncTask can run only once, so each tap builds a new task. It
                        // downloads the image on screen at the moment of the tap.
                        downloadTask.execute(images.get(currentPosition).getUrl());
                    }
                } catch (Exception ex) {

                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Stops here when permission is missing. The helper has already shown a
                    // rationale or asked for the permission.
                    if (!PermissionHelper.checkStoragePermission(getActivity(), "External Storage Permission Is Necessary To Save Photos.")) {
                        return;
                    }
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "Error : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    ImageDownloadTask downloadTask = new ImageDownloadTask() {
                        @Override
                        protected void handleResult(String path) {
                            // Runs only when onPostExecute received a non-empty path, which means
                            // the whole file arrived.
                            Toast.makeText(getContext(), "Saved..!!", Toast.LENGTH_SHORT).show();
                        }
                    };
                    downloadTask.execute(images.get(currentPosition).getUrl());
                } catch (Exception ex) {

                }
            }
        });

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays, so index i pairs each name with its
        // result. The toast asks the user to repeat the action, because the click that started the
        // request has already returned without downloading.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int result = grantResults[i];
            if ((permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) && result == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Please Try Again To Download File..!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a black full-screen theme without a title bar, so the dialog covers the whole
        // screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    }

    /**
     * Without a network it does nothing, so the progress dialog never appears offline. With a
     * network, the dialog stays up until the ad either loads, and is then shown, or fails. An
     * exception also dismisses it.
     */
    public void showInterstitialAd() {
        try {
            if (GlobalClass.isNetworkAvailable(getActivity())) {
                progressDialog.show();
                AdRequest adRequest = new AdRequest.Builder().build();
                final InterstitialAd interstitialAd = new InterstitialAd(getActivity());
                interstitialAd.setAdUnitId(getString(R.string.fullscreen_interstitial_ads));
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        progressDialog.dismiss();
                    }
                });
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds one page per GalleryItem. ViewPager calls instantiateItem for pages next to the
     * current one and destroyItem for pages it drops.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) ImageSliderFragment.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View imgLayout = inflater.inflate(R.layout.image_fullscreen_preview, container, false);
            // Because ViewPager builds neighbouring pages in advance, this field holds the last
            // page built, which need not be the visible one.
            previewImage = imgLayout.findViewById(R.id.image_preview);
            GalleryItem galleryItem = images.get(position);
            // Picasso shows the placeholder while the image loads and also when loading fails.
            Picasso.with(ImageSliderFragment.this.getActivity()).load(galleryItem.getUrl()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(previewImage);
            container.addView(imgLayout);
            // The inflated layout itself serves as the page key, and isViewFromObject compares it
            // by identity.
            return imgLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }

    /**
     * onPreExecute shows the shared dialog on the UI thread, and doInBackground downloads on a
     * worker thread. onPostExecute then dismisses the dialog and passes the result to
     * handleResult. The result is the file path on a full download, "" on a short download or a
     * malformed URL, and null on any other I/O error.
     */
    private class ImageDownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            int count = 0;
            String downloadedFileName = "";
            try {
                URL url = new URL(param[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();

                File root = Environment.getExternalStorageDirectory()
                        .getAbsoluteFile();
                String fileName = getFileName(url);
                File dirOfFile = new File(root + GlobalClass.folderName);
                if (!dirOfFile.exists()) {
                    // mkdir creates only the last directory level, under the external storage
                    // root.
                    dirOfFile.mkdir();
                }
                File file = new File(root + GlobalClass.folderName, fileName);
                // createNewFile leaves an existing file in place, and FileOutputStream then
                // truncates it. A second download with the same name therefore replaces the first.
                file.createNewFile();
                FileOutputStream fileOutput = new FileOutputStream(file);
                InputStream inputStream = connection.getInputStream();
                // This value is -1 when the server sends no length. In that case count never
                // matches, and the download is reported as failed.
                int totalSize = connection.getContentLength();
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                // read returns -1 at the end of the stream, which ends the loop. Data is copied in
                // 1 KB chunks and the byte total is kept in count.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                    count += bufferLength;
                }
                fileOutput.close();
                // The path is returned only when the whole content was received
                if (totalSize == count) {
                    downloadedFileName = file.getPath();
                }
                try {
                    // Indexing is started whether or not the sizes matched. The client disconnects
                    // itself once the scan finishes.
                    new MediaScanClient(getActivity(), file, null);
                } catch (Exception ex) {
                    // A toast needs the screen's thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Somthing Went Wrong To Saving File..!!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (MalformedURLException e) {
                // MalformedURLException is a subclass of IOException, so it is caught first. This
                // branch falls through and returns "", while other I/O errors return null. Both
                // cases end in the failure toast.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return downloadedFileName;
        }

        /**
         * A hook for the anonymous subclasses in the button listeners. It runs on the UI thread
         * from onPostExecute, and only with a non-empty path.
         */
        protected void handleResult(String downloadedFileName) {

        }

        @Override
        protected void onPostExecute(String downloadedFileName) {
            progressDialog.dismiss();
            // "" or null: the download failed or came short, so there is nothing to hand on.
            if (downloadedFileName == null || downloadedFileName.isEmpty()) {
                Toast.makeText(getContext(), "Somthing Went Wrong To Saving File..!!", Toast.LENGTH_SHORT).show();
            } else {
                handleResult(downloadedFileName);
            }
        }
    }

    /**
     * Connects to the media scanner when it is created, scans one file once the connection is up,
     * and disconnects after that scan.
     */
    final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection scanConnection;
        private String mimeType;
        private String filePath;

        public MediaScanClient(Context context, File file, String mimeType) {
            this.filePath = file.getAbsolutePath();
            this.scanConnection = new MediaScannerConnection(context, this);
            this.scanConnection.connect();
        }

        public void onMediaScannerConnected() {
            // Called once the connect() from the constructor succeeds. The scan runs
            // asynchronously and reports back through onScanCompleted.
            scanConnection.scanFile(this.filePath, this.mimeType);
        }

        public void onScanCompleted(String path, Uri uri) {
            // Closing here ends the connection that the constructor opened.
            scanConnection.disconnect();
        }
    }
}
