/*
 * Shows the assets awaiting the signed-in employee's action and sends their review or return
 * decisions to the server. On creation it posts the employee id and fills the list from the JSON
 * reply, and the list adapter calls back through updateStatus and updateAdminAction. A review or
 * return decision opens a dialog that gathers remarks, an optional next review date and up to four
 * camera photos, then posts them and reloads the list on success. The dialog widgets, the chosen
 * date and the two photo lists are fields shared by the dialog handlers, the date listener, the
 * camera result and the permission callbacks, so only one dialog should be open at a time.
 */
package com.cc.peoplactive.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.AssetsAdapter;
import com.cc.peoplactive.adapter.UpdateAssetStatus;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.DatePickerFragment;
import com.cc.peoplactive.http.OkHttpNetwork;
import com.cc.peoplactive.request.AssetAssignRequest;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.AssetResponseVo;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.TimeLineImagesActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.urbanairship.UAirship;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AssetApproveFragment extends Fragment implements IBaseApiResponse, UpdateAssetStatus {

	/**
	 * Inflated layout root, also passed to Utils.showErrorMsg as the parent for error messages.
	 */
	private View rootview;
	private Typeface face;
	private TextView tvTopMessage, tvNoAssets;
	private SharedPreferences sharedPreferences;
	private ListView lvAssetsList;
	private ArrayList<AssetResponseVo> assetsResponseList;
	private AssetsAdapter assetsListAdapter = null;
	/**
	 * Read from shared preferences under "employee_id", defaulting to 0 when absent; sent as the
	 * owner id in every request and narrowed to int for the update requests.
	 */
	private long employeeId;
	private ProgressDialog mProgressDialog;
	private DatePickerFragment date = null;
	private EditText etRemarks;
	private TextView tvReviewDate;
	/**
	 * Server-format string of the picked review date, set by onFromDate and sent only for reviews.
	 */
	private String nextReviewDate;
	/**
	 * The same picked date as a Date, used by validate to reject dates that are not after now.
	 */
	private Date nextReviewDateObject;
	private static final int IMAGE_LIST_REQUEST_CODE = 122;
	private Button btnUploadPic, btnViewPic;
	private final int REQUEST_IMAGE_CAPTURE = 1;
	/**
	 * Kept in step with image_pathList: each saved photo adds its file Uri here and its absolute
	 * path there, and both are cleared together on cancel and after an admin-action reply.
	 */
	private ArrayList<Uri> image_uris = new ArrayList<>();
	private ArrayList<String> image_pathList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.fragment_assets, container, false);

		face = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Light_0.ttf");

		lvAssetsList = (ListView) rootview.findViewById(R.id.all_lvAssetsList);
		tvTopMessage = (TextView) rootview.findViewById(R.id.all_tvTopMessage);

		tvNoAssets = (TextView) rootview.findViewById(R.id.all_tvNoAssets);

		// The footer view is added before any adapter is set and stays under the list.
		LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

		View emptyFooterView = inflater1.inflate(R.layout.list_empty_footer, null, false);

		lvAssetsList.addFooterView(emptyFooterView);

		tvTopMessage.setTypeface(face, Typeface.BOLD);

		sharedPreferences = PeoplActiveApplication.getSharedPreferences();
		employeeId = sharedPreferences.getLong("employee_id", 0);

		// Starts the first load; the reply arrives in onResponse with identifier 1052.
		getAssetsList();

		return rootview;
	}

	/**
	 * Posts the employee id as JSON and lets HttpAsync deliver the reply to onResponse under
	 * identifier 1052, dismissing the progress dialog passed to it; without a network it only
	 * shows an error in the ticket container.
	 */
	private void getAssetsList() {
		if (Utils.isNetworkAvailable(getActivity())) {
			try {
				mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
				mProgressDialog.setCancelable(false);
				String url = PeoplActiveApplication.getBaseServerUrl() + "AssetsAPI/assetAssignedDetails";
				EmployeeInfoRequest employeeReq = new EmployeeInfoRequest();
				employeeReq.setOwnerEmployeeInfoId(employeeId);
				Gson gson = new Gson();
				String employeeReqStr = gson.toJson(employeeReq);
				new HttpAsync(url, employeeReqStr, 1052, "POST", this, mProgressDialog).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			String message = getResources().getString(R.string.str_networkError);
			Utils.showErrorMsg(getActivity(), rootview, message, R.id.tll_ticketContainer);
		}
	}

	@Override
	public void onResponse(String response, int identifier) {
		// Branches exist for identifiers 1052 and 1059; any other identifier, such as 1053 from
		// updateAssets, falls through with no action.
		if (identifier == 1052) {
			System.out.println("-------- onResponse ---------");
			// The date format must match the server's timestamp layout or date fields in
			// AssetResponseVo fail to parse.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
			Type collectionType = new TypeToken<List<AssetResponseVo>>() {
			}.getType();
			assetsResponseList = gson.fromJson(response, collectionType);

			// A null result (empty body) and an empty array both show the "no assets" text and
			// hide the list.
			if (assetsResponseList != null && assetsResponseList.size() > 0) {
				tvNoAssets.setVisibility(View.GONE);
				lvAssetsList.setVisibility(View.VISIBLE);
				loadData(assetsResponseList);
			} else {
				tvNoAssets.setVisibility(View.VISIBLE);
				lvAssetsList.setVisibility(View.GONE);
			}
		} else if (identifier == 1059) {
			// The photos belonged to the request just answered, so they are dropped whether or not
			// it succeeded.
			image_uris.clear();
			image_pathList.clear();
			Gson gson = new Gson();
			BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
			if (baseResponse.getCode() == 200) {
				Utils.showDialog(Constant.DLG_NO_ACTION, getActivity(), getString(R.string.app_name), "Your request updated successfully.", false);
				// Reloads the list so the acted-on asset shows its new state.
				getAssetsList();
			} else {
				String message = getResources().getString(R.string.str_empInfoError);
				Utils.showErrorMsg(getActivity(), rootview, message, R.id.tll_ticketContainer);
			}
		}
	}

	@Override
	public void onResponseError(String error, int identifier, int errorCode) {
		// The reply can arrive after the fragment is detached, when getResources and getActivity
		// are not usable, so the error is shown only while attached.
		if (isAdded()) {
			System.out.println("MyTeamFragment : onREsponseError --------");
			String message = getResources().getString(R.string.str_empInfoError);
			Utils.showErrorMsg(getActivity(), rootview, message, R.id.tll_ticketContainer);
		}
	}

	private void loadData(ArrayList<AssetResponseVo> assetsResponseList2) {
		// Builds a new adapter on each load; passing this lets rows call updateStatus and
		// updateAdminAction, and the final true is forwarded to AssetsAdapter as given.
		assetsListAdapter = new AssetsAdapter(getActivity(), assetsResponseList2, this, true);
		lvAssetsList.setAdapter(assetsListAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Either flag triggers a reload when returning to this screen; only IS_ASSET_LIST_UPDATED
		// is reset here.
		if (Constant.IS_ASSET_LIST_UPDATED || Constant.IS_MY_ASSET_UPDATED) {

			Constant.IS_ASSET_LIST_UPDATED = false;

			getAssetsList();
		}
	}

	@Override
	public void updateStatus(AssetResponseVo assetObj) {
		updateAssets(assetObj);
	}

	@Override
	public void updateAdminAction(AssetResponseVo assetObj, boolean isReview) {
		showReviewDialog(assetObj, isReview);
	}

	/**
	 * Posts the asset's status code advanced by one, so a row at status 2 is sent as 3, along with
	 * its ids and product code, under identifier 1053.
	 */
	private void updateAssets(AssetResponseVo assetObj) {
		try {
			mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
			mProgressDialog.setCancelable(false);
			String url = PeoplActiveApplication.getBaseServerUrl() + "AssetsAPI/updateAssetsStatus";
			AssetResponseVo request = new AssetResponseVo();

			request.setStatusCode(assetObj.getStatusCode() + 1);
			request.setAssetAssignedId(assetObj.getAssetAssignedId());
			request.setEmployeeInfoId(assetObj.getEmployeeInfoId());
			request.setOwnerEmployeeInfoId((int) employeeId);
			request.setProductCode(assetObj.getProductCode());

			Gson gson = new Gson();
			String employeeReqStr = gson.toJson(request);
			new HttpAsync(url, employeeReqStr, 1053, "POST", this, mProgressDialog).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the admin action through OkHttpNetwork, which gets the request object itself, with its
	 * image Uris, instead of a JSON string; the reply comes back as identifier 1059.
	 */
	private void updateAction(AssetAssignRequest request) {
		try {

			mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
			mProgressDialog.setCancelable(false);
			// The base URL has its "CChrmsweb" segment replaced by the lowercase form before the
			// path is appended.
			String url = PeoplActiveApplication.getBaseServerUrl().replace("CChrmsweb", "cchrmsweb") + "AssetsAPI/updateAdminAction";
			new OkHttpNetwork(url, request, 1059, this, mProgressDialog).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a non-cancellable dialog for one asset; isReview chooses between a review, which
	 * shows the date field and is validated, and a return, which submits without checks.
	 */
	private void showReviewDialog(AssetResponseVo assetResponseVo, boolean isReview) {
		final Dialog dialog = new Dialog(getContext(), R.style.dialog_theme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.asset_review_dialog_layout);

		final Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);
		}

		dialog.setCancelable(false);

		dialog.setCanceledOnTouchOutside(false);

		// The views are looked up after show(), and the remarks, date, upload and view widgets are
		// stored in fields so that validate, onFromDate and saveFile can reach them later.
		dialog.show();

		TextView title = (TextView) dialog.findViewById(R.id.ardl_tvTitle);
		this.etRemarks = (EditText) dialog.findViewById(R.id.ardl_etRemarks);
		this.tvReviewDate = (TextView) dialog.findViewById(R.id.ardl_tvReviewDate);
		TextView submit = (TextView) dialog.findViewById(R.id.ardl_tvSubmit);
		TextView cancel = (TextView) dialog.findViewById(R.id.ardl_tvCancel);
		this.btnUploadPic = (Button) dialog.findViewById(R.id.ardl_btnUploadPic);
		this.btnViewPic = (Button) dialog.findViewById(R.id.ardl_btnViewPic);

		if (isReview) {
			tvReviewDate.setVisibility(View.VISIBLE);
			title.setText("Review");
		} else {
			tvReviewDate.setVisibility(View.GONE);
			title.setText("Return");
		}

		assetResponseVo.getReviewTerm();
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				image_uris.clear();
				image_pathList.clear();
				dialog.dismiss();
			}
		});

		// The picker window follows the asset's review term, and the host activity must be a
		// DetailActivity because the picker is shown through its fragment manager.
		tvReviewDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setDatePickerFragment(assetResponseVo.getReviewTerm());
				date.setCallBack(onFromDate);
				date.show(((DetailActivity) getContext()).getSupportFragmentManager(), "DatePicker");
			}
		});

		btnUploadPic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// From API 23 on, runtime permissions are checked first, and the camera opens only
				// once they are granted.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					checkWritePermission();
				} else {
					onSelectImageClick();
				}

			}
		});

		btnViewPic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), TimeLineImagesActivity.class);
				// The viewer gets the current paths and returns the kept ones under "result",
				// handled in onActivityResult with IMAGE_LIST_REQUEST_CODE.
				intent.putStringArrayListExtra("imageUrlList", image_pathList);
				intent.putExtra("isExpense", true);
				startActivityForResult(intent, IMAGE_LIST_REQUEST_CODE);
			}
		});

		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AssetAssignRequest assetAssignRequest = new AssetAssignRequest();
				assetAssignRequest.setAdminAction(true);
				assetAssignRequest.setEmployeeInfoId(assetResponseVo.getEmployeeInfoId());
				assetAssignRequest.setOwnerEmployeeInfoId((int) employeeId);
				assetAssignRequest.setAssetAssignedId(assetResponseVo.getAssetAssignedId());
				assetAssignRequest.setAssetId(assetResponseVo.getAssetId());
				assetAssignRequest.setReviewTerm(assetResponseVo.getReviewTerm());
				assetAssignRequest.setRemarks(etRemarks.getText().toString().trim());
				assetAssignRequest.setReviewImages(image_uris);
				assetAssignRequest.setProductCode(assetResponseVo.getProductCode());

				// The admin action code is 5 for a review, which also carries the next review
				// date, and 4 for a return.
				if (isReview) {
					assetAssignRequest.setNextReviewDate(nextReviewDate);
					assetAssignRequest.setAdminAction(5);
				} else {
					assetAssignRequest.setAdminAction(4);
				}

				// For a review the dialog stays open when validate fails so the user can correct
				// it; a return always closes and submits.
				if (isReview) {
					if (validate()) {
						dialog.dismiss();
						updateAction(assetAssignRequest);
					}
				} else {
					dialog.dismiss();
					updateAction(assetAssignRequest);
				}
			}
		});
	}

	/**
	 * Starts the picker on today's date and passes the review term with the max/min-date and
	 * asset-review flags, which DatePickerFragment uses to bound the choices; the new fragment
	 * replaces any earlier one in date.
	 */
	private void setDatePickerFragment(int reviewTerm) {
		try {
			date = new DatePickerFragment();
			/**
			 * Set Up Current Date Into dialog
			 */
			Calendar calender = Calendar.getInstance();
			Bundle args = new Bundle();
			args.putInt("year", calender.get(Calendar.YEAR));
			args.putInt("month", calender.get(Calendar.MONTH));
			args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
			args.putBoolean("isMaxMinDate", true);

			args.putBoolean("isAssetReview", true);
			args.putInt("reviewTerm", reviewTerm);

			date.setArguments(args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A photo is taken only while fewer than four are held; at exactly four the user gets a
	 * message, and a null list does nothing.
	 */
	public void onSelectImageClick() {
		if (image_uris != null && image_uris.size() < 4) {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
		} else {
			if (image_uris != null && image_uris.size() == 4) {
				showError("You can upload max 4 asset images.");
			}

		}
	}

	DatePickerDialog.OnDateSetListener onFromDate = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			// This Date constructor counts years from 1900, so the picker year minus 1900 is
			// passed; the result is midnight local time of the chosen day.
			Date date = new Date(year - 1900, monthOfYear, dayOfMonth);

			nextReviewDateObject = date;
			// The string uses the same layout as the parser in onResponse, with a zero time part.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
			nextReviewDate = formatter.format(date);
			tvReviewDate.setText(Constant.DATE_FORMAT.format(date));
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A successful capture is saved and added; a cancel is silently ignored and any other
		// result shows a toast.
		if (requestCode == REQUEST_IMAGE_CAPTURE) {
			if (resultCode == Activity.RESULT_OK) {
				previewCapturedImage(data);
			} else if (resultCode == Activity.RESULT_CANCELED) {
			} else {
				Toast.makeText(getContext(), "Oops! Failed to capture the picture", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == IMAGE_LIST_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				// The viewer returns the surviving paths, which replace both lists. An empty or
				// missing result hides the view button and clears image_uris.
				image_pathList = data.getStringArrayListExtra("result");
				if (image_pathList != null && image_pathList.size() > 0) {
					image_uris.clear();
					for (int i = 0; i < image_pathList.size(); i++) {
						image_uris.add(Uri.fromFile(new File(image_pathList.get(i))));
					}

					if (image_pathList.size() == 1) {
						btnViewPic.setText("View Image (1)");
					} else {
						btnViewPic.setText("View Images (" + image_pathList.size() + ")");
					}

				} else {
					image_uris.clear();
					btnViewPic.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Loads the bitmap behind a content Uri and, if that works, saves it through saveFile just as
	 * a captured photo is saved; read or write failures are only logged.
	 */
	private void onSelectFromGalleryResult(Uri data) {
		Bitmap bm = null;
		if (data != null) {
			try {
				bm = MediaStore.Images.Media.getBitmap(UAirship.getApplicationContext().getContentResolver(), data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bm != null) {
			try {
				String data_path = getActivity().getFilesDir().toString();
				File storagePath = new File(data_path + "/peopleActivePics");
				storagePath.mkdirs();
				String fileName = "IMG_" + new Random().nextInt(10000) + ".jpg";
				File myImage = new File(storagePath, fileName);

				saveFile(bm, myImage);
			} catch (Exception e) {
				Log.e("", "gallery image exce =" + e.getMessage());
			}
		}
	}

	/**
	 * The camera returns a small thumbnail bitmap in the "data" extra; a missing extra raises
	 * NullPointerException, which is caught so nothing is added.
	 */
	private void previewCapturedImage(Intent data) {
		try {
			Bitmap bm = (Bitmap) data.getExtras().get("data");
			String data_path = getActivity().getFilesDir().toString();
			File storagePath = new File(data_path + "/peopleActivePics");
			storagePath.mkdirs();
			// The name uses a random number from 0 to 9999, so two photos can share a name, and
			// saveFile then replaces the earlier file.
			String fileName = "IMG_" + new Random().nextInt(10000) + ".jpg";
			File myImage = new File(storagePath, fileName);
			saveFile(bm, myImage);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 90, then records the file in both lists unless four are
	 * already held, and updates the view button from the count: hidden at 0, "(1)" at 1, the count
	 * beyond that.
	 */
	private void saveFile(Bitmap produceBitmap, File wallpaperDirectory) {
		if (wallpaperDirectory.exists()) {
			// Removing an existing file of the same name means the new image fully replaces it.
			wallpaperDirectory.delete();
		}

		try {
			Utils.saveJpeg(produceBitmap, 90, wallpaperDirectory);

			if (image_uris == null) {
				image_uris = new ArrayList<>();
			}

			// At four images the file is still written to disk but not added to either list.
			if (image_uris.size() == 4) {
				showError("You can add maximum 4 images.");
			} else {
				image_uris.add(Uri.fromFile(wallpaperDirectory));
				image_pathList.add(wallpaperDirectory.getAbsolutePath());
			}

			if (image_uris != null && image_uris.size() == 1) {
				btnViewPic.setVisibility(View.VISIBLE);
				btnViewPic.setText("View Image (1)");
			} else if (image_uris != null && image_uris.size() > 1) {
				btnViewPic.setVisibility(View.VISIBLE);
				btnViewPic.setText("View Image (" + image_uris.size() + ")");
			} else if (image_uris != null && image_uris.size() == 0) {
				btnViewPic.setVisibility(View.GONE);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
	 */
	public static String encodeImage(byte[] image) {
		return Base64.encodeToString(image, 0);
	}

	/**
	 * Checks in order: non-empty remarks, a picked date (the label still containing "Select" means
	 * none was chosen), and a date after now. Since the picked date is midnight, choosing today is
	 * already before the current time and is rejected.
	 */
	private boolean validate() {
		if (this.etRemarks.getText().toString().trim().isEmpty()) {
			showError("Please enter remarks.");
			return false;
		} else if (this.tvReviewDate.getText().toString().contains("Select")) {
			showError("Please select next review date.");
			return false;
		} else if (nextReviewDateObject.before(new Date()) || nextReviewDateObject.equals(new Date())) {
			showError("Next review date must be greater than Today's date.");
			return false;
		}
		return true;
	}

	private void showError(String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
		alertDialog.setTitle(getContext().getResources().getString(R.string.app_name));
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Below API 33 the storage permission is requested first under code 1 if missing; otherwise
	 * the flow moves to the camera check, so the camera opens only after both steps pass.
	 */
	private void checkWritePermission() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Toast.makeText(getContext(), "This permission is required to store necessary data.", Toast.LENGTH_LONG).show();
				requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
			} else {
				requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
			}
		} else {
			checkCameraPermission();
		}
	}

	/**
	 * Requests the camera permission under code 2 when it is missing; when it is granted, opens
	 * the camera through onSelectImageClick.
	 */
	private void checkCameraPermission() {
		if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
				requestPermissions(new String[] { Manifest.permission.CAMERA }, 2);
			} else {
				requestPermissions(new String[] { Manifest.permission.CAMERA }, 2);
			}
		} else {
			Log.d("AssignAssetActivity", " checkCameraPermission else");
			onSelectImageClick();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Continues the chain from checkWritePermission: code 1 granted leads to the camera check,
		// and code 2 granted opens the camera; a denial at either step shows a toast and ends the
		// flow.
		switch (requestCode) {
		case 1:
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					checkCameraPermission();
				}
			} else {
				Toast.makeText(getContext(), getResources().getString(R.string.permission_storage_failure), Toast.LENGTH_SHORT).show();
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
			break;

		case 2:
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				onSelectImageClick();
			} else {
				Toast.makeText(getContext(), "You did not grant the permission for camera access.", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
