/*
 * Shows the signed-in employee's notifications in a swipeable list and reloads them from the
 * server each time the fragment resumes. getNotificationList posts the employee id with request
 * code 1021. onResponse parses the reply, stores the list size as the unread count in shared
 * preferences and hands the list to renderList, which shows it reversed. Swiping an item calls
 * updateReadStatus (code 1022) and then drops the item, and a left swipe also opens a detail
 * screen chosen by the item's tag. The clear-all link asks for confirmation and then calls
 * markAllAsRead (code 1065), whose reply empties the list and zeroes the stored count; the request
 * codes are what route each HTTP reply to its branch in onResponse.
 */
package com.cc.peoplactive.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.adapter.notifications.NotificationsAdapter;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.RecyclerItemTouchHelper;
import com.cc.peoplactive.request.LeaveBalanceRequest;
import com.cc.peoplactive.request.NotificationUpdateRequest;
import com.cc.peoplactive.response.NotificationListResponse;
import com.cc.peoplactive.response.NotificationVO;
import com.cc.peoplactive.util.Utils;
import com.cc.peoplactive.view.ApproveLeaveActivity;
import com.cc.peoplactive.view.PushMessagesActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as both the HTTP callback for its own requests and the swipe listener for the list, so
 * every server reply arrives in onResponse and every swipe arrives in onSwiped.
 */
