/*
 * Sends one multipart form POST in the background and reports the parsed result to a callback. The
 * constructor stores at most one of four request objects, chosen by its runtime type.
 * doInBackground picks the form layout from whichever one is set, adds image file parts and text
 * fields, and posts the body with OkHttp. onPreExecute shows the optional progress dialog, and
 * onPostExecute hides it before calling IBaseApiResponse with either the raw body or an error.
 * setContext must be called before execute when an ExpenseVo or EventVo carries image Uris, since
 * their paths are resolved through that context.
 */
package com.cc.peoplactive.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.cc.peoplactive.base.IBaseApiResponse;
import com.cc.peoplactive.request.AssetAssignRequest;
import com.cc.peoplactive.request.ExpenseVo;
import com.cc.peoplactive.request.MultipleExpense;
import com.cc.peoplactive.response.BaseResponse;
import com.cc.peoplactive.response.EventVo;
import com.cc.peoplactive.response.TimelineEventVo;
import com.cc.peoplactive.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each instance runs once as an AsyncTask; the Void params are unused, and the String result is
 * the raw response body, or null on failure.
 */
public class OkHttpNetwork extends AsyncTask<Void, Void, String>{
	
	static String TAG = "OkHttpNetwork";
	private String mUrl;
	private int mUrlCode;
	private String mResponse = null;
	private ProgressDialog mProgressDialog;
	private Context context;
	private IBaseApiResponse iBaseApiResponse;

	private ExpenseVo expenseVo;
	private EventVo eventVo;
	private TimelineEventVo timelineEventVo;
	private AssetAssignRequest assetAssignRequest;
	/**
	 * Static, so shared by every instance; each file branch sets it immediately before passing it
	 * to RequestBody.create.
	 */
	private static MediaType MEDIA_TYPE;

	/**
	 * Only the first matching instanceof check stores requestPojo; any other type, or null, leaves
	 * all four request fields null. urlCode is handed back unchanged in onResponse, so the caller
	 * can tell which request answered.
	 */
	public OkHttpNetwork(String mUrl, Object requestPojo,int urlCode, IBaseApiResponse iBaseApiResponse, ProgressDialog mProgressDialog) {

		this.mUrl = mUrl;

		if (requestPojo instanceof ExpenseVo) {
			this.expenseVo = (ExpenseVo) requestPojo;
		} else if(requestPojo instanceof EventVo){
			this.eventVo = (EventVo) requestPojo;
		} else if(requestPojo instanceof TimelineEventVo){
			this.timelineEventVo = (TimelineEventVo) requestPojo;
		} else if(requestPojo instanceof AssetAssignRequest){
			this.assetAssignRequest = (AssetAssignRequest) requestPojo;
		}
		this.mUrlCode = urlCode;
		this.iBaseApiResponse = iBaseApiResponse;
		if (mProgressDialog != null) {
			this.mProgressDialog = mProgressDialog;
		}
	}

