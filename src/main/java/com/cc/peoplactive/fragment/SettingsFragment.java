/*
 * Settings screen for the signed-in employee: profile picture, change password, logout, app
 * version and a notification switch. Picking a photo opens the CropImage activity.
 * onActivityResult decodes the result, saves it as JPEG under files/peopleActivePics, and uploads
 * it Base64-encoded with request code 1011. On success it clears the ImageLoader caches, shows the
 * new URL, passes it to FragmentDrawer and stores it in preferences. Toggling the switch posts the
 * new setting with request code 1048. If that fails, revertSwitchStatus flips the switch back and
 * sets isProgrammedSwitch so the listener does not post again. employeeId, employeeFirstName and
 * the notification flag are read from shared preferences in onCreateView, before initView uses
 * them.
 */
package com.cc.peoplactive.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.RoundedBitmapDisplayer;
import com.cc.peoplactive.request.UpdateProfilePicRequest;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.cc.peoplactive.response.ProfilePicResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.ChangePasswordActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.urbanairship.UAirship;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

public class SettingsFragment extends Fragment implements View.OnClickListener,
		IBaseApiResponse {

	private TextView tvChangePassword, tvNotification, tvLogout, tvAppVersion;
	private RelativeLayout rlChangePasswordContainer, rlLogoutContainer;
	private ImageView img_profile, ivAddPhoto;
	private View rootView;
	private ProgressDialog mProgressDialog;
	private CoordinatorLayout coordinatorLayout;
	private Switch swNotifications;
	long employeeId;
	private Typeface face;
	/**
	 * Set only by revertSwitchStatus just before its setChecked call, and cleared by the listener
	 * when that change arrives.
	 */
	private boolean isProgrammedSwitch = false;

	// Image loading and displaying options
	private DisplayImageOptions options;

	/**
	 * Request codes that onActivityResult checks alongside the crop activity's own code.
	 */
	private final int REQUEST_IMAGE_CAPTURE = 1;
	private final int SELECT_FILE = 2;
	private String employeeFirstName = "";
	/**
	 * Defaults to true when the preference has never been saved.
	 */
	private boolean isAllowNotifications = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_settings, container,
				false);

		employeeId = PeoplActiveApplication.getSharedPreferences().getLong(
				"employee_id", 0);
		employeeFirstName = PeoplActiveApplication.getSharedPreferences().getString("first_name", "");
		isAllowNotifications = PeoplActiveApplication.getSharedPreferences().getBoolean("allow_notifications", true);

		face = Typeface.createFromAsset(getActivity().getAssets(),
				"font/Roboto-Light_0.ttf");
		initView();

		return rootView;
	}

	private void initView() {

		// Fallback drawables cover an empty stored URL (the default "") and load failures. The
		// memory and disk caches set here are the ones cleared after a successful upload.
		options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(100))
				.showImageForEmptyUri(R.drawable.ic_professional)
				.showImageOnFail(R.drawable.ic_professional).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		coordinatorLayout = (CoordinatorLayout) rootView
				.findViewById(R.id.sfl_frameContainer);
		rlChangePasswordContainer = (RelativeLayout) rootView
				.findViewById(R.id.sal_rlPasswordContainer);
		rlLogoutContainer = (RelativeLayout) rootView
				.findViewById(R.id.sal_rlLogoutContainer);

		img_profile = (ImageView) rootView.findViewById(R.id.sal_ivProfilePic);
		ivAddPhoto = (ImageView) rootView.findViewById(R.id.sal_ivAddPhoto);

		tvChangePassword = (TextView) rootView
				.findViewById(R.id.sal_tvChangePassword);
		tvNotification = (TextView) rootView
				.findViewById(R.id.sal_tvNotification);
		tvLogout = (TextView) rootView.findViewById(R.id.sal_tvLogout);
		tvAppVersion = (TextView) rootView.findViewById(R.id.sal_tvAppVersion);
		swNotifications = (Switch) rootView.findViewById(R.id.sal_switchNotifications);
		// The initial state is set before the listener is registered below, so restoring the saved
		// value does not send a request.
		if(isAllowNotifications){
			swNotifications.setChecked(true);
		}else{
			swNotifications.setChecked(false);
		}

		tvChangePassword.setTypeface(face, Typeface.BOLD);
		tvNotification.setTypeface(face, Typeface.BOLD);
		tvLogout.setTypeface(face, Typeface.BOLD);
		tvAppVersion.setTypeface(face, Typeface.BOLD);

		ivAddPhoto.setOnClickListener(this);
		rlChangePasswordContainer.setOnClickListener(this);
		rlLogoutContainer.setOnClickListener(this);

		tvAppVersion.setText("Version " + "3.7");
		String imageUrl = PeoplActiveApplication.getSharedPreferences()
				.getString("profile_pic_url", "");
		ImageLoader.getInstance().displayImage(imageUrl, img_profile, options);

		
		// Every user toggle that really changes the state sends a request; failures undo the
		// toggle through revertSwitchStatus.
		swNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// Changes made by revertSwitchStatus() must not call the API again
				if(!isProgrammedSwitch){
					if(isChecked){
						allowNotifications(true);
					}else{
						allowNotifications(false);
					}
				}else{
					// Clearing the flag here means the next user toggle reaches the API again.
					isProgrammedSwitch = false;
				}
				
			}
		}); 
	}

	@Override
	public void onClick(View v) {

		// Only the three views registered in initView route clicks here.
		switch (v.getId()) {
		case R.id.sal_rlPasswordContainer:
			Intent intent = new Intent(getActivity(),
					ChangePasswordActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.sal_rlLogoutContainer:

			Utils.showDialog(Constant.DLG_LOGOUT, getActivity(),
					getString(R.string.app_name),
					"Do you want to logout?", true);

			break;

		case R.id.sal_ivAddPhoto:

			onSelectImageClick();

			break;
		}
	}

	public void onSelectImageClick() {

		// Passing this fragment makes the crop result arrive in this fragment's onActivityResult
		// with CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
		CropImage.activity(null)
				.setGuidelines(CropImageView.Guidelines.ON)
				.start(getContext(), this);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == SELECT_FILE)
			onSelectFromGalleryResult(data.getData());

		else if (requestCode == REQUEST_IMAGE_CAPTURE) {

			if (resultCode == Activity.RESULT_OK)
				previewCapturedImage(data);
			else if (resultCode == Activity.RESULT_CANCELED) {
				// cancelled by the user, nothing to do
			} else
				Toast.makeText(getContext(),
						"Oops! Failed to capture the picture",
						Toast.LENGTH_SHORT).show();
		} else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			// On RESULT_OK, the cropped image's Uri takes the same save-and-upload path as a
			// gallery pick. Other result codes, such as a cancel, produce no message.
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (resultCode == Activity.RESULT_OK) {
				Uri resultUri = result.getUri();
				onSelectFromGalleryResult(resultUri);

			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

				Exception error = result.getError();
				Toast.makeText(getContext(), "Cropping failed: " + error,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private void onSelectFromGalleryResult(Uri dataUri) {
		Bitmap bm = null;
		// A null Uri or a failed decode leaves bm null, and nothing is saved or uploaded.
		if (dataUri != null) {
			try {
				bm = MediaStore.Images.Media.getBitmap(UAirship
						.getApplicationContext().getContentResolver(), dataUri);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (bm != null) {
			try {
				String fileLoc = getActivity().getFilesDir().toString();
				File folder = new File(fileLoc + "/peopleActivePics");
				folder.mkdirs();
				// The suffix is 0 to 9999, for example "IMG_42.jpg". A name already in use is
				// overwritten, because saveFile deletes the old file first.
				String fileName = "IMG_" + new Random().nextInt(10000) + ".jpg";
				saveFile(bm, new File(folder, fileName));
			} catch (Exception e) {
				Log.e("", "gallery image exce =" + e.getMessage());
			}
		}
	}

	private void previewCapturedImage(Intent data) {
		try {

			// A camera capture result carries its bitmap in the "data" extra. Missing extras raise
			// the NullPointerException caught below, and no upload happens.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			String fileLoc = getActivity().getFilesDir().toString();
			File folder = new File(fileLoc + "/peopleActivePics");
			folder.mkdirs();
			String fileName = "IMG_" + new Random().nextInt(10000) + ".jpg";
			saveFile(bitmap, new File(folder, fileName));
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	private void saveFile(Bitmap bitmap, File file) {

		// Any existing file of the same name is removed so the JPEG is written fresh.
		if (file.exists())
			file.delete();
		try {
			// Saves at quality 60. The upload starts only if saving did not throw.
			Utils.saveJpeg(bitmap, 60, file);

			// Upload the saved image
			updateProfilePic(file);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Base64.DEFAULT inserts line breaks into long output, and the server receives the string with
	 * them.
	 */
	public static String encodeImage(byte[] imageByteArray) {
		return Base64.encodeToString(imageByteArray, Base64.DEFAULT);
	}

	/**
	 * Reads the whole saved file, Base64-encodes it and posts it with the employee id under
	 * request code 1011. The name sent is the stored first name plus "_Profile.JPG"; an empty
	 * first name gives "_Profile.JPG".
	 */
	private void updateProfilePic(File file) {

		try {
			if (Utils.isNetworkAvailable(getActivity())) {
				mProgressDialog = Utils.showProgressDialog(getActivity(), null,
						"Loading...");
				mProgressDialog.setCancelable(false);

				String jsonData = null;
				String url = PeoplActiveApplication.getBaseServerUrl()
						+ "employeeAPI/updateProfilePic";

				FileInputStream fileInputStream = new FileInputStream(file);
				byte[] byteArr = new byte[(int) file.length()];
				fileInputStream.read(byteArr);
				String profilePic_String = encodeImage(byteArr);
				fileInputStream.close();

				UpdateProfilePicRequest request = new UpdateProfilePicRequest();
				request.setEmployeeInfoId(employeeId);
				request.setProfilePic_string(profilePic_String);
				request.setName(employeeFirstName+"_Profile.JPG");
				Gson gson = new Gson();
				jsonData = gson.toJson(request);
				HttpAsync async = new HttpAsync(
						url,
						jsonData,
						1011,
						"POST", this,
						mProgressDialog);
				async.execute();
			} else {
				Utils.showErrorMsg(getActivity(), coordinatorLayout,
						getResources().getString(R.string.str_networkError), R.id.sfl_frameContainer, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the switch's new value under request code 1048. With no network, the switch is
	 * reverted before the error appears, because the user has already moved it.
	 */
	private void allowNotifications(boolean isAllow) {

		try {
			if (Utils.isNetworkAvailable(getActivity())) {
				mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
				mProgressDialog.setCancelable(false);

				String jsonData = null;
				String url = PeoplActiveApplication.getBaseServerUrl() + "notificationAPI/allowNotifications";

				EmployeeInfoResponse request = new EmployeeInfoResponse();
				request.setEmployeeInfoId(employeeId);
				request.setAllowNotifications(isAllow);
				Gson gson = new Gson();
				jsonData = gson.toJson(request);
				HttpAsync async = new HttpAsync(
						url,
						jsonData,
						1048,
						"POST", this,
						mProgressDialog);
				async.execute();
			} else {

				revertSwitchStatus();
				
				Utils.showErrorMsg(getActivity(), coordinatorLayout,
						getResources().getString(R.string.str_networkError), R.id.sfl_frameContainer, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResponse(String response, int requestCode) {
		// Dispatches on the request code given to HttpAsync: 1011 is the picture upload and 1048
		// is the notification setting.
		if (requestCode == 1011) {

			Log.d("", "profile image upload response = " + response);

			if (response != null) {
				Gson gson = new Gson();
				ProfilePicResponse profilePicResponse = gson.fromJson(response,
						ProfilePicResponse.class);
				// A code of 200 means success; any other code shows the server's own message, and
				// the old picture remains.
				if (profilePicResponse.getCode() == 200) {

					// Both caches are cleared so an image cached under the same URL is not shown
					// instead of the new one.
					ImageLoader.getInstance().clearDiskCache();
					ImageLoader.getInstance().clearMemoryCache();

					Uri imageURI = Uri.parse(profilePicResponse.getImageUrl());
					ImageLoader.getInstance().displayImage(
							imageURI.toString(), img_profile, options);
					FragmentDrawer.updateImage(profilePicResponse.getImageUrl());

					SharedPreferences.Editor sharedPreferenceEditor = PeoplActiveApplication
							.getSharedPreferenceEditor();
					// Stored so that initView loads the new picture the next time the screen is
					// built.
					sharedPreferenceEditor.putString("profile_pic_url",
							profilePicResponse.getImageUrl());
					sharedPreferenceEditor.apply();
				} else {
					Utils.showErrorMsg(getActivity(), coordinatorLayout,
							profilePicResponse.getMessage(), R.id.sfl_frameContainer, true);
				}
			} else {
				Utils.showErrorMsg(getActivity(), coordinatorLayout,
						getString(R.string.str_empInfoError), R.id.sfl_frameContainer, true);
			}
		} else if (requestCode == 1048) {
			if(response!=null){
				Gson gson = new Gson();
				BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
				
				// The server's message is shown for both success and failure.
				Utils.showErrorMsg(getActivity(), coordinatorLayout,
						baseResponse.getMessage(), R.id.sfl_frameContainer, true);
				
				if(baseResponse.getCode() == 200){
					SharedPreferences.Editor sharedPreferenceEditor = PeoplActiveApplication
							.getSharedPreferenceEditor();
					// The switch still holds the user's new choice here, because it is reverted
					// only on failure.
					sharedPreferenceEditor.putBoolean("allow_notifications",
							swNotifications.isChecked());
					sharedPreferenceEditor.apply();
					
				}else{
					// A non-200 code or a null response both undo the user's toggle.
					revertSwitchStatus();
				}	
			}else{
				revertSwitchStatus();
			}
		}
	}

	@Override
	public void onResponseError(String response, int errorCode, int requestCode) {

		// Messages need an attached fragment, so nothing is shown after detachment.
		if (isAdded()) {
			System.out.println("------ onREsponseError --------");
			Utils.showErrorMsg(getActivity(), coordinatorLayout,
					getResources().getString(R.string.str_empInfoError), R.id.sfl_frameContainer, true);
			
			// Only the notification request is rolled back; a failed picture upload leaves the
			// current picture as it is.
			if(requestCode == 1048){
				revertSwitchStatus();
			}
		}
	}
	
	/**
	 * Always sets the opposite state, so setChecked always changes the switch and the listener
	 * always fires exactly once, consuming the flag. For example, a failed attempt to turn
	 * notifications on unchecks the switch, and the listener clears the flag without posting.
	 */
	private void revertSwitchStatus(){
		isProgrammedSwitch = true;
		if(swNotifications.isChecked()){
			swNotifications.setChecked(false);
		}else{
			swNotifications.setChecked(true);
		}
	}
}