public class PushMessagesFragment extends Fragment implements IBaseApiResponse, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    private View rootView;
    private RecyclerView recyclerView;
    private TextView mTvNoNotifications, mTvClearAll;
    private ProgressDialog mProgressDialog;
    private Long employeeId;
    /**
     * Replaced by each 1021 reply and passed to both the swipe callback and the adapter; onSwiped
     * and updateReadStatus index into it by adapter position, so its order must match what the
     * adapter shows.
     */
    private List<NotificationVO> mNotificationsList = null;
    private NotificationsAdapter notificationsAdapter = null;
    /**
     * Kept so that renderList can detach the previous helper before attaching a new one; without
     * the detach, each reload would add another swipe handler to the same recycler view.
     */
    private ItemTouchHelper mItemTouchHelper = null;
    /**
     * Local copy of the "unread_count" preference: set to the list size on load, lowered by one
     * per read-status reply, and zeroed by clear-all.
     */
    private int unreadCount = 0;
    private boolean isTL = false;
    private RelativeLayout rlBellContainer;
    private Button btnNotify;
    private String dummyResponse = "{\"list\":[{\"createdByUserId\":61,\"read\":false,\"isSystemRecord\":\"N\",\"lastModifiedDate\":\"2018-06-05T15:41:01\",\"isbdaywished\":\"N\",\"type\":null,\"message\":\"Alex Morgan: Leave for 20-Jun-2018 is approved\",\"bdayWished\":false,\"serialNo\":0,\"senderId\":61,\"receiverId\":101,\"issent\":\"Y\",\"isread\":\"N\",\"lastModifiedUserId\":61,\"leaveDetails\":null,\"notificationId\":10494,\"tag\":\"approve_leave\",\"uniqueId\":3294,\"createDate\":\"2018-06-05T15:41:01\"},{\"createdByUserId\":413,\"read\":false,\"isSystemRecord\":\"N\",\"lastModifiedDate\":\"2018-06-05T15:46:03\",\"isbdaywished\":\"N\",\"type\":null,\"message\":\"A Leave has been applied by Sam Carter for 22-Jun-2018to 22-Jun-2018. Reason: test\",\"bdayWished\":false,\"serialNo\":0,\"senderId\":413,\"receiverId\":101,\"issent\":\"Y\",\"isread\":\"N\",\"lastModifiedUserId\":413,\"leaveDetails\":{\"createdbyuserid\":193,\"leavepurposeid\":560,\"empleavemasterid\":9382,\"toDate\":\"2018-06-22T00:00:00\",\"fromdatesession\":\"Full\",\"createdate\":\"2018-06-05T15:46:03\",\"availablePLLeave\":0.0,\"fromDate\":\"2018-06-22T00:00:00\",\"leaveBalances\":[{employeeInfoId=101, leaveName=Privileged Leave, totalLeave=16.0, takenLeave=6.0, availableLeave=10.0, leavePolicy=\"Apply 7 days in advance for up to 5 days leaves. 15 days for longer leaves\", leaveCode=PL, isActive=true},{employeeInfoId=101, leaveName=Sick Leave, totalLeave=1.5, takenLeave=1.5, availableLeave=0.0, leavePolicy=\"In case of emergency inform your superior by text/call and apply leave immediately upon resuming duty.\", leaveCode=SL, isActive=true}],\"leaveDays\":0.0,\"leaveType\":null,\"statusid\":3,\"lastmodifieduserid\":193,\"todatesession\":\"\",\"leaveReason\":\"test\",\"issystemrecord\":\"N\",\"id\":9382,\"leaveStatus\":\"Pending\"},\"notificationId\":10495,\"tag\":\"apply_leave\",\"uniqueId\":3295,\"createDate\":\"2018-06-05T15:46:03\"}]}";
    public PushMessagesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        // Read once, with 0 when no id is stored; every request this fragment sends carries this
        // value.
        employeeId = PeoplActiveApplication.getSharedPreferences().getLong("employee_id", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_push_mesasges, container, false);
        // init has to run before the recycler setup below, because init is what assigns
        // recyclerView from the inflated layout.
        init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Looks views up in rootView, so it is only valid after inflation; clear-all opens a
     * confirmation dialog instead of calling the server directly.
     */
    private void init() {
        recyclerView = rootView.findViewById(R.id.list_notifications);
        mTvNoNotifications = rootView.findViewById(R.id.tvNoNotification);
        mTvClearAll = rootView.findViewById(R.id.tvClearAll);
        mTvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmationDialog();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the user comes back, including after a detail
        // screen opened by a left swipe is closed.
        getNotificationList();
    }


    /**
     * Posts the employee id as JSON and gets the reply asynchronously in onResponse under code
     * 1021; the non-cancelable progress dialog is passed to HttpAsync with the request. When
     * offline, only an error message is shown and the current list stays as it is.
     */
    private void getNotificationList() {
        try{
            if (Utils.isNetworkAvailable( getActivity())){

                mProgressDialog = Utils.showProgressDialog(getActivity(), null,"Loading...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl()+"notificationAPI/employeeNotifications";

                // Only the employee id is set on this request object.
                LeaveBalanceRequest leaveBalanceRequest = new LeaveBalanceRequest();
                leaveBalanceRequest.setEmployeeInfoId(employeeId);

                String jsonString = new Gson().toJson(leaveBalanceRequest);
                HttpAsync httpAsync = new HttpAsync(url, jsonString, 1021, "POST", this, mProgressDialog);
                httpAsync.execute();
            }else{
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.pushFragment);

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Same shape as getNotificationList but uses the update-all endpoint and code 1065; the UI
     * does not change until that reply arrives.
     */
    private void markAllAsRead() {
        try{
            if (Utils.isNetworkAvailable( getActivity())){

                mProgressDialog = Utils.showProgressDialog(getActivity(), null,"Loading...");
                mProgressDialog.setCancelable(false);

                String url = PeoplActiveApplication.getBaseServerUrl()+"notificationAPI/updateReadStatusForAll";

                LeaveBalanceRequest leaveBalanceRequest = new LeaveBalanceRequest();
                leaveBalanceRequest.setEmployeeInfoId(employeeId);

                String jsonString = new Gson().toJson(leaveBalanceRequest);
                HttpAsync httpAsync = new HttpAsync(url, jsonString, 1065, "POST", this, mProgressDialog);
                httpAsync.execute();
            }else{
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.pushFragment);

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }



    /**
     * Branches on requestCode and ignores any other code. Parsing or view errors are caught and
     * logged, so a malformed reply leaves the screen as it was.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        System.out.println("-------- onResponse ---------");
        try {
            if (requestCode == 1021) {
                // A date field in any other shape makes fromJson throw, and the catch below logs
                // it without touching the views.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                NotificationListResponse notificationListResponse = gson.fromJson(response, NotificationListResponse.class);

                // When fromJson returns null, the previous list is kept and is what the emptiness
                // check below tests.
                if (notificationListResponse != null){
                    mNotificationsList = new ArrayList<>();
                    mNotificationsList = notificationListResponse.getmNotificationVoList();
                }

                // A missing or empty list hides the list and the clear-all link, shows the empty
                // text and stores zero unread.
                if (mNotificationsList == null || mNotificationsList.size() <= 0){
                    recyclerView.setVisibility(View.GONE);
                    mTvNoNotifications.setVisibility(View.VISIBLE);
                    mTvClearAll.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = PeoplActiveApplication.getSharedPreferenceEditor();
                    editor.putLong("unread_count", 0);
                    editor.apply();
                }else{
                    renderList();
                }
            }else if (requestCode == 1022){
                Log.d("PushMessagesFrag",  "noti. update response = "+response);
                // Each read-status reply lowers the count by one. The guard stops a negative value
                // from being stored: a count of 0 becomes -1 here, and the preference keeps its
                // old value.
                unreadCount--;
                if (unreadCount >= 0){
                    SharedPreferences.Editor editor = PeoplActiveApplication.getSharedPreferenceEditor();
                    editor.putLong("unread_count", unreadCount);
                    editor.apply();
                }
                // Shows the empty text once the list has no entries left.
                if (mNotificationsList != null && mNotificationsList.size() == 0){
                    recyclerView.setVisibility(View.GONE);
                    mTvNoNotifications.setVisibility(View.VISIBLE);
                }
            }else if (requestCode == 1065){
                Log.d("PushMessagesFrag",  "noti. update all response = "+response);
                // The reply body is only logged; any reply under this code is treated as success
                // and empties the local list.
                unreadCount = 0;
                SharedPreferences.Editor editor = PeoplActiveApplication.getSharedPreferenceEditor();
                editor.putLong("unread_count", unreadCount);
                editor.apply();
                mNotificationsList.clear();
                mTvClearAll.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                mTvNoNotifications.setVisibility(View.VISIBLE);
            }


        }catch(Exception ex){
            Log.e("PushMessagesFrag", " notifi list ex = "+ex.getMessage());

        }

    }

    @Override
    public void onResponseError(String errorMsg, int requestCode, int volleyErrorCode) {
        // isAdded guards getResources, which throws once the fragment is detached; every request
        // code gets the same generic error text.
        if (isAdded()) {
            System.out.println("PushMessagesFragment : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_empInfoError), R.id.pushFragment);
        }
    }


    /**
     * requireActivity throws if the fragment is detached. Only the Yes button reaches the server.
     */
    private void showConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Do you want to clear all the notifications?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               markAllAsRead();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Reached only with a non-empty list. Rebuilds the swipe helper around the current list and
     * stores the full list size as the unread count with a blocking commit. It then reverses the
     * list in place before the adapter is created or refreshed.
     */
    private void renderList() {
        mTvClearAll.setVisibility(View.VISIBLE);
        // Drag flags are 0, so items can only be swiped, either left or right.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this,mNotificationsList);
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        // Every loaded item counts as unread whatever its own read flag is; for example, 5 items
        // store 5.
        unreadCount = mNotificationsList.size();
        SharedPreferences.Editor editor = PeoplActiveApplication.getSharedPreferenceEditor();
        editor.putLong("unread_count", unreadCount);
        editor.commit();
        Collections.reverse(mNotificationsList);
        recyclerView.setVisibility(View.VISIBLE);
        mTvNoNotifications.setVisibility(View.GONE);
        try {
            // The adapter is created and attached once. Later loads give the existing adapter the
            // new list and redraw it fully.
            if (notificationsAdapter == null && recyclerView.getAdapter() == null) {
                notificationsAdapter = new NotificationsAdapter(getActivity(), mNotificationsList, this);
                recyclerView.setAdapter(notificationsAdapter);
            } else {
                notificationsAdapter.updateDataSet(mNotificationsList);
                notificationsAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // This call has to come before the removal at the end, because it reads the item at
        // position. Every extra below is also read before that removal, while position still
        // points at the swiped item.
        updateReadStatus(position);
        // A left swipe opens the notification's details; any swipe removes it from the list
        if (direction == ItemTouchHelper.LEFT){
            // Leave and short-break applications open the approval screen with their leave
            // details. Every other tag opens the generic message screen.
            if (mNotificationsList.get(position).getTag().equalsIgnoreCase("apply_leave")
                    || mNotificationsList.get(position).getTag().equalsIgnoreCase("apply_short_break")){
                Intent intent = new Intent(getActivity(), ApproveLeaveActivity.class);
                intent.putExtra("LeaveResponse", mNotificationsList.get(position).getLeaveStatusResponse());
                intent.putExtra("isFromPush", false);
                intent.putExtra("notificationId", mNotificationsList.get(position).getUniqueId());
                startActivity(intent);
            }else{
                // Utils turns the creation date into text, and that text is what the detail screen
                // receives.
                String dateTime = Utils.getDateAndTime(mNotificationsList.get(position).getCreateDate());

                Intent pushMessagesIntent = new Intent(getActivity(), PushMessagesActivity.class);
                pushMessagesIntent.putExtra("pushMessage", mNotificationsList.get(position).getMessage());
                pushMessagesIntent.putExtra("pushDate", dateTime);
                pushMessagesIntent.putExtra("type", mNotificationsList.get(position).getTag());
                pushMessagesIntent.putExtra("BDuserId", mNotificationsList.get(position).getSenderId());
                // The position passed here is the item's index before it is removed below.
                pushMessagesIntent.putExtra("position", position);
                pushMessagesIntent.putExtra("Id", mNotificationsList.get(position).getUniqueId());
                pushMessagesIntent.putExtra("isWished", mNotificationsList.get(position).getBdayWished());
                pushMessagesIntent.putExtra("isRead", mNotificationsList.get(position).getIsread());
                pushMessagesIntent.putExtra("title", mNotificationsList.get(position).getTitle());
                pushMessagesIntent.putExtra("imageUrl", mNotificationsList.get(position).getImageurl());
                pushMessagesIntent.putExtra("isFromApp", true);
                startActivity(pushMessagesIntent);
            }
        }
        // The removal happens for both directions, so a right swipe only marks the item read and
        // dismisses it.
        mNotificationsList.remove(position);
        notificationsAdapter.updateDataSet(mNotificationsList);
    }


    /**
     * Posts the item's unique id and the employee id under code 1022 with no progress dialog. A
     * position outside the list throws, and the exception is caught and printed.
     */
    public void updateReadStatus(int position){
        try {

            if (Utils.isNetworkAvailable( getActivity())) {
                String url = PeoplActiveApplication.getBaseServerUrl()+"notificationAPI/updateReadStatus";
                NotificationUpdateRequest notificationUpdateRequest = new NotificationUpdateRequest();
                notificationUpdateRequest.setUniqueId(mNotificationsList.get(position).getUniqueId());
                notificationUpdateRequest.setReceiverId(employeeId);

                String jsonString = new Gson().toJson(notificationUpdateRequest);
                HttpAsync httpAsync = new HttpAsync(url, jsonString, 1022, "POST", this, null);
                httpAsync.execute();

            }else{
                // Duplicate the entry so it survives the removal that follows the swipe
                mNotificationsList.add(position, mNotificationsList.get(position));
                notificationsAdapter.updateDataSet(mNotificationsList);
                Utils.showErrorMsg(getActivity(), rootView, getResources().getString(R.string.str_networkError), R.id.pushFragment);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
