/*
 * Fetches the signed-in employee's salary slips from the server every time the fragment resumes,
 * lists them in a RecyclerView, and downloads a chosen slip on request. onCreateView inflates the
 * layout and initialize() reads the employee id and sets up the list. onResume triggers
 * getPaySlips, which posts JSON through HttpAsync under request code 1064. onResponse parses the
 * reply into a SalarySlipsAdapter and passes this fragment as its DownloadFile, so the adapter can
 * call startDownload. That method runs the inner DownloadFileFromURL task, which writes the file
 * to the app's external Downloads folder and then hands it to FileUtils for copying.
 */
package com.cc.peoplactive.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.SalarySlipsAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.SalarySlipsDetailsVo;
import com.cc.peoplactive.response.SalarySlipsResponseVo;
import com.cc.peoplactive.util.DownloadFile;
import com.cc.peoplactive.util.FileUtils;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class SalarySlipsFragment extends Fragment implements IBaseApiResponse, DownloadFile {

	private RelativeLayout rlNotificationBellContainer;
	private static String TAG = SalarySlipsFragment.class.getName();
	private ProgressDialog mProgressDialog;
	private RecyclerView recyclerView;
	private View rootView;
	private SalarySlipsResponseVo salarySlipsResponseVo = null;
	/**
	 * Replaced by the list from each parsed response, so it always holds the most recently loaded
	 * slips rather than an accumulation.
	 */
	private List<SalarySlipsDetailsVo> slipsDetailsVos = new ArrayList<>();
	private SalarySlipsAdapter salarySlipsAdapter = null;
	/**
	 * Read once in initialize() and sent as the employee info id in every slip request.
	 */
	private long employeeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_salary_slips, container, false);
		initialize();
		return rootView;
	}

	private void initialize() {
		
		try {
			// When no id has been stored yet, the default 0 is used and still sent to the server.
			employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
			recyclerView = (RecyclerView) rootView.findViewById(R.id.rvSalarySlips);
			// use a linear layout manager
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
			// The layout manager is set here, before any adapter exists, so the list can lay out
			// rows as soon as onResponse attaches one.
			recyclerView.setLayoutManager(mLayoutManager);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Shows a non-cancelable progress dialog and posts the employee id asynchronously; HttpAsync
	 * later reports back through onResponse or onResponseError. With no network, it shows an error
	 * message and sends no request.
	 */
	private void getPaySlips() {
		
		try {
			if (Utils.isNetworkAvailable(getActivity())) {
				mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
				mProgressDialog.setCancelable(false);

				String jsonData = null;
				String url = PeoplActiveApplication.getBaseServerUrl() + "paySlipAPI/getSalarySlips";
				EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
				employeeInfoRequest.setEmployeeInfoId(employeeId);
				Gson gson = new Gson();
				jsonData = gson.toJson(employeeInfoRequest);
				// Request code 1064 is the only code onResponse acts on, so a change here must be
				// matched there.
				HttpAsync async = new HttpAsync(url, jsonData, 1064,
						"POST", this, mProgressDialog);
				async.execute();
			} else {
				Utils.showErrorMsg(getActivity(), rootView,
						getResources().getString(R.string.str_networkError), R.id.coordinatorLayout_salary, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onResponse(String response, int requestCode) {

		System.out.println("-------- onResponse ---------");

		// Responses carrying any other request code are ignored.
		if (requestCode == 1064) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			salarySlipsResponseVo = gson.fromJson(response, SalarySlipsResponseVo.class);

			// Gson returns null for an empty response string; in that case the previous adapter
			// and list stay on screen.
			if (salarySlipsResponseVo != null) {
				slipsDetailsVos = salarySlipsResponseVo.getPaySlipsList();
				
				// Passing the pay slips list to the adapter
				salarySlipsAdapter = new SalarySlipsAdapter(this, getActivity(), slipsDetailsVos);
				// recyclerView stays null if initialize() threw before finding the view, so the
				// adapter is built but not shown.
				if (recyclerView != null) {
					recyclerView.setAdapter(salarySlipsAdapter);
				}
			}
		}

	}

	@Override
	public void onResponseError(String response, int requestCode, int errorCode) {

		// getResources() needs an attached fragment, so the error is shown only while the fragment
		// is still added.
		if (isAdded()) {
			System.out.println(TAG + " : onREsponseError --------");
			Utils.showErrorMsg(getActivity(), rootView,
					getResources().getString(R.string.str_empInfoError), R.id.coordinatorLayout_salary, true);
		}

	}

	@Override
	public void startDownload(String downloadURL, String fileName) {

		// Only spaces are encoded; for example "Pay Slip.pdf" becomes "Pay%20Slip.pdf", and all
		// other characters pass through unchanged.
		String url = downloadURL.replaceAll(" ", "%20");
		DownloadFileFromURL downloadTask = new DownloadFileFromURL();
		downloadTask.execute(url, fileName);
		
	}
	
	/**
	 * Inner, non-static task, so it reads the fragment's context, rootView and attachment state.
	 * Parameters are [0] the URL and [1] the file name. Any failure sets isError, and
	 * onPostExecute reads that flag to choose its message.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		ProgressDialog pDialog;
		boolean isError = false;
		/**
		 * Before starting background thread show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Downloading file. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			int count;
			try {
				Log.d("", "pay download url = "+f_url[0]);
				// getExternalFilesDir can return null when storage is unavailable; the resulting
				// exception is caught below and reported as an error.
				File downloadDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
				File outputFile = new File(downloadDir.toString() + "/" + f_url[1]);
				// A name that resolves outside the download folder, such as "../x.pdf", fails this
				// prefix check, and nothing is fetched.
				if (!outputFile.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
					throw new IOException("Invalid file name: " + f_url[1]);
				}
				URL url = new URL(f_url[0]);
				Log.d("", "pay generated url = "+url.toString());
				URLConnection conection = url.openConnection();
				conection.connect();
				// getting file length
				int lenghtOfFile = conection.getContentLength();

				// input stream to read file - with 8k buffer
				try (InputStream input = new BufferedInputStream(conection.getInputStream(), 8192);
				// Output stream to write file
				OutputStream output = new FileOutputStream(outputFile)) {

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					if (lenghtOfFile > 0) {
						publishProgress(""+(int)((total*100)/lenghtOfFile));
					}

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();
				}
				// Runs only after try-with-resources has closed both streams, so the copy sees the
				// complete file.
				FileUtils.Companion.copyFileToDownloads(requireContext(), outputFile);

			} catch (Exception e) {
				isError = true;
				Log.e("pay download Error: ", e.getMessage());
			}

			// The result is always null; success or failure is carried only by isError.
			return null;
		}

		/**
		 * Updating progress bar
		 * */
		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task
		 * Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the file was downloaded
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			// The dialog is dismissed first so it never lingers, but messages need resources and
			// are skipped once the fragment is detached.
			if (!isAdded()) {
				return;
			}

			if(!isError){
				Utils.showErrorMsg(getActivity(), rootView,
						getResources().getString(R.string.str_pay_slip_download_success), R.id.coordinatorLayout_salary, true);
			}else{
				Utils.showErrorMsg(getActivity(), rootView,
						getResources().getString(R.string.str_empInfoError), R.id.coordinatorLayout_salary, true);
			}
			
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reloading here refreshes the slip list every time the screen returns to the foreground,
		// not just on first creation.
		getPaySlips();
		
	}

}
