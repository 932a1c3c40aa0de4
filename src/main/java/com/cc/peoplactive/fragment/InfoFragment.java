/*
 * Shows the signed-in employee's profile and lets them replace its picture. initialize() first
 * fills the header and the wow counters from shared preferences, then callWS() posts an info
 * request whose reply, tagged 1002, is parsed in onResponse() and applied by loadData(), which
 * also writes fresh values back to preferences. A picture change starts from the floating button,
 * runs through the crop activity and onActivityResult(), decodes the chosen image, saves it as a
 * JPEG with saveFile(), and uploads it Base64-encoded in updateProfilePic(). The reply, tagged
 * 1011, updates the shown image and the stored URL. The upload reads the first name from
 * employeeInfoResponse, so the info reply must have arrived before a picture is sent.
 */
package com.cc.peoplactive.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.transition.Slide;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.ImagePicker;
import com.cc.peoplactive.customview.RoundedBitmapDisplayer;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.request.UpdateProfilePicRequest;
import com.cc.peoplactive.response.EmployeeInfoResponse;
import com.cc.peoplactive.response.ProfilePicResponse;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.urbanairship.UAirship;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Fragment to show the profile of the signed-in employee.
 * Header section is shown which holds employee name and e-mail,
 * and rest of the view shows the job related details of the same employee.
 */


public class InfoFragment extends Fragment implements IBaseApiResponse, View.OnClickListener {

    /**
     * Class name kept as a log tag.
     */
    private static String TAG = InfoFragment.class.getName();

    ImageView imgDept, imgDesignation, imgHead, imgJoining, imgType, imgStatus;
    TextView txt_info_deptValue, txt_info_designationValue, txt_info_headNameValue,
            txt_info_joinDateValue, txt_info_statusValue, txt_info_jobTypeValue,
            txt_lbl_deptValue, txt_lbl_designationValue, txt_lbl_headNameValue,
            txt_lbl_joinDateValue, txt_lbl_statusValue, txt_lbl_jobTypeValue, tvWow, tvSuperWow, txt_empName, txt_email;
    CoordinatorLayout linearLayout_parent;
    private SharedPreferences sharedPreferences;
    /**
     * Stays null until a 1002 reply parses; loadData() and the picture upload both read it.
     */
    private EmployeeInfoResponse employeeInfoResponse = null;
    private FloatingActionButton fab_choosePic;
    private ImageView img_profile;
    private LinearLayout linear_info;
    private RelativeLayout wowContainer, superWowContainer;
    private Uri fileUri;
    public Intent data1;
    public int resultCode1;
    View rootView;
    private ProgressDialog mProgressDialog;
    /**
     * Counts cached in preferences, shown at start-up before the server reply replaces them.
     */
    private int wowCount, superWowCount;
    private String channelId;
    /**
     * Read from preferences in initialize(), defaulting to 0 when absent, and sent with both the
     * info and the picture requests.
     */
    long employeeId;

