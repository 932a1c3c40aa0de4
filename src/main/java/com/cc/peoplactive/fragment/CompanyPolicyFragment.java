package com.cc.peoplactive.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.companypolicy.CompanyPolicyAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.CompanyDocResponse;
import com.cc.peoplactive.response.PolicyResponse;
import com.cc.peoplactive.util.DownloadFile;
import com.cc.peoplactive.util.FileUtils;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the company policies, or the HR policies when isHR is set, and saves a policy file when
 * the adapter calls startDownload.
 */
public class CompanyPolicyFragment extends Fragment implements IBaseApiResponse, DownloadFile {

	public boolean isHR;
	private View rootView;
	private RecyclerView rvPolicies;
	private ProgressDialog mProgressDialog;
	private long employeeId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_company_policy, container, false);
		employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
		rvPolicies = (RecyclerView) rootView.findViewById(R.id.cpfl_rvPolicies);
		rvPolicies.setLayoutManager(new LinearLayoutManager(getActivity()));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume, so the read ticks follow an acceptance in CompanyPolicyActivity.
		getPolicies();
	}

	private void getPolicies() {
		try {
			if (Utils.isNetworkAvailable(getActivity())) {
				mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
				mProgressDialog.setCancelable(false);
				String url = PeoplActiveApplication.getBaseServerUrl() + "companyDocAPI/companyPolicies";
				EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
				employeeInfoRequest.setEmployeeInfoId(employeeId);
				String jsonData = new Gson().toJson(employeeInfoRequest);
				new HttpAsync(url, jsonData, 1016, "POST", this, mProgressDialog).execute();
			} else {
				Utils.showErrorMsg(getActivity(), rootView,
						getResources().getString(R.string.str_networkError), R.id.cpfl_flContainer, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (requestCode == 1016 && isAdded()) {
			PolicyResponse policyResponse = new Gson().fromJson(response, PolicyResponse.class);
			if (policyResponse != null) {
				List<CompanyDocResponse> policyList = isHR ? policyResponse.getHRList() : policyResponse.getCompanyList();
				if (policyList == null) {
					policyList = new ArrayList<>();
				}
				rvPolicies.setAdapter(new CompanyPolicyAdapter(this, getActivity(), policyList));
			} else {
				Utils.showErrorMsg(getActivity(), rootView,
						getResources().getString(R.string.str_empInfoError), R.id.cpfl_flContainer, true);
			}
		}
	}

	@Override
	public void onResponseError(String response, int requestCode, int errorCode) {
		if (isAdded()) {
			Utils.showErrorMsg(getActivity(), rootView,
					getResources().getString(R.string.str_empInfoError), R.id.cpfl_flContainer, true);
		}
	}

	@Override
	public void startDownload(String downloadURL, String fileName) {
		new DownloadFileFromURL().execute(downloadURL.replaceAll(" ", "%20"), fileName);
	}

	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		ProgressDialog pDialog;
		boolean isError = false;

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

		@Override
		protected String doInBackground(String... f_url) {
			int count;
			try {
				File downloadDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
				File outputFile = new File(downloadDir.toString() + "/" + f_url[1]);
				if (!outputFile.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
					throw new IOException("Invalid file name: " + f_url[1]);
				}
				URL url = new URL(f_url[0]);
				try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
						OutputStream output = new FileOutputStream(outputFile)) {
					byte data[] = new byte[1024];
					while ((count = input.read(data)) != -1) {
						output.write(data, 0, count);
					}
					output.flush();
					output.close();
					input.close();
				}
				FileUtils.Companion.copyFileToDownloads(requireContext(), outputFile);
			} catch (Exception e) {
				isError = true;
				Log.e("policy download Error: ", "" + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			if (!isAdded()) {
				return;
			}
			if (!isError) {
				Utils.showErrorMsg(getActivity(), rootView, "File downloaded successfully.", R.id.cpfl_flContainer, true);
			} else {
				Utils.showErrorMsg(getActivity(), rootView,
						getResources().getString(R.string.str_empInfoError), R.id.cpfl_flContainer, true);
			}
		}
	}
}
