/*
 * Loads the user's team, lists the members in a RecyclerView with checkboxes, mirrors the checked
 * members as chips in a ChipsView, and posts a message to them. onCreateView reads the stored
 * employee id, requests the team (code 1005), and wires the chips listener and the send button.
 * The reply to 1005 builds ContactsAdapter. After that, teamEmployeeResponses, employees and
 * mCheckboxList are parallel by index, and the adapter, the view holders, the chips listener and
 * validate all read or write them through that shared index. The send button runs validate and
 * then sendNotification (code 1019). A reply with code 200 clears the selection, the chips and the
 * message.
 */
package com.cc.peoplactive.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.peoplactive.R;
import com.cc.peoplactive.app.HttpAsync;
import com.cc.peoplactive.app.PeoplActiveApplication;
import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.customview.ChipsView;
import com.cc.peoplactive.request.EmployeeInfoRequest;
import com.cc.peoplactive.request.NotificationRequest;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.TeamEmployeeResponse;
import com.cc.peoplactive.util.AppLog;
import com.cc.peoplactive.util.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user pick team members, shown as chips in a {@link ChipsView}
 * and in a checkable, filterable RecyclerView, and send them a notification.
 */

public class NotifyFragment extends Fragment implements IBaseApiResponse{

    private static String TAG = "com.cc.peoplactive.fragment.NotifyFragment";

    private ProgressDialog mProgressDialog;
    private RecyclerView mContacts;
    private ChipsView mChipsView;
    private ContactsAdapter mAdapter;
    /**
     * Names in the same order as teamEmployeeResponses once ContactsAdapter is built; filterItems
     * searches this array.
     */
    public String[] employees = null;
    public ArrayAdapter<String> adapter;

    /**
     * Checked state of each team member in the list
     * */
    private ArrayList<Boolean> mCheckboxList = new ArrayList<>();

