/*
 * Shows a PDF that is named by a URL in the launching intent. onCreate reads the URL and display
 * name, sets up the toolbar, then starts DownloadFileFromURL with the URL and a file name. The
 * task writes the download into the app's private files directory while a progress dialog is
 * shown. Back on the UI thread, it dismisses the dialog and hands the saved file to the PDFView.
 * The task's fileName and failed fields carry the background results over to onPostExecute.
 */
package com.cc.peoplactive.view;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cc.peoplactive.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The toolbar's bell container is hidden here, so the screen shows only the back arrow and the
 * title.
 */
public class PdfDisplayActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private RelativeLayout rlBellContainer;
    private String pdfUrl;
    private String pdfName;
    private PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_display);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_pdf);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlBellContainer = (RelativeLayout) mToolbar.findViewById(R.id.toolbar_rlBellContainer);
        rlBellContainer.setVisibility(View.GONE);
        // Extras are read only when a bundle exists. Without one, pdfUrl stays null and the check
        // below closes the screen before anything is downloaded.
        if (getIntent().getExtras() != null) {
            pdfUrl = getIntent().getStringExtra("pdfUrl");
            pdfName = getIntent().getStringExtra("pdfName");
        }

        if (pdfUrl == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(pdfName);
        getSupportActionBar().setElevation(2.5f);
        // Only spaces are percent-encoded, so ".../my file.pdf" becomes ".../my%20file.pdf". Any
        // other characters pass through unchanged.
        pdfUrl = pdfUrl.replaceAll(" ", "%20");
        // Index 0 is the URL and index 1 is the local file name. If pdfName is null, string
        // concatenation makes the name "null.pdf".
        new DownloadFileFromURL().execute(pdfUrl, pdfName + ".pdf");
    }

    /**
     * Type parameters are String inputs, String progress values holding a percentage, and a String
     * result that is unused.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        String fileName = "";
        /**
         * Set only in the catch block. AsyncTask runs onPostExecute after doInBackground returns,
         * so onPostExecute sees its final value.
         */
        boolean failed = false;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PdfDisplayActivity.this);
            pDialog.setMessage("loading, Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // No cancel listener is attached. Dismissing the dialog hides it but leaves the
            // download running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                Log.d("", "policy download url = " + f_url[0]);
                fileName = f_url[1];
                URL url = new URL(f_url[0]);
                Log.d("", "policy generated url = " + url.toString());
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(connection.getInputStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(getFilesDir() + "/" + f_url[1]);

                // The file is copied in 1024-byte chunks until read returns -1 at end of stream.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        // total is a long, so total * 100 cannot overflow for large files. For
                        // example, 51200 of 102400 bytes gives 5120000 / 102400 = 50.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Failures are logged. onPostExecute still runs but loads nothing after a failure.
                failed = true;
                Log.e("policy download Error: ", e.getMessage());
            } finally {
                // The streams may already be closed by the try block. Closing them again here
                // covers the failure path, and any exception from a second close is swallowed.
                try {
                    if (output != null) output.close();
                } catch (Exception ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
            }

            // The result is ignored. onPostExecute rebuilds the path from fileName instead.
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting percentage in progress dialog
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Same path the download wrote to. If the download failed or no file is there, nothing
            // is loaded and the view stays empty.
            File file = new File(getFilesDir() + "/" + fileName);
            // Both conditions are needed. A failed download can still leave a partly written file
            // at this path.
            if (!failed && file.exists()) {
                pdfView.fromFile(file).load();
            }
        } // end of onPostExecute
    }
}
