/*
 * Shows the signed-in employee's events, fetched from the server and arranged into featured,
 * current, upcoming and past sections, with a toolbar dialog that swaps the shown rows to a single
 * section. Server replies come back through onResponse, told apart by request codes 1043 (event
 * list) and 1046 (image upload). Row actions from the list adapter arrive through the
 * EventCallback methods. Image upload runs a storage-then-camera permission chain before opening a
 * gallery. Check-in runs a GPS and location-permission chain that ends in the adapter's
 * sendCheckIn, with a Google Play services client (connected in onResume, disconnected in onPause)
 * supplying coordinates through fields shared with an asynchronous listener.
 */
package com.cc.peoplactive.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cc.peoplactive.DetailActivity;
import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.EventCallback;
import com.cc.peoplactive.adapter.EventListAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.http.OkHttpNetwork;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.EventFullListResponse;
import com.cc.peoplactive.response.EventListResponseVo;
import com.cc.peoplactive.response.EventVo;
import com.cc.peoplactive.util.Constant;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.GridGalleryActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 * The adapter, the HTTP helpers and both location APIs all call back into this one instance, so
 * they share its fields for the pending check-in, the upload row and the current coordinates.
 */
public class EventFragment extends Fragment implements EventCallback, IBaseApiResponse,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private View rootView;
    /**
     * Request code that onActivityResult matches before it reads picked image URIs.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    private ListView lvEventList;
    private TextView tvEmptyview;
    private static String TAG = EventFragment.class.getName();
    private EventFullListResponse eventFullListResponseVo;
    /**
     * loadData replaces these section fields with the lists from the server reply, so after a load
     * they are the same objects whose event types it rewrote, and they hold no header rows.
     */
    private ArrayList<EventVo> upcomingEvents = new ArrayList<>();
    private ArrayList<EventVo> currentEvents = new ArrayList<>();
    private ArrayList<EventVo> pastEvents = new ArrayList<>();
    private ArrayList<EventVo> featuredEvents = new ArrayList<>();
    /**
     * Snapshot of the combined list, headers included, kept so the All filter can restore it after
     * another filter has overwritten allEventsList.
     */
    private ArrayList<EventVo> allFilteredEventsList = new ArrayList<>();
    /**
     * The list given to EventListAdapter; filterEvents and loadData refill it in place, and
     * positions reported by the adapter index into it.
     */
    private ArrayList<EventVo> allEventsList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    /**
     * Read from preferences in onCreateView, 0 when the key is missing, and sent with both the
     * list request and the image upload.
     */
    private long employeeId;
    private Typeface face;
    private int uploadImageEventId = 0;
    private int uploadImageEventPosition = 0;
    /**
     * Shared by both requests; each call replaces it with a new non-cancelable dialog that is
     * handed to the network helper.
     */
    private ProgressDialog mProgressDialog;
    private EventListAdapter eventListAdapter;
    private ArrayList<String> image_pathList;
    private ArrayList<Uri> image_uris;
    private ImageView ivFilterEvents;
    /**
     * Request code used when Play services offers a resolution for a failed connection.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Start at 0.0 and keep the last fix; a check-in can send them as stored when no newer fix
     * arrives.
     */
    private double currentLatitude = 0.0;
    private double currentLongitude = 0.0;
    private final int MY_PERMISSIONS_REQUEST_GET_FINE_LOCATION = 112;
    private boolean isGpsEnabled = false;
    /**
     * Precision argument given to Utils.roundDouble for every coordinate before it is sent.
     */
    private int mLatLongRoundPrecision = 7;
    /**
     * Check-in request saved by notifyCheckInRequest, so a later permission result or location
     * callback can finish it for the same row and direction.
     */
    private int checkInPosition = 0;
    private boolean isCheckIn = false;
    /**
     * Set only while a check-in waits for a fresh fix; the fused listener clears it before
     * sending, so one request yields one sendCheckIn even though updates keep arriving until
     * onPause removes them.
     */
    private boolean isCheckInPending = false;
    /**
     * Receives fused updates requested in onConnected, checkLocationPermission and the 112
     * permission result, and is also called directly by onConnected with a cached location.
     */
    private final com.google.android.gms.location.LocationListener mFusedLocationListener =
            new com.google.android.gms.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Every update overwrites the stored coordinates with raw values, whether or
                    // not a check-in is waiting.
                    currentLatitude = location.getLatitude();
                    currentLongitude = location.getLongitude();
                    if (isCheckInPending && eventListAdapter != null) {
                        isCheckInPending = false;
                        // Rounding happens only on the pending path; otherwise the stored values
                        // stay unrounded.
                        currentLatitude = Utils.roundDouble(currentLatitude, mLatLongRoundPrecision);
                        currentLongitude = Utils.roundDouble(currentLongitude, mLatLongRoundPrecision);
                        eventListAdapter.sendCheckIn(checkInPosition, isCheckIn, currentLatitude,
                                currentLongitude);
                    }
                }
            };


    /**
     * Inflates the list layout, reads the employee id, resets the "is_event_update" preference to
     * false, builds the location client and request, shows the toolbar filter icon and starts the
     * first list load when a network is available.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_eventlist, container, false);
        lvEventList = (ListView) rootView.findViewById(R.id.fel_eventList);
        tvEmptyview = (TextView) rootView.findViewById(R.id.fel_tvemptyview);
        sharedPreferences = PeoplActiveApplication.getSharedPreferences();
        employeeId = sharedPreferences.getLong("employee_id", 0);
        SharedPreferences.Editor sharedPreferenceEditor = PeoplActiveApplication.getSharedPreferenceEditor();
        sharedPreferenceEditor.putBoolean("is_event_update", false);
        sharedPreferenceEditor.apply();

        // Built here but connected only in onResume, so onConnected and onConnectionFailed fire
        // after the views exist.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // High-accuracy updates every 10,000 ms, accepted as often as every 1,000 ms; requested
        // only when no last known location is available.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)
                .setFastestInterval(1000);

        // The filter icon belongs to DetailActivity's toolbar, not to this fragment's layout, so
        // it is made visible here and hidden again in onDestroy.
        ivFilterEvents = (ImageView) DetailActivity.getActionBarToolbar().findViewById(R.id.toolbar_ivFilter);

        ivFilterEvents.setVisibility(View.VISIBLE);

        ivFilterEvents.setImageDrawable(getResources().getDrawable(R.drawable.ic_filter));

        // Without a network the list stays empty and an error is shown in the events container;
        // the list is fetched again only when onResume sees one of the change flags.
        if (Utils.isNetworkAvailable(getActivity()))
            getEventList();
        else
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R
                    .string.str_networkError), R.id.fel_eventsContainer);

        ivFilterEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
        return rootView;
    }

    /**
     * Each of the five options dismisses the dialog and passes one list to filterEvents. All uses
     * the snapshot with headers; the section lists hold only events, so a filtered view shows no
     * header rows.
     */
    private void showFilterDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.event_filter_dialog_layout);
        dialog.show();

        TextView tvAll = (TextView) dialog.findViewById(R.id.efdl_tvAll);
        TextView tvFeatured = (TextView) dialog.findViewById(R.id.efdl_tvFeatured);
        TextView tvToday = (TextView) dialog.findViewById(R.id.efdl_tvToday);
        TextView tvFuture = (TextView) dialog.findViewById(R.id.efdl_tvFuture);
        TextView tvPast = (TextView) dialog.findViewById(R.id.efdl_tvPast);

        tvAll.setTypeface(face);
        tvFeatured.setTypeface(face);
        tvToday.setTypeface(face);
        tvFuture.setTypeface(face);
        tvPast.setTypeface(face);

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                filterEvents(allFilteredEventsList);
            }
        });

        tvFeatured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                filterEvents(featuredEvents);
            }
        });

        tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                filterEvents(currentEvents);
            }
        });

        tvFuture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                filterEvents(upcomingEvents);
            }
        });

        tvPast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                filterEvents(pastEvents);
            }
        });
    }

    /**
     * Does nothing before the first successful load, because the adapter is created only in
     * loadData. Copying into allEventsList instead of reassigning it keeps the list object the
     * adapter was built with, and notifyDataSetChanged redraws the rows. Example: with 2 featured
     * and 3 past events the full list has 7 rows (2 headers plus 5 events); choosing Past leaves
     * 3.
     */
    private void filterEvents(ArrayList<EventVo> eventsList) {
        if (getActivity() == null)
            return;
        if (eventListAdapter == null)
            return;
        // A null list arrives when the reply carried no such section; the current rows are then
        // kept.
        if (eventsList != null) {
            allEventsList.clear();
            allEventsList.addAll(eventsList);
            eventListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the employee id as JSON to EventAPI/eventListView with request code 1043; the reply or
     * error comes back to onResponse or onResponseError. Any exception while setting up is only
     * printed.
     */
    private void getEventList() {
        try {
            mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");
            mProgressDialog.setCancelable(false);
            String reqUrl = PeoplActiveApplication.getBaseServerUrl() + "EventAPI/eventListView";
            Gson gson = new Gson();
            EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
            employeeInfoRequest.setEmployeeInfoId(employeeId);
            String requestBody = gson.toJson(employeeInfoRequest);
            HttpAsync httpAsync = new HttpAsync(reqUrl, requestBody,
                    1043, "POST", EventFragment
                    .this, mProgressDialog);
            httpAsync.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the event id, the employee id and the URIs set by onActivityResult to
     * EventAPI/uploadEventImages through OkHttpNetwork with request code 1046; onResponse shows
     * the server's message.
     */
    public void uploadImages() {
        try {
            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null,
                        "Please wait...");
                mProgressDialog.setCancelable(false);
                EventVo eventVo = new EventVo();
                eventVo.setEventId(uploadImageEventId);
                eventVo.setEmployeeInfoId(employeeId);
                eventVo.setImageUris(image_uris);
                // Unlike the list URL, this one replaces the "CChrmsweb" segment of the base URL
                // with lower case before the path is appended.
                String reqUrl = PeoplActiveApplication.getBaseServerUrl().replace("CChrmsweb", "cchrmsweb") +
                        "EventAPI/uploadEventImages";
                OkHttpNetwork retrofitNetwork = new OkHttpNetwork(reqUrl, eventVo,
                        1046,
                        EventFragment.this, mProgressDialog);
                retrofitNetwork.setContext(getActivity());
                retrofitNetwork.execute();
            } else {
                // When offline this shows a dialog rather than the inline error used for the list.
                Utils.showDialog(Constant.DLG_NO_ACTION, getActivity(), getActivity()
                                .getString(R.string.app_name),
                        getActivity().getString(R.string.str_networkError), false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches on the request code and ignores any other code. For 1043 the JSON is parsed with
     * dates in yyyy-MM-dd'T'HH:mm:ss form, and a null parse result, as Gson gives for an empty
     * body, shows the empty view.
     */
    @Override
    public void onResponse(String response, int REQUEST_CODE) {
        if (REQUEST_CODE == 1043) {
            System.out.println("-------- onResponse ---------");
            try {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                eventFullListResponseVo = gson.fromJson(response, EventFullListResponse.class);
                if (eventFullListResponseVo != null) {
                    tvEmptyview.setVisibility(View.GONE);
                    // loadData appends to allEventsList, so a reload depends on onResume having
                    // cleared that list first.
                    loadData(eventFullListResponseVo.getEventListResponseVo());
                } else {
                    tvEmptyview.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                // Any exception from parsing or from loadData, including one from a missing nested
                // list object, is only logged.
                Log.e("EventFragment", "Event List ex = " + ex.getMessage());
            }
        } else if (REQUEST_CODE == 1046) {
            try {
                Gson gson = new Gson();
                // For the upload reply a dialog appears only when the server sent a message.
                BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                if (baseResponse != null && baseResponse.getMessage() != null) {
                    showError(baseResponse.getMessage());
                }
            } catch (Exception ex) {
                Log.e("EventFragment", "eventUploadImage ex = " + ex.getMessage());
            }
        }
    }

    /**
     * Shows the same message for every request code and status. isAdded guards the getResources
     * call, which needs the fragment to be attached when a late reply arrives.
     */
    @Override
    public void onResponseError(String responseError, int REQUEST_CODE, int STATUS_CODE) {
        if (isAdded()) {
            System.out.println("MyTeamFragment : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R
                    .string.str_empInfoError), R.id.fel_eventsContainer);
        }
    }

    /**
     * Builds the sectioned list in the fixed order featured, current, upcoming, past. Each loop
     * runs size + 1 times, so index i adds the section's element i - 1 after overwriting its event
     * type. Header and item types are featured 4 and 1, current 2 and 2, upcoming 1 and 1, past 3
     * and 3. Example: 2 featured and 1 current event give [header 4, event 1, event 1, header 2,
     * event 2].
     */
    private void loadData(EventListResponseVo eventListResponseVo) {

        // The section fields take the reply's lists directly; a section missing from the reply is
        // null and is skipped below.
        this.upcomingEvents = eventListResponseVo.getUpComingEvents();
        this.currentEvents = eventListResponseVo.getCurrentEvents();
        this.pastEvents = eventListResponseVo.getPreviousEvents();
        this.featuredEvents = eventListResponseVo.getFeaturedEvents();

        // Each non-empty section starts with a header item of the section's type
        if (featuredEvents != null && featuredEvents.size() > 0) {
            for (int i = 0; i < featuredEvents.size() + 1; i++) {
                if (i == 0) {
                    EventVo eventHeader = new EventVo();
                    eventHeader.setEventType(4);
                    allEventsList.add(eventHeader);
                } else {
                    featuredEvents.get(i - 1).setEventType(1);
                    allEventsList.add(featuredEvents.get(i - 1));
                }
            }
        }
        if (currentEvents != null && currentEvents.size() > 0) {
            for (int i = 0; i < currentEvents.size() + 1; i++) {
                if (i == 0) {
                    EventVo eventHeader = new EventVo();
                    eventHeader.setEventType(2);
                    allEventsList.add(eventHeader);
                } else {
                    currentEvents.get(i - 1).setEventType(2);
                    allEventsList.add(currentEvents.get(i - 1));
                }
            }
        }
        if (upcomingEvents != null && upcomingEvents.size() > 0) {
            for (int i = 0; i < upcomingEvents.size() + 1; i++) {
                if (i == 0) {
                    EventVo eventHeader = new EventVo();
                    eventHeader.setEventType(1);
                    allEventsList.add(eventHeader);
                } else {
                    upcomingEvents.get(i - 1).setEventType(1);
                    allEventsList.add(upcomingEvents.get(i - 1));
                }
            }
        }
        if (this.pastEvents != null && this.pastEvents.size() > 0) {
            for (int i = 0; i < this.pastEvents.size() + 1; i++) {
                if (i == 0) {
                    EventVo eventHeader = new EventVo();
                    eventHeader.setEventType(3);
                    allEventsList.add(eventHeader);
                } else {
                    pastEvents.get(i - 1).setEventType(3);
                    allEventsList.add(pastEvents.get(i - 1));
                }
            }
        }

        // The snapshot is taken after all four sections, so the All filter restores the exact
        // combined order with headers.
        allFilteredEventsList.clear();
        allFilteredEventsList.addAll(allEventsList);

        // If the fragment was detached during the request, the lists are filled but no adapter is
        // created, which also keeps filterEvents inert.
        if (getActivity() == null)
            return;

        // A new adapter is created on every load; the empty view set on the ListView appears
        // whenever the list has no rows.
        eventListAdapter = new EventListAdapter(getActivity(), allEventsList, (EventCallback) EventFragment.this);

        lvEventList.setAdapter(eventListAdapter);
        lvEventList.setEmptyView(tvEmptyview);
    }


    /**
     * position indexes allEventsList as currently shown, so after filtering it refers to the
     * filtered row. The gallery receives that row's user images and event id.
     */
    private void getImages(int position) {
        Intent intent = new Intent(getActivity(), GridGalleryActivity.class);
        intent.putExtra("userImages", allEventsList.get(position).getUserImages());
        intent.putExtra("eventId", allEventsList.get(position).getEventId());
        startActivity(intent);
    }

    /**
     * Acts only on request code 13 with RESULT_OK. Each returned URI is resolved to a file path,
     * and a non-empty selection starts uploadImages at once; a missing extra or an empty list only
     * logs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_REQUEST_GET_IMAGES &&
                resultCode == Activity.RESULT_OK) {
            image_uris = data.getParcelableArrayListExtra("image_uris");
            if (image_uris != null) {
                Log.d("AddExpense", "add images uris = " + image_uris.size());
                if (image_uris.size() > 0) {
                    image_pathList = new ArrayList<String>();
                    for (int i = 0; i < image_uris.size(); i++) {
                        image_pathList.add(Utils.getImageFilePath(getContext(), image_uris.get(i)));
                    }
                    uploadImages();
                } else {
                    Log.d("AddExpense", "else images uris = 0 ");
                }
            }
        }
    }

    /**
     * Stops fused updates and disconnects whenever the client is connected. isCheckInPending is
     * not cleared here, so the cached fix that onConnected passes to the listener after the next
     * onResume can still complete that check-in.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.v(this.getClass().getSimpleName(), "onPause()");

        //Disconnect from API onPause()
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient,
                    mFusedLocationListener);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Reconnects the client, and reloads the list when another screen has set one of the static
     * Constant flags. Both flags are reset before reloading, so one change triggers one reload.
     * allEventsList is emptied because loadData appends to it; without this every row would appear
     * twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mGoogleApiClient.isConnected())
            mGoogleApiClient.connect();
        if (Constant.FEEDBACK_GIVEN || Constant.EVENT_IMAGE_CHANGED) {
            Constant.FEEDBACK_GIVEN = false;
            Constant.EVENT_IMAGE_CHANGED = false;
            if (getActivity() != null && Utils.isNetworkAvailable(getActivity())) {
                if (upcomingEvents != null && upcomingEvents.size() > 0)
                    upcomingEvents.clear();
                if (currentEvents != null && currentEvents.size() > 0)
                    currentEvents.clear();
                if (pastEvents != null && pastEvents.size() > 0)
                    pastEvents.clear();
                if (allEventsList != null && allEventsList.size() > 0)
                    allEventsList.clear();

                getEventList();
            } else
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R
                        .string.str_networkError), R.id.fel_eventsContainer);
        }
    }

    /**
     * Called by the adapter for a row's image action. From API 23 (M) the runtime permission chain
     * runs first; below that the gallery opens directly.
     */
    @Override
    public void notifyUploadImages(int position) {
        uploadImageEventPosition = position;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkWritePermission();
        } else {
            getImages(uploadImageEventPosition);
        }
    }

    /**
     * Stores the row and direction and clears any earlier pending flag, so only this request is
     * completed by the next fix. Only the GPS provider is checked; when it is off the user gets a
     * dialog and nothing is sent.
     */
    @Override
    public void notifyCheckInRequest(int position, boolean checkIn) {
        checkInPosition = position;
        isCheckIn = checkIn;
        isCheckInPending = false;
        LocationManager locationManager = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        isGpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGpsEnabled) {
            getGpsData();
        } else {
            Utils.showDialog(Constant.DLG_NO_ACTION, getActivity(),
                    getResources().getString(R.string.app_name),
                    "Please enable the GPS/Location provider from Settings.", true);
        }
    }

    /**
     * Shows the text in a dialog titled with the app name, with one button that only dismisses it.
     */
    private void showError(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(error);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * First link of the upload chain. On API 33 (TIRAMISU) and above, or when storage write is
     * already granted, it moves straight to the camera check; otherwise it requests the permission
     * with code 1. The rationale branch only adds a toast before the same request.
     */
    private void checkWritePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getActivity(), "This permission is required to store " +
                        "necessary data.", Toast.LENGTH_LONG).show();
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            checkCameraPermission();
        }
    }

    /**
     * Second link: when CAMERA is missing it is requested with code 2, the same in both branches;
     * when it is granted the gallery opens for the row saved in uploadImageEventPosition.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                .CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
            }
        } else {
            Log.d("AddExpenseActivity", " checkCameraPermission else");
            getImages(uploadImageEventPosition);
        }
    }

    /**
     * Requests both location permissions with code 112 only when neither fine nor coarse is
     * granted; if either one is granted it tries to complete the check-in now.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_GET_FINE_LOCATION);
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_GET_FINE_LOCATION);
            }
        } else {
            Log.d("CreateReport", " checkpermission else");
            //Get current location
            Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // A null last location with a connected client starts updates and returns, leaving the
            // fused listener to finish. With a disconnected client execution falls through and
            // sends the stored coordinates, which are 0.0, 0.0 before any fix.
            if (currentLocation == null) {
                if (mGoogleApiClient.isConnected()) {
                    isCheckInPending = true;
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                            mFusedLocationListener);
                    return;
                }
            } else {
                currentLatitude = currentLocation.getLatitude();
                currentLongitude = currentLocation.getLongitude();
            }
            currentLatitude = Utils.roundDouble(currentLatitude, mLatLongRoundPrecision);
            currentLongitude = Utils.roundDouble(currentLongitude, mLatLongRoundPrecision);
            Log.d("EventFragment", "checkIn Lat = " + currentLatitude + " Long = " + currentLongitude);
            eventListAdapter.sendCheckIn(checkInPosition, isCheckIn, currentLatitude,
                    currentLongitude);
        }
    }

    /**
     * Routes results by the codes used above: 112 for location, 2 for camera and 1 for storage.
     * Only the first grant result is tested, so for 112 a fine-location grant alone is enough, and
     * the follow-up check accepts either permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 112: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission
                            .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Same flow as in checkLocationPermission: wait for a fresh fix when none
                        // is cached and the client is connected, otherwise send at once.
                        Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                        if (currentLocation == null) {
                            if (mGoogleApiClient.isConnected()) {
                                isCheckInPending = true;
                                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                                        mLocationRequest, mFusedLocationListener);
                                return;
                            }
                        } else {
                            currentLatitude = currentLocation.getLatitude();
                            currentLongitude = currentLocation.getLongitude();
                        }
                        Log.d("EventFragment", "checkIn Lat = " + currentLatitude + " Long = " + currentLongitude);
                        eventListAdapter.sendCheckIn(checkInPosition, isCheckIn, currentLatitude,
                                currentLongitude);
                    }
                } else {
                    Toast.makeText(getActivity(), "You did not grant the permission for " +
                            "location for this feature.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getImages(uploadImageEventPosition);
                } else {
                    Toast.makeText(getActivity(), "You did not grant the permission for " +
                            "camera access.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 1: {
                // A storage grant continues to the camera check, which keeps the chain order
                // storage, camera, gallery.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkCameraPermission();
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string
                            .permission_storage_failure), Toast.LENGTH_SHORT).show();
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                return;
            }
        }
    }

    /**
     * Runs after every connect started in onResume. Without any location permission it returns
     * with no fix. A cached location goes through the fused listener, so a check-in still marked
     * pending is completed here; otherwise updates are requested and the listener handles the next
     * fix. The rounding at the end only changes the stored fields.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if (getActivity() == null)
            return;
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //Get current location
        Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (currentLocation == null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                        mFusedLocationListener);
            }
        } else {
            mFusedLocationListener.onLocationChanged(currentLocation);
        }
        currentLatitude = Utils.roundDouble(currentLatitude, mLatLongRoundPrecision);
        currentLongitude = Utils.roundDouble(currentLongitude, mLatLongRoundPrecision);

    }

    /**
     * Left empty; onResume connects the client again whenever it is not connected.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * When Play services offers a resolution, the host activity launches it with request code
     * 9000; otherwise only the error code is logged.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(getActivity(), CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            /*
            * If no resolution is available, log the error code.
            */
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    /**
     * Stores the raw coordinates only; unlike the fused listener it never sends a pending
     * check-in.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Keeps isGpsEnabled in step with provider changes; notifyCheckInRequest still reads the GPS
     * state itself before each check-in.
     */
    @Override
    public void onProviderEnabled(String provider) {
        isGpsEnabled = true;
    }

    @Override
    public void onProviderDisabled(String provider) {
        isGpsEnabled = false;
    }

    /**
     * On API 23 and above the check-in goes through the permission flow in
     * checkLocationPermission. Below that it sends the stored coordinates at once, as last set by
     * a listener or by onConnected.
     */
    private void getGpsData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            Log.d("EventFragment", "checkIn Lat = " + currentLatitude + " Long = " + currentLongitude);
            eventListAdapter.sendCheckIn(checkInPosition, isCheckIn, currentLatitude,
                    currentLongitude);
        }
        // Rounding after the call only affects the stored fields; any immediate send inside
        // checkLocationPermission has already used rounded values.
        currentLatitude = Utils.roundDouble(currentLatitude, mLatLongRoundPrecision);
        currentLongitude = Utils.roundDouble(currentLongitude, mLatLongRoundPrecision);
    }

    /**
     * Hides the shared toolbar icon again, so other content shown in DetailActivity does not keep
     * this fragment's filter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ivFilterEvents.setVisibility(View.GONE);
    }
}