    private SharedPreferences sharedPreferences;
    long employeeId;
    /**
     * Ids collected by validate from the checked rows and sent as the recipients of the
     * notification.
     */
    private ArrayList<Integer> selectedEmployeeIds = new ArrayList<>();
    private EditText etMessage;
    View rootView;
    /**
     * The parsed team list; its positions are the indexes used by mCheckboxList, by employees and
     * by each row's tags.
     */
    List<TeamEmployeeResponse> teamEmployeeResponses = null;
    private FloatingActionButton fab_notify;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_notify, container, false);


        // The Slide enter transition is set only from Lollipop on, where that platform class
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide ts = new Slide();
            setEnterTransition(ts);
        }

        // initialize runs before getTeamEmployees so that the request carries the stored employee
        // id.
        initialize();
        getTeamEmployees();

        mContacts = (RecyclerView) rootView.findViewById(R.id.rv_contacts);
        mContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        etMessage = (EditText) rootView.findViewById(R.id.edt_nofityMsg);

        mChipsView = (ChipsView) rootView.findViewById(R.id.cv_contacts);
        mChipsView.getEditText().setCursorVisible(true);
        mChipsView.setPadding(10,10,10,10);

        // Keeps the checkable list in sync with the chips and filters it by the typed text.
        mChipsView.setChipsListener(new ChipsView.ChipsListener() {
            @Override
            public void onChipAdded(ChipsView.Chip chip) {
                // A chip added from either the list or the chips field marks the matching employee
                // as checked.
                updateListItem(chip.getContact().getEmployeeInfoId(), true);

                for (ChipsView.Chip c : mChipsView.getChips()) {
                    Log.d("ChipList", "chip: " + c.toString());
                }
            }

            @Override
            public void onChipDeleted(ChipsView.Chip chip) {
                System.out.println(chip.getContact().toString());
                updateListItem(chip.getContact().getEmployeeInfoId(), false);
            }

            @Override
            public void onTextChanged(CharSequence text) {
                // Typing in the chips field narrows the list to names containing the typed text;
                // mAdapter stays null until the team has loaded.
                if (mAdapter != null && text != null)
                    mAdapter.filterItems(text);
            }
        });

        fab_notify = (FloatingActionButton) rootView.findViewById(R.id.fab_notify);
        fab_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate also fills selectedEmployeeIds, which sendNotification sends, so it has
                // to run first.
                if(validate()){
                    // The keyboard is hidden only when some view in the activity has focus.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    sendNotification();
                }


            }
        });
        return rootView;
    }

    private void getTeamEmployees() {
        try {

            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");

                mProgressDialog.setCancelable(false);
                String url = PeoplActiveApplication.getBaseServerUrl() + "employeeAPI/teamEmployees";
                System.out.println("EMP ID >>>>> " + employeeId);
                EmployeeInfoRequest employeeInfoRequest = new EmployeeInfoRequest();
                employeeInfoRequest.setEmployeeInfoId(employeeId);

                String empinfoRequest = new Gson().toJson(employeeInfoRequest);
                // Request code 1005 routes the reply to the team-list branch of onResponse.
                HttpAsync mProducerHttpASyncTask = new HttpAsync(url, empinfoRequest, 1005, "POST", NotifyFragment.this, mProgressDialog);
                mProducerHttpASyncTask.execute();

            } else {
                Utils.showErrorMsg(getActivity(), rootView, getResources().
                        getString(R.string.str_networkError), R.id.rel_notify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        System.out.println("-------- onResponse ---------");
        if(requestCode == 1005){
            teamEmployeeResponses = new ArrayList<>();

            Type type = new TypeToken<List<TeamEmployeeResponse>>(){}.getType();
            // The JSON array is parsed into team members, replacing the empty list made just
            // above.
            teamEmployeeResponses = new Gson().fromJson(response, type);

            if(teamEmployeeResponses!=null) {
                // ContactsAdapter reads teamEmployeeResponses in its constructor, so it is created
                // only after the list is set and non-null.
                mAdapter = new ContactsAdapter();
                mContacts.setAdapter(mAdapter);
            }
        } else if(requestCode == 1019){

            Log.d("","notify repsonse = "+response);
            BaseResponse model = new Gson().fromJson(response, BaseResponse.class);
            // Only a parsed reply with code 200 counts as sent; anything else shows the generic
            // error text.
            if(model!=null && model.getCode()==200){
                Utils.showErrorMsg(getActivity(),rootView,model.getMsg(),R.id.rel_notify);

                // The chip of each checked row is removed and every flag is reset, so the list,
                // the chips and mCheckboxList start empty for the next message.
                for (int i=0; i<mCheckboxList.size(); i++){
                    if(mCheckboxList.get(i)){
                        TeamEmployeeResponse teamEmployeeResponse = teamEmployeeResponses.get(i);
                        mChipsView.removeChipBy(teamEmployeeResponse);
                    }
                    mCheckboxList.set(i,false);
                }
                selectedEmployeeIds.clear();
                etMessage.getText().clear();
                mChipsView.getEditText().getText().clear();
                // Redraws the rows so that the cleared checkboxes show.
                mAdapter.notifyDataSetChanged();

            } else {
                Utils.showErrorMsg(getActivity(),rootView,getResources().
                        getString(R.string.str_empInfoError),R.id.rel_notify);
            }
        }

    }

    @Override
    public void onResponseError(String msg, int requestCode, int errorcode) {
        // Showing the message needs resources, so it happens only while the fragment is attached.
        if(isAdded()){
            System.out.println(TAG+" : onREsponseError --------");
            Utils.showErrorMsg(getActivity(), rootView, getResources().
                    getString(R.string.str_empInfoError), R.id.rel_notify);
        }
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initialize(){
        try {
            sharedPreferences = PeoplActiveApplication.getSharedPreferences();
            // The default is 0 when no id was stored; an exception is only printed and leaves
            // employeeId at 0.
            employeeId = sharedPreferences.getLong("employee_id", 0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * For CheckableView in RecyclerView
     * */
    @SuppressWarnings("RedundantIfStatement")
    public class ContactsAdapter extends RecyclerView.Adapter<CheckableContactViewHolder> {

        /**
         * Names currently shown, in display order.
         */
        private List<String> filteredList = new ArrayList<>();
        /**
         * For each shown row, its index in employees and teamEmployeeResponses.
         */
        private List<Integer> filteredIndexes = new ArrayList<>();

        public ContactsAdapter() {
            // Flags left by any earlier adapter are dropped, so mCheckboxList is rebuilt to match
            // the new list.
            mCheckboxList.clear();
            employees = new String[0];
            if(teamEmployeeResponses.size()>0) {
                // The first entry of the reply is removed from teamEmployeeResponses itself, so it
                // never becomes a row and every later index counts from the entry after it; a
                // reply of 5 entries gives 4 rows with indexes 0 to 3.
                teamEmployeeResponses.remove(0);
                AppLog.LogI("", teamEmployeeResponses.toString());
                employees = new String[teamEmployeeResponses.size()];
                for (int i = 0; i < teamEmployeeResponses.size(); i++) {
                    employees[i] = teamEmployeeResponses.get(i).getEmployeeName();
                    // Flags are appended to the list cleared above, so indexes stay aligned.
                    mCheckboxList.add(false);
                    filteredIndexes.add(i);
                }
            }
            // With an empty reply, employees stays a zero-length array and nothing is listed.
            Collections.addAll(filteredList, employees);
        }

        @Override
        public CheckableContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.item_checkable_listview, parent, false);
            return new CheckableContactViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CheckableContactViewHolder holder, int position) {
            holder.name.setText(filteredList.get(position));
            // The row's index in the unfiltered list, which teamEmployeeResponses and mCheckboxList share.
            int index = filteredIndexes.get(position);
            // With employees Asha, Ravi and Arun filtered by "ar", only Arun remains, so position
            // 0 maps to index 2 and the id and checkbox state come from entry 2.
            holder.employeeId.setText(""+teamEmployeeResponses.get(index).getEmployeeInfoId());

            // The tag carries that index; onClick reads it back as an index into
            // teamEmployeeResponses and mCheckboxList.
            holder.name.setTag(index);
            holder.selection.setTag(index);
            // Row views are reused, so the checkbox is always set from the stored flag rather than
            // left as it was.
            if(mCheckboxList.get(index)){
                holder.selection.setChecked(true);
            } else holder.selection.setChecked(false);
        }

        @Override
        public int getItemCount() {
            return filteredList.size();
        }

        public void filterItems(CharSequence s) {
            filteredList.clear();
            filteredIndexes.clear();
            if (TextUtils.isEmpty(s)) {
                Collections.addAll(filteredList, employees);
                for (int i = 0; i < employees.length; i++) {
                    filteredIndexes.add(i);
                }
            } else {
                for (int i = 0; i < employees.length; i++) {
                    String name = employees[i];
                    // Matching is a case-insensitive substring test with both sides trimmed, so "
                    // AR" matches "Arun".
                    if (name.toLowerCase().trim().contains(s.toString().trim().toLowerCase())) {
                        filteredList.add(name);
                        filteredIndexes.add(i);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the name's hash, so rows with different names mostly get
            // different types and RecyclerView keeps separate pools of row views for them.
            return Math.abs(filteredList.get(position).hashCode());
        }
    }

    /**
     * Each Contact can be selected, also handles onClick to add and remove contacts
     * from ChipsView
     */
    public class CheckableContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView name, employeeId;
        public final CheckBox selection;

        public CheckableContactViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_contact_name);
            employeeId  = (TextView) itemView.findViewById(R.id.tv_employeeId);
            selection = (CheckBox) itemView.findViewById(R.id.cb_contact_selection);
            selection.setOnClickListener(this);

            // The font is loaded from assets again for each holder created.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/Roboto-Light_0.ttf");
            name.setTypeface(typeface);
            employeeId.setTypeface(typeface);

            // A click anywhere on the row is forwarded to the checkbox through performClick, which
            // toggles it and then calls onClick below.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selection.performClick();
                }
            });
        }

        @Override
        public void onClick(View v) {
            String name1 = name.getText().toString();
            // The name's tag, set in onBindViewHolder, is the unfiltered index of this row's
            // employee.
            TeamEmployeeResponse teamEmployeeResponse = teamEmployeeResponses.get(Integer.parseInt(name.getTag()+""));
            // isChecked already reflects the toggle. Checking adds a chip with the employee as its
            // contact; the true flag is written by onChipAdded through updateListItem, not here.
            if (selection.isChecked()) {
                mChipsView.addChip(name1, "", teamEmployeeResponse);
            } else {
                selection.setChecked(false);
                mChipsView.removeChipBy(teamEmployeeResponse);
                // Unchecking clears the flag directly, using the checkbox's tag, which holds the
                // same index.
                mCheckboxList.set(Integer.parseInt(String.valueOf(v.getTag())), false);
            }
        }
    }

    private void updateListItem(long teamEmployeeResponse, boolean b) {

        // Every entry with a matching id is updated, not just the first, and then all rows are
        // redrawn.
        for(int i=0;i<teamEmployeeResponses.size();i++){
            if(teamEmployeeResponses.get(i).getEmployeeInfoId()==teamEmployeeResponse){
                mCheckboxList.set(i,b);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    private boolean validate() {
        // Rebuild the selection on every attempt so earlier failed attempts leave no duplicates.
        selectedEmployeeIds.clear();
        // If rows 0 and 2 are checked, the ids of entries 0 and 2 are added in that order.
        for(int i=0;i<mCheckboxList.size();i++){
            if(mCheckboxList.get(i)){
                // The long id is narrowed to int to fit the request's id list.
                selectedEmployeeIds.add((int)teamEmployeeResponses.get(i).getEmployeeInfoId());
            }
        }


        // The message is checked before the selection, so an empty message is reported even when
        // nobody is selected.
        if (etMessage.getText().toString().trim().isEmpty()) {
            Utils.showErrorMsg(getActivity(), rootView, getResources().
                    getString(R.string.enter_message), R.id.rel_notify);
            return false;
        } else if (selectedEmployeeIds.size()==0) {
            Utils.showErrorMsg(getActivity(), rootView, getResources().
                    getString(R.string.select_atleast_one), R.id.rel_notify);
            return false;
        }
        return true;
    }

    private void sendNotification() {
        try {

            if (Utils.isNetworkAvailable(getActivity())) {
                mProgressDialog = Utils.showProgressDialog(getActivity(), null, "Loading...");

                mProgressDialog.setCancelable(false);
                String url = PeoplActiveApplication.getBaseServerUrl() + "notificationAPI/brodcast";

                NotificationRequest employeeInfoRequest = new NotificationRequest();
                // The body carries the ids gathered by validate and the trimmed message; request
                // code 1019 routes the reply to the send branch of onResponse.
                employeeInfoRequest.setEmployeeids(selectedEmployeeIds);
                employeeInfoRequest.setMessage(etMessage.getText().toString().trim());

                String empinfoRequest = new Gson().toJson(employeeInfoRequest);
                HttpAsync mProducerHttpASyncTask = new HttpAsync(url, empinfoRequest, 1019, "POST",
                        NotifyFragment.this, mProgressDialog);
                mProducerHttpASyncTask.execute();
            } else {
                Utils.showErrorMsg(getActivity(), rootView, getResources().
                        getString(R.string.str_networkError), R.id.rel_notify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