    private UpdateProfilePicRequest updateProfilePicRequest = null;

    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Request codes for the camera and gallery intents; onActivityResult() tells them apart from
     * each other and from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private final int REQUEST_IMAGE_CAPTURE = 1;
    private final int SELECT_FILE = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_profile, container, false);

        // Slide transitions exist only from API 21, so older devices get no enter animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEnterTransition(new Slide());
        }

        initialize(rootView);

        return rootView;
    }

    public void onSelectImageClick() {
        // start(context, this) routes the cropper's result back to this fragment's
        // onActivityResult() under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, where the cropped
        // URI feeds the same save-and-upload path as a gallery pick.
        CropImage.activity(null)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(getContext(), this);
    }

    private void getEmployeeInfo() {
        try {
            // The non-cancelable dialog blocks input while the request runs and is passed to
            // HttpAsync.
            mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
            mProgressDialog.setCancelable(false);
            String URL = PeoplActiveApplication.getBaseServerUrl() + "employeeAPI/employee";

            EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
            // The body carries the employee id, the stored channel id under the gcm_regId field,
            // and the device type; all come from preferences read in initialize().
            employeeInfoRequest.setEmployeeInfoId(employeeId);
            employeeInfoRequest.setGcm_regId(channelId);
            employeeInfoRequest.setDeviceType("android");
            Gson gson = new Gson();
            String requestObj = gson.toJson(employeeInfoRequest);

            // Identifier 1002 selects the info branch of onResponse(), and this fragment receives
            // the callbacks.
            new HttpAsync(URL, requestObj, 1002, "POST", this, mProgressDialog).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to update employee profile pic.
     *
     * @param file file which is to be upload
     */
    private void updateProfilePic(File file) {
        try {
            // When offline, no dialog is shown and nothing is sent; only the error message
            // appears.
            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
                mProgressDialog.setCancelable(false);
                String URL = PeoplActiveApplication.getBaseServerUrl() + "employeeAPI/updateProfilePic";

                FileInputStream inputStream = new FileInputStream(file);//Read image data

                // The buffer is sized to the file length and filled by one read before being
                // Base64-encoded.
                byte[] buffer = new byte[(int) file.length()];
                inputStream.read(buffer);
                String image = encodeImage(buffer);
                inputStream.close();

                updateProfilePicRequest = new UpdateProfilePicRequest();
                updateProfilePicRequest.setEmployeeInfoId(employeeId);
                updateProfilePicRequest.setProfilePic_string(image);
                // The upload name is built from the first name in the last info reply, e.g. "Ann"
                // gives "Ann_Profile.JPG". If no reply has arrived, this call throws and the catch
                // below closes the dialog, so nothing is sent.
                updateProfilePicRequest.setName(employeeInfoResponse.getFirstName() + "_Profile.JPG");
                Gson gson = new Gson();
                String requestObj = gson.toJson(updateProfilePicRequest);

                // Identifier 1011 routes the reply to the picture branch of onResponse(), which
                // reads the new image URL from it.
                new HttpAsync(URL, requestObj, 1011, "POST", this, mProgressDialog).execute();
            } else {
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.leave_layout, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog may already be showing when a later step throws, so it is closed here to
            // avoid leaving the screen blocked.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Helper Method to initialize.
     *
     * @param view View
     */
    private void initialize(View view) {
        // Display options for the profile picture: a rounded displayer with radius 100, a
        // placeholder drawable when the URI is empty or loading fails, and memory and disk
        // caching. onResponse() clears both caches so a new upload is not hidden by the cached
        // image.
        options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(100))
                .showImageForEmptyUri(R.drawable.ic_professional)
                .showImageOnFail(R.drawable.ic_professional)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Only stored values are read here. They give an immediate header and counters before
        // callWS() fetches fresh data.
        sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        employeeId = sharedPreferences.getLong("employee_id", 0);
        channelId = sharedPreferences.getString("channel_id", "");

        wowCount = sharedPreferences.getInt("wow_count", 0);
        superWowCount = sharedPreferences.getInt("super_wow_count", 0);

        // The parent layout is the anchor used by the offline error message in callWS() and
        // saveFile().
        linearLayout_parent = (CoordinatorLayout) view.findViewById(R.id.leave_layout);

        wowContainer = (RelativeLayout) view.findViewById(R.id.rl_wowContainer);
        superWowContainer = (RelativeLayout) view.findViewById(R.id.rl_superWowContainer);

        img_profile = (ImageView) view.findViewById(R.id.img_profile_pic);
        txt_empName = (TextView) view.findViewById(R.id.txt_emp_name);
        txt_email = (TextView) view.findViewById(R.id.txt_email);
        // These lookups replace the two just above, so the header text is set on mp_tvName and
        // mp_tvEmail.
        txt_empName = (TextView) view.findViewById(R.id.mp_tvName);
        txt_email = (TextView) view.findViewById(R.id.mp_tvEmail);


        // Each info row is the same included layout with shared child IDs, so each lookup first
        // finds the row by its own ID and then searches only inside it for pif_tvValue,
        // pif_tvLabel or pif_ivInfoIcons.
        txt_info_deptValue = (TextView) view.findViewById(R.id.mp_dept).findViewById(R.id.pif_tvValue);
        txt_info_designationValue = (TextView) view.findViewById(R.id.mp_designation).findViewById(R.id.pif_tvValue);
        txt_info_headNameValue = (TextView) view.findViewById(R.id.mp_head).findViewById(R.id.pif_tvValue);
        txt_info_joinDateValue = (TextView) view.findViewById(R.id.mp_joining_date).findViewById(R.id.pif_tvValue);
        txt_info_statusValue = (TextView) view.findViewById(R.id.mp_status).findViewById(R.id.pif_tvValue);
        txt_info_jobTypeValue = (TextView) view.findViewById(R.id.mp_type).findViewById(R.id.pif_tvValue);

        txt_lbl_deptValue = (TextView) view.findViewById(R.id.mp_dept).findViewById(R.id.pif_tvLabel);
        txt_lbl_designationValue = (TextView) view.findViewById(R.id.mp_designation).findViewById(R.id.pif_tvLabel);
        txt_lbl_headNameValue = (TextView) view.findViewById(R.id.mp_head).findViewById(R.id.pif_tvLabel);
        txt_lbl_joinDateValue = (TextView) view.findViewById(R.id.mp_joining_date).findViewById(R.id.pif_tvLabel);
        txt_lbl_statusValue = (TextView) view.findViewById(R.id.mp_status).findViewById(R.id.pif_tvLabel);
        txt_lbl_jobTypeValue = (TextView) view.findViewById(R.id.mp_type).findViewById(R.id.pif_tvLabel);

        tvWow = (TextView) view.findViewById(R.id.tvWowCount);
        tvSuperWow = (TextView) view.findViewById(R.id.tvSuperWowCount);


        imgDept = (ImageView) view.findViewById(R.id.mp_dept).findViewById(R.id.pif_ivInfoIcons);
        imgDesignation = (ImageView) view.findViewById(R.id.mp_designation).findViewById(R.id.pif_ivInfoIcons);
        imgHead = (ImageView) view.findViewById(R.id.mp_head).findViewById(R.id.pif_ivInfoIcons);
        imgJoining = (ImageView) view.findViewById(R.id.mp_joining_date).findViewById(R.id.pif_ivInfoIcons);
        imgStatus = (ImageView) view.findViewById(R.id.mp_status).findViewById(R.id.pif_ivInfoIcons);
        imgType = (ImageView) view.findViewById(R.id.mp_type).findViewById(R.id.pif_ivInfoIcons);
        imgType = (ImageView) view.findViewById(R.id.mp_type).findViewById(R.id.pif_ivInfoIcons);

        imgDept.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_dept));
        imgDesignation.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_department));
        imgHead.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_person));
        imgJoining.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_attendance));
        imgStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_status));
        imgType.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_type));

        // One light typeface, loaded from assets, is applied to the header and to every label and
        // value text in the six rows.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/Roboto-Light_0.ttf");

        txt_empName.setTypeface(myTypeface);
        txt_email.setTypeface(myTypeface);

        txt_info_deptValue.setTypeface(myTypeface);
        txt_info_designationValue.setTypeface(myTypeface);
        txt_info_headNameValue.setTypeface(myTypeface);
        txt_info_joinDateValue.setTypeface(myTypeface);
        txt_info_statusValue.setTypeface(myTypeface);
        txt_info_jobTypeValue.setTypeface(myTypeface);

        txt_lbl_deptValue.setTypeface(myTypeface);
        txt_lbl_designationValue.setTypeface(myTypeface);
        txt_lbl_headNameValue.setTypeface(myTypeface);
        txt_lbl_joinDateValue.setTypeface(myTypeface);
        txt_lbl_statusValue.setTypeface(myTypeface);
        txt_lbl_jobTypeValue.setTypeface(myTypeface);

        // Labels come from string resources; values are filled later by loadData().
        txt_lbl_deptValue.setText(getContext().getResources().getString(R.string.txt_info_dept));
        txt_lbl_designationValue.setText(getContext().getResources().getString(R.string.txt_info_designation));
        txt_lbl_headNameValue.setText(getContext().getResources().getString(R.string.txt_info_headName));
        txt_lbl_joinDateValue.setText(getContext().getResources().getString(R.string.txt_info_joinDate));
        txt_lbl_statusValue.setText(getContext().getResources().getString(R.string.txt_info_status));
        txt_lbl_jobTypeValue.setText(getContext().getResources().getString(R.string.txt_info_type));

        linear_info = (LinearLayout) view.findViewById(R.id.linear_info);

        fab_choosePic = (FloatingActionButton) view.findViewById(R.id.fab_choosePic);
        // The fragment is its own click listener; onClick() dispatches on the view ID.
        fab_choosePic.setOnClickListener(this);

        // Cached counts only ever reveal their containers; a zero count leaves each container in
        // its layout default, and loadData() later applies fresh counts, hiding a container whose
        // count is zero.
        if (wowCount > 0) {
            wowContainer.setVisibility(View.VISIBLE);
            tvWow.setText(wowCount + "");
        }

        if (superWowCount > 0) {
            superWowContainer.setVisibility(View.VISIBLE);
            tvSuperWow.setText(superWowCount + "");
        }

        // Shows the last stored picture URL right away. The disk and memory caches let a repeat
        // visit skip the download.
        String profilePic = sharedPreferences.getString("profile_pic_url", "");
        ImageLoader.getInstance().displayImage(profilePic, img_profile, options);
        txt_empName.setText(sharedPreferences.getString("first_name", "") + " " + sharedPreferences.getString("last_name", ""));
        txt_email.setText(sharedPreferences.getString("email", ""));

        // The server request starts only after every view field is bound, because its reply writes
        // into those views.
        callWS();
    }

    /**
     * Method to call apis
     */
    private void callWS() {
        // Offline, no request is made and the screen keeps the cached values filled in by
        // initialize().
        if (Utils.isNetworkAvailable(getActivity())) {
            getEmployeeInfo();
        } else {
            Utils.showErrorMsg(getActivity(), linearLayout_parent, getResources().getString(R.string.str_networkError), R.id.leave_layout, true);
        }
    }


    /**
     * Method to load data received from Api
     */
    private void loadData() {
        try {
            // Any exception in the steps below is caught at the end and skips every later step,
            // including the preference writes.
            if (employeeInfoResponse != null) {

                txt_info_deptValue.setText(employeeInfoResponse.getDepartment());

                txt_info_designationValue.setText(employeeInfoResponse.getDesignation());

                txt_info_headNameValue.setText(employeeInfoResponse.getReportToEmp());

                // The date shown uses Constant.DATE_FORMAT. The copy stored below uses
                // Constant.DATE_FORMAT_ONLYDATE.
                txt_info_joinDateValue.setText(Constant.DATE_FORMAT.format(employeeInfoResponse.getJoiningDate()));

                txt_info_statusValue.setText(employeeInfoResponse.getJobStatusName());

                txt_info_jobTypeValue.setText(employeeInfoResponse.getJobTypeName());

                // These values are cached for other screens and for the next initialize(). apply()
                // writes them asynchronously.
                SharedPreferences.Editor editor = PeoplActiveApplication.getSharedPreferenceEditor();
                editor.putLong("unread_count", employeeInfoResponse.getUnReadNotifications());
                editor.putString("privacy_policy", employeeInfoResponse.getPrivacyPolicy());
                editor.putString("joining_date", Constant.DATE_FORMAT_ONLYDATE.format(employeeInfoResponse.getJoiningDate()));
                editor.putInt("wow_count", employeeInfoResponse.getWowCards());
                editor.putInt("super_wow_count", employeeInfoResponse.getSuperWowCards());
                editor.apply();

                // A count that drops to zero hides its container; positive counts show it.
                if (employeeInfoResponse.getWowCards() > 0) {
                    wowContainer.setVisibility(View.VISIBLE);
                    tvWow.setText(employeeInfoResponse.getWowCards() + "");
                } else {
                    wowContainer.setVisibility(View.GONE);
                }

                if (employeeInfoResponse.getSuperWowCards() > 0) {
                    superWowContainer.setVisibility(View.VISIBLE);
                    tvSuperWow.setText(employeeInfoResponse.getSuperWowCards() + "");
                } else {
                    superWowContainer.setVisibility(View.GONE);
                }

                // Written only when present, so a missing notice period in a reply leaves any
                // earlier stored value unchanged.
                if (employeeInfoResponse.getNoticePeriod() != null) {
                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                    editor1.putString("onNoticePeriod", employeeInfoResponse.getNoticePeriod());
                    editor1.apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result, int identifier) {
        if (identifier == 1002) {
            System.out.println("-------- onResponse ---------");
            // The date pattern must match how the server writes dates, with no zone or fraction,
            // so joiningDate parses into a Date for loadData() to format.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            employeeInfoResponse = gson.fromJson(result, EmployeeInfoResponse.class);

            // Gson returns null for empty input, so an empty reply leaves the screen unchanged.
            if (employeeInfoResponse != null)
                loadData();
        }

        // The response carries the new picture URL (ProfilePicResponse, as SettingsFragment reads
        // it). Both image caches are cleared so the loader cannot serve the previous picture from
        // cache, and commit() writes the URL synchronously so the next initialize() reads it.
        if (identifier == 1011) {
            Log.d("", "profile image upload response = " + result);
            String imageUrl = new Gson().fromJson(result, ProfilePicResponse.class).getImageUrl();
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().displayImage(Uri.parse(imageUrl).toString(), img_profile, options);
            FragmentDrawer.updateImage(imageUrl);
            SharedPreferences.Editor sharedPreferenceEditor = PeoplActiveApplication.getSharedPreferenceEditor();
            sharedPreferenceEditor.putString("profile_pic_url", imageUrl);
            sharedPreferenceEditor.commit();
        }
    }


    @Override
    public void onResponseError(String result, int identifier, int errorCode) {
        // getResources() needs an attached fragment, so a late error reply after the fragment has
        // left its activity is ignored.
        if (this.isAdded()) {
            System.out.println("------ onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.leave_layout, true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {

        // Only the floating button registers this listener, so every other ID falls through to the
        // default.
        switch (view.getId()) {
            case R.id.fab_choosePic:
                onSelectImageClick();
                break;

            default:
                break;
        }
    }

    private void selectImage() {
        // The choice is matched by comparing the tapped item's text, so renaming a label here
        // means changing the comparisons below as well.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    cameraIntent();
                } else if (items[item].equals("Choose from Gallery")) {
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent() {
        // Nothing happens on a device without a camera. Otherwise the result returns under
        // REQUEST_IMAGE_CAPTURE.
        if (Utils.isDeviceSupportCamera()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // fileUri is passed as the output location.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick any app that serves images. The chosen content URI
        // returns under SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select picture"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and crop results both end in onSelectFromGalleryResult() with a URI. A camera
        // result carries its bitmap inside the intent instead.
        if (requestCode == SELECT_FILE) {
            onSelectFromGalleryResult(data.getData());
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                previewCapturedImage(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // user cancelled Image capture
            } else {
                // failed to capture image
                Toast.makeText(getContext(), "Oops! Failed to capture image", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Read before the result code is checked. On success its URI is the cropped image; on
            // the error code its error text is shown.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                onSelectFromGalleryResult(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(getContext(), "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Decodes the URI into a bitmap and hands it to saveFile(). A null URI or a decoding
     * IOException leaves the bitmap null, and then nothing is saved or uploaded.
     */
    private void onSelectFromGalleryResult(Uri uri) {
        Bitmap bm = null;
        if (uri != null) {
            try {
                // Uses the application context from UAirship for the content resolver.
                bm = MediaStore.Images.Media.getBitmap(UAirship.getApplicationContext().getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (bm != null) {
            try {
                String fileDir = getActivity().getFilesDir().toString();
                // Images go to a peopleActivePics folder under the app's internal files directory.
                // mkdirs() does nothing when the folder already exists.
                File folder = new File(fileDir + "/peopleActivePics");
                folder.mkdirs();

                // The name uses a random number from 0 to 9999, e.g. 42 gives IMG_42.jpg. A
                // repeated number reuses the name, and saveFile() deletes the old file first.
                String imageFileName = "IMG_" + new Random().nextInt(10000) + ".jpg";
                File file = new File(folder, imageFileName);
                saveFile(bm, file);
            } catch (Exception ex) {
                Log.e("", "gallery image exce =" + ex.getMessage());
            }
        }
    }

    /**
     * Reads the bitmap from the result intent's "data" extra and saves it the same way as a
     * gallery pick. Missing extras throw NullPointerException, which is caught, so nothing is
     * saved.
     */
    private void previewCapturedImage(Intent data) {
        try {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            String fileDir = getActivity().getFilesDir().toString();
            File folder = new File(fileDir + "/peopleActivePics");
            folder.mkdirs();

            String imageFileName = "IMG_" + new Random().nextInt(10000) + ".jpg";
            File file = new File(folder, imageFileName);
            saveFile(bitmap, file);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity because it is cast for both the rationale check and the
     * request. Request code 1 matches the case handled in onRequestPermissionsResult().
     */
    private static void requestPermission(final Context context) {
        // True when the user has denied the permission before without choosing not to be asked
        // again. An explanation dialog is shown first, and the request is made only when they tap
        // Allow.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                (Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            new AlertDialog.Builder(context)
                    .setMessage(context.getResources().getString(R.string.permission_storage))
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(
                                    (Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1
                            );
                        }
                    })
                    .setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            System.out.println("else system generated......");
            // WRITE_EXTERNAL_STORAGE permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("------------onRequestPermissionsResult--------------");
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.permission_storage_failure), Toast.LENGTH_SHORT).show();
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the picker result through ImagePicker, writes it as a quality-90 JPEG named after
     * the first name in Constant.IMG_DIRECTORY, and uploads it. Repeated calls reuse the same file
     * name, and the FileOutputStream replaces the old contents.
     */
    private void setupProfilePic(int requestCode, Intent data) {
        try {
            Bitmap bitmap = ImagePicker.getImageFromResult(getActivity(), requestCode, data);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            File f = new File(Constant.IMG_DIRECTORY, employeeInfoResponse.getFirstName() + "_Profile.jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
            System.out.println("Is Exists >>>>>> " + f.exists());

            // The info section is made visible before the upload starts.
            linear_info.setVisibility(View.VISIBLE);
            updateProfilePic(f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String encodeImage(byte[] imageByteArray) {
        // Base64.DEFAULT breaks the output into lines, so the JSON string carries newline
        // characters.
        return Base64.encodeToString(imageByteArray, Base64.DEFAULT);
    }

    /**
     * Deletes any file already at the destination, writes the bitmap there as a quality-60 JPEG
     * through Utils.saveJpeg, then uploads it when online. If saving throws, the catch skips the
     * upload.
     */
    private void saveFile(Bitmap sourceUri, File destination) {
        if (destination.exists())
            destination.delete();
        try {
            Utils.saveJpeg(sourceUri, 60, destination);
            if (Utils.isNetworkAvailable(getActivity())) {
                updateProfilePic(destination);
            } else {
                // Offline, the saved file stays on disk and no upload is tried. Only the error
                // message appears.
                Utils.showErrorMsg(getActivity(), linearLayout_parent, getResources().getString(R.string.str_networkError), R.id.leave_layout, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