	/**
	 * Used only for the ExpenseVo invoice Uris and the EventVo image Uris, which go through
	 * Utils.getImageFilePath; the other branches read Uri.getPath() directly.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground starts, so the dialog stays up for the whole
		// upload.
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		RequestBody body = null;

		try {
			// FORM makes the body multipart/form-data; each branch below adds its parts to this
			// one builder before build().
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

			// The branches are tried in this fixed order, but the constructor stores at most one
			// object, so at most one of them applies.
			if(expenseVo != null) {
				if(expenseVo.getInvoiceUriList() != null && expenseVo.getInvoiceUriList().size() > 0){
					for (int i = 0; i < expenseVo.getInvoiceUriList().size(); ++i) {
						File file = new File(Utils.getImageFilePath(context, expenseVo.getInvoiceUriList().get(i)));
						// Files missing on disk are skipped without notice, so the request can
						// carry fewer images than Uris. The extension check is case sensitive and
						// reads the Uri text, so .../receipt.png gives image/png, while
						// receipt.PNG or receipt.jpg both give image/jpeg.
						if (file.exists()) {
							// Pick the media type from the file extension
							MEDIA_TYPE = MediaType.parse(expenseVo.getInvoiceUriList().get(i).toString().endsWith("png") ? "image/png" : "image/jpeg");
							builder.addFormDataPart("expenseImages", file.getName(), RequestBody.create(MEDIA_TYPE, file));
						}
					}
				} else {
					// An empty or null list still sends an expenseImages field with an empty
					// value, so the key is present in this branch.
					builder.addFormDataPart("expenseImages", "");
				}

				if (expenseVo.getMultipleExpense() != null) {
					Gson gson = new GsonBuilder().create();
					// Gson turns the list into a JSON array string, e.g. two entries become
					// [{...},{...}], and the whole array is sent as one text part.
					JsonArray tagsObj = gson.toJsonTree(expenseVo.getMultipleExpense()).getAsJsonArray();
					String tagsString = tagsObj.toString();
					builder.addFormDataPart("multipleExpense", tagsString);
				} else {
					builder.addFormDataPart("multipleExpense", "");
				}

				// Unlike multipleExpense, which sends [] for an empty list, an empty invoiceURL
				// list is sent as an empty string.
				if (expenseVo.getInvoiceURL() != null && expenseVo.getInvoiceURL().size() > 0) {
					Gson gson = new GsonBuilder().create();
					JsonArray tagsObj = gson.toJsonTree(expenseVo.getInvoiceURL()).getAsJsonArray();
					String tagsString = tagsObj.toString();
					builder.addFormDataPart("invoiceURL", tagsString);
				} else {
					builder.addFormDataPart("invoiceURL", "");
				}

				// Each photo becomes its own part named by its expImageId, so an entry with id X
				// and two photos adds two parts both named X. These paths come from Uri.getPath(),
				// not Utils.getImageFilePath.
				if (expenseVo.getCapturedImages() != null && expenseVo.getCapturedImages().size() > 0) {

					for (int i = 0; i < expenseVo.getMultipleExpense().size(); ++i) {
						// Each captured-image list is looked up by the expImageId of each
						// multipleExpense entry, and that id also names the form
						// field. So multipleExpense must be non-null.
						ArrayList<Uri> capturedImages = expenseVo.getCapturedImages().get(expenseVo.getMultipleExpense().get(i).getExpImageId());
						if (capturedImages != null && capturedImages.size() > 0) {
							for (int j = 0; j < capturedImages.size(); ++j) {
								File file = new File(capturedImages.get(j).getPath());
								if (file.exists()) {
									// Pick the media type from the file extension
									MEDIA_TYPE = MediaType.parse(capturedImages.get(j).toString().endsWith("png") ? "image/png" : "image/jpeg");
									builder.addFormDataPart(expenseVo.getMultipleExpense().get(i).getExpImageId(), file.getName(), RequestBody.create(MEDIA_TYPE, file));
								}
							}
						}
					}
				}

				// The text fields are appended after all file parts, and their order in the body
				// follows this call order.
				body = builder.addFormDataPart("employeeInfoId", expenseVo.getEmployeeInfoId())
						.addFormDataPart("expenseTypeId", expenseVo.getExpenseTypeId())
						.addFormDataPart("conveyanceType", expenseVo.getConveyanceType())
						.addFormDataPart("clientProjectName", expenseVo.getClientProjectName())
						.addFormDataPart("expenseDate", expenseVo.getExpenseDate())
						.addFormDataPart("from", expenseVo.getFrom())
						.addFormDataPart("to", expenseVo.getTo())
						.addFormDataPart("kms", expenseVo.getKms())
						.addFormDataPart("amount", expenseVo.getAmount())
						.addFormDataPart("teamMembers", expenseVo.getTeamMembers())
						.addFormDataPart("details", expenseVo.getDetails())
						.addFormDataPart("suggestedPaymentDate", expenseVo.getSuggestedPaymentDate())
						.addFormDataPart("expenseDetailId", expenseVo.getExpenseDetailId())
						.build();
			}
			else if(eventVo != null)
			{
				if(eventVo.getImageUris() != null && eventVo.getImageUris().size() > 0){
					for (int i = 0; i < eventVo.getImageUris().size(); ++i) {
						File file = new File(Utils.getImageFilePath(context, eventVo.getImageUris().get(i)));
						if (file.exists()) {
							// Pick the media type from the file extension
							MEDIA_TYPE = MediaType.parse(eventVo.getImageUris().get(i).toString().endsWith("png") ? "image/png" : "image/jpeg");
							builder.addFormDataPart("userImages", file.getName(), RequestBody.create(MEDIA_TYPE, file));
						}
					}
				} else {
					builder.addFormDataPart("userImages", "");
				}

				// The numeric ids are converted to strings because addFormDataPart takes only
				// String values.
				body = builder.addFormDataPart("eventId", Integer.toString(eventVo.getEventId()))
						.addFormDataPart("employeeInfoId", Long.toString(eventVo.getEmployeeInfoId()))
						.build();
			}
			else if(timelineEventVo != null)
			{
				// Same layout as the event branch, but keyed by eventassigndetailid, and the file
				// paths come straight from Uri.getPath().
				if(timelineEventVo.getImageUris() != null && timelineEventVo.getImageUris().size() > 0){
					for (int i = 0; i < timelineEventVo.getImageUris().size(); ++i) {
						File file = new File(timelineEventVo.getImageUris().get(i).getPath());
						if (file.exists()) {
							// Pick the media type from the file extension
							MEDIA_TYPE = MediaType.parse(timelineEventVo.getImageUris().get(i).toString().endsWith("png") ? "image/png" : "image/jpeg");
							builder.addFormDataPart("userImages", file.getName(), RequestBody.create(MEDIA_TYPE, file));
						}
					}
				} else {
					builder.addFormDataPart("userImages", "");
				}

				body = builder.addFormDataPart("eventassigndetailid", timelineEventVo.getEventassigndetailid())
						.addFormDataPart("employeeInfoId", Long.toString(timelineEventVo.getEmployeeInfoId()))
						.build();
			}
			else if(assetAssignRequest != null && !assetAssignRequest.isAdminAction()) {
				if (assetAssignRequest.getImageUriList() != null && assetAssignRequest.getImageUriList().size() > 0) {
					for (int i = 0; i < assetAssignRequest.getImageUriList().size(); ++i) {
						File file = new File(assetAssignRequest.getImageUriList().get(i).getPath());
						if (file.exists()) {
							// Pick the media type from the file extension
							MEDIA_TYPE = MediaType.parse(assetAssignRequest.getImageUriList().get(i).toString().endsWith("png") ? "image/png" : "image/jpeg");
							builder.addFormDataPart("assetImage", file.getName(), RequestBody.create(MEDIA_TYPE, file));
						}
					}
				} else {
					builder.addFormDataPart("assetImage", "");
				}

				body = builder.addFormDataPart("employeeInfoId", Long.toString(assetAssignRequest.getEmployeeInfoId()))
						.addFormDataPart("assetId", Integer.toString(assetAssignRequest.getAssetId()))
						.addFormDataPart("ownerEmployeeInfoId", Integer.toString(assetAssignRequest.getOwnerEmployeeInfoId()))
						.addFormDataPart("assetProductCodeId", Integer.toString(assetAssignRequest.getAssetProductCodeId()))
						.addFormDataPart("returnedDate", assetAssignRequest.getReturnDate())
						.addFormDataPart("reviewTerm", Integer.toString(assetAssignRequest.getReviewTerm()))
						.addFormDataPart("assignedDate", assetAssignRequest.getAssignedDate())
						.addFormDataPart("isReturnable", Boolean.toString(assetAssignRequest.isReturnable()))
						.addFormDataPart("productCode", assetAssignRequest.getProductCode())
						.addFormDataPart("comment", assetAssignRequest.getComment())
						.addFormDataPart("assetsName", assetAssignRequest.getAssetName())
						.build();

			}
			else if(assetAssignRequest != null && assetAssignRequest.isAdminAction()) {
				if(assetAssignRequest.getReviewImages() != null && assetAssignRequest.getReviewImages().size() > 0){
					for (int i = 0; i < assetAssignRequest.getReviewImages().size(); ++i) {
						File file = new File(assetAssignRequest.getReviewImages().get(i).getPath());
						if (file.exists()) {
							// Pick the media type from the file extension
							MEDIA_TYPE = MediaType.parse(assetAssignRequest.getReviewImages().get(i).toString().endsWith("png") ? "image/png" : "image/jpeg");
							builder.addFormDataPart("reviewImages", file.getName(), RequestBody.create(MEDIA_TYPE, file));
						}
					}
				} else {
					builder.addFormDataPart("reviewImages", "");
				}

				// A null nextReviewDate is replaced by an empty string here, while the other text
				// getters in this method are passed through as they are.
				if(assetAssignRequest.getNextReviewDate() != null){
					builder.addFormDataPart("nextReviewDate", assetAssignRequest.getNextReviewDate());
				} else {
					builder.addFormDataPart("nextReviewDate", "");
				}

				body = builder.addFormDataPart("employeeInfoId", Long.toString(assetAssignRequest.getEmployeeInfoId()))
						.addFormDataPart("assetId", Integer.toString(assetAssignRequest.getAssetId()))
						.addFormDataPart("ownerEmployeeInfoId", Integer.toString(assetAssignRequest.getOwnerEmployeeInfoId()))
						.addFormDataPart("assetAssignedId", Integer.toString(assetAssignRequest.getAssetAssignedId()))
						.addFormDataPart("remarks", assetAssignRequest.getRemarks())
						.addFormDataPart("reviewTerm", Integer.toString(assetAssignRequest.getReviewTerm()))
						.addFormDataPart("adminAction", Integer.toString(assetAssignRequest.getAdminAction()))
						.addFormDataPart("productCode", assetAssignRequest.getProductCode())
						.build();

			}

			// The call runs synchronously, which is allowed because doInBackground runs off the UI
			// thread; a new OkHttpClient is created for each task.
			Request request = new Request.Builder().url(mUrl).post(body).build();
			OkHttpClient client = new OkHttpClient();
			Response response = client.newCall(request).execute();
			// The body is read whatever the HTTP status, so a non-2xx reply still reaches
			// onPostExecute, where success is judged by the JSON code field.
			mResponse = response.body().string();
			Log.i(TAG, "responseStr : " + mResponse);

		} catch (UnknownHostException | UnsupportedEncodingException e) {
			Log.e(TAG, "okhttp Error: " + e.getLocalizedMessage());
		} catch (Exception e) {
			Log.e(TAG, "okhttp Other Error: " + e.getLocalizedMessage());
		}
		return mResponse;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// The isShowing() check avoids dismissing a dialog that is already closed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		System.out.println("mResponse   >>>> "+mResponse);
		try {
			Gson gSon = new Gson();
			// Gson returns null for a null string, so a failed request takes the else branch, and
			// a body that is not valid JSON throws into the catch. For example, {"code":200,...}
			// calls onResponse with the whole raw body, while {"code":401} gives the error
			// callback.
			BaseResponse baseRes = (BaseResponse) gSon.fromJson(mResponse, BaseResponse.class);

			if (baseRes != null && baseRes.getCode() == 200) {
				iBaseApiResponse.onResponse(mResponse, mUrlCode);
			} else {
				// Every failure (no body, a code other than 200, or a parse error) reports this
				// same message with 1 and 2.
				iBaseApiResponse.onResponseError("Something went wrong, try again.", 1, 2);
			}

		} catch (Exception e) {
			Log.e(TAG, "jsonEx = " + e.getMessage());
			iBaseApiResponse.onResponseError("Something went wrong, try again.", 1, 2);
		}
	}
}
