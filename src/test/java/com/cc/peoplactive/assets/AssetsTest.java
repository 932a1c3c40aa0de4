/*
 * Covers the asset screens opened from drawer row 7, checked against the test server's state. It
 * tests an employee's own assets and their history, status changes by Confirm and Return, image
 * viewing and reviews. It also tests the owner's view of her assets held by others, her inventory
 * by subcategory, and the assign and edit forms. Tests read the server's stored JSON through
 * Server.get().state to check what a request changed, and match screen() dumps where row fields
 * are joined by " | " and list items are indexed as "[n]". Each test calls openAssets first,
 * because it signs in and selects the pager tab.
 */
package com.cc.peoplactive.assets;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.view.AssetHistoryActivity;
import com.cc.peoplactive.view.AssetReviewActivity;
import com.cc.peoplactive.view.AssignAssetActivity;
import com.cc.peoplactive.view.TimeLineImagesActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AssetsTest extends AppTest {
    /**
     * Sample image picked as the upload in the review and assign forms.
     */
    private static final String PHOTO = "stubs/server/files/asset-review-1.png";

    /**
     * tab selects the assets_pager page. As the tests below use it, 0 shows the signed-in user's
     * own assets, 1 shows the assets she owns that others hold, and 2 shows her inventory.
     */
    private void openAssets(String email, String password, int tab) throws Exception {
        signIn(email, password);
        run("menu home", "item fnd_rvDrawerList 7", "page assets_pager " + tab);
    }

    /**
     * Returns the server's assignment record with that assetAssignedId. theStatusOnlyMovesForward
     * edits the returned object to change the server's record mid-test, and relies on that edit
     * reaching the server.
     */
    private static JsonObject assignment(long id) {
        return Server.get().state.first("assetAssignments", "assetAssignedId", id);
    }

    /**
     * Builds the step that answers a date picker with an ISO date, since LocalDate.toString()
     * gives yyyy-MM-dd.
     */
    private static String date(LocalDate day) {
        return "date " + day;
    }

    /** The screen shows each of these texts. */
    private void shows(String... texts) {
        // The dump is taken once and passed as the assertion message, so a failure prints what was
        // actually on screen.
        String s = screen();
        for (String t : texts) assertTrue(s, s.contains(t));
    }

    private List<String> viewerImages() {
        // Asserts that the image viewer is on top before reading the URL list it was started with.
        assertEquals(TimeLineImagesActivity.class, host.top().getClass());
        return host.top().getIntent().getStringArrayListExtra("imageUrlList");
    }

    @Test
    public void myAssetsShowWhatIHaveNowAndWhatIGaveBack() throws Exception {
        openAssets("arjun.mehta@example.com", "arjun123", 0);
        shows("| MON-001 | Owner: Priya Nair, Engineering Manager, Engineering | Assigned Date: 14 Dec",
                "| Status:  | Assigned | Remarks: - | Details: Second screen | Confirm");
        // The switch flips the list to returned assets: LAP-002 appears with its return date, and
        // MON-001, still held, drops out.
        run("tap all_switchAssign");
        String history = screen();
        assertTrue(history, history.contains("| LAP-002 | Owner: Priya Nair") && history.contains("Returned Date: 01 Jun"));
        assertTrue(history, history.contains("| Returned | Remarks: Returned in good condition") && !history.contains("MON-001"));
    }

    @Test
    public void confirmingAndAskingToReturnMoveTheStatusOn() throws Exception {
        openAssets("arjun.mehta@example.com", "arjun123", 0);
        run("tap \"Confirm\"");
        shows("Your request updated successfully.");
        run("tap \"OK\"");
        // Confirm stores status 2, shown as In use; Return then stores 3, shown as Return
        // requested.
        assertEquals(2, assignment(1).get("statusCode").getAsInt());
        shows("| In use | Remarks: - | Details: Second screen | Return");
        run("tap \"Return\"");
        assertEquals(3, assignment(1).get("statusCode").getAsInt());
        run("tap \"OK\"");
        // The trailing newline shows that nothing follows Details, so no Return button remains.
        shows("| Return requested | Remarks: - | Details: Second screen\n");
    }

    @Test
    public void theStatusOnlyMovesForward() throws Exception {
        openAssets("arjun.mehta@example.com", "arjun123", 0);
        assignment(1).addProperty("statusCode", 4);   // meanwhile the owner has taken the monitor back
        // The stored code is already 4, so the confirm ends in the generic error and the record
        // keeps 4.
        run("tap \"Confirm\"");
        shows("Something went wrong. Please try again later.");
        assertEquals(4, assignment(1).get("statusCode").getAsInt());
    }

    @Test
    public void anAssetsPhotosOpenInTheViewerOrAreSaidToBeMissing() throws Exception {
        openAssets("arjun.mehta@example.com", "arjun123", 0);
        // The first row (MON-001) has no photos, so a dialog appears instead of the viewer.
        run("tap alrl_ivAssetImages");
        shows("No image available!");
        run("tap \"Ok\"", "scroll all_lvAssetsList 1");
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) host.find("all_lvAssetsList");   // both rows may be in sight: row 1's own picture
        // getChildAt takes an index among the visible children, so adapter position 1 is offset by
        // the first visible position. Without the offset, the wrong row's picture would be clicked
        // when both rows are in view.
        list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(host.id("alrl_ivAssetImages")).performClick();
        host.settle();
        assertEquals(List.of("http://127.0.0.1:8090/files/asset-lap-001.png"), viewerImages());
    }

    @Test
    public void tappingAnAssetShowsItsReviews() throws Exception {
        openAssets("arjun.mehta@example.com", "arjun123", 0);
        // Row 1 is scrolled into view before it is tapped; it is LAP-001, whose reviews open in
        // AssetReviewActivity.
        run("scroll all_lvAssetsList 1", "item all_lvAssetsList 1");
        assertEquals(AssetReviewActivity.class, host.top().getClass());
        shows("aral_tvAssetName AppCompatTextView \"LAP-001\"",
                "[1] | Remarks: Screen and keyboard fine | Review Date: 05 Dec 2026 | View Image");
        // The review at index 1 carries View Image, and tapping it opens the viewer with that
        // review's single photo.
        run("item aral_rvReviews 1");
        assertEquals(List.of("http://127.0.0.1:8090/files/asset-review-1.png"), viewerImages());
    }

    @Test
    public void theOwnerSeesHerAssetsThatOthersHave() throws Exception {
        openAssets("priya.nair@example.com", "lead123", 1);
        shows("[0] | MON-001 | Assigned to: Arjun Mehta, Software Engineer, Engineering",
                "| LAP-001 | Assigned to: Arjun Mehta, Software Engineer, Engineering",
                "| In use | Remarks: Screen and keyboard fine | Details: For the billing project | Review | Return");
        // HSET-001 lies below the first two rows, so it only appears in the dump after scrolling.
        run("scroll all_lvAssetsList 2");
        shows("| HSET-001 | Assigned to: Meera Iyer, QA Engineer, Engineering");
    }

    @Test
    public void aReviewNeedsRemarksAndANextDateAfterToday() throws Exception {
        openAssets("priya.nair@example.com", "lead123", 1);
        // Counted before the form is tried, so the last assertion proves that neither rejected
        // submit added a review.
        int reviews = Server.get().state.list("assetReviews").size();
        run("tap \"Review\"", "tap ardl_tvSubmit");
        shows("Please enter remarks.");
        // Yesterday is entered on purpose to trip the rule that the next review date must come
        // after today.
        run("tap \"Ok\"", "type ardl_etRemarks Fine", "tap ardl_tvReviewDate", date(LocalDate.now().minusDays(1)), "tap ardl_tvSubmit");
        shows("Next review date must be greater than Today's date.");
        assertEquals(reviews, Server.get().state.list("assetReviews").size());
    }

    @Test
    public void theOwnerRecordsAReviewWithAPhoto() throws Exception {
        openAssets("priya.nair@example.com", "lead123", 1);
        LocalDate next = LocalDate.now().plusDays(10);
        // Before submitting, the preview shows the picked photo as a local file. After submitting,
        // the same review's image is a server URL under its files path.
        run("tap \"Review\"", "type ardl_etRemarks Keyboard cleaned", "tap ardl_tvReviewDate", date(next), "tap ardl_btnUploadPic", "pick " + PHOTO, "tap ardl_btnViewPic");
        assertTrue(new File(viewerImages().get(0)).isFile());
        run("back", "tap ardl_tvSubmit");
        shows("Your request updated successfully.");
        // The picked date is stored with a midnight time, i.e. the ISO date followed by T00:00:00.
        assertEquals(next + "T00:00:00", assignment(2).get("nextReviewDate").getAsString());
        // Reopening LAP-001 (row 1) lists the new review at index 2, after the earlier ones.
        run("tap \"OK\"", "item all_lvAssetsList 1", "item aral_rvReviews 2");
        assertTrue(viewerImages().get(0).startsWith("http://127.0.0.1:8090/files/"));
        run("back");
        shows("| Remarks: Keyboard cleaned | Review Date: ");
    }

    @Test
    public void theOwnerTakesAnAssetBack() throws Exception {
        openAssets("priya.nair@example.com", "lead123", 1);
        // HSET-001 is scrolled to, and Receive opens the ardl_ dialog for the remarks. Submitting
        // stores status 4 and the remarks on assignment 3, and the unit leaves this list.
        run("scroll all_lvAssetsList 2", "tap \"Receive\"", "type ardl_etRemarks With its case", "tap ardl_tvSubmit", "tap \"OK\"");
        assertEquals(4, assignment(3).get("statusCode").getAsInt());
        assertEquals("With its case", assignment(3).get("remarks").getAsString());
        assertFalse(screen().contains("HSET-001"));
        run("page assets_pager 2");
        // Taking the unit back makes Headset's available count equal its total of 1.
        shows("[2] | Headset | Total: 1 | Available: 1");
    }

    @Test
    public void editingAnAssignmentKeepsItsReturnDate() throws Exception {
        openAssets("priya.nair@example.com", "lead123", 1);
        // Row 1 is LAP-001 (assignment 2); its edit form loads the stored return date and review
        // term.
        run("scroll all_lvAssetsList 1", "tap alrl_ivEditAsset");
        assertEquals(AssignAssetActivity.class, host.top().getClass());
        shows("aaal_tvReturnDate AppCompatTextView \"Tue, 05/Oct/2027\"",
                "aaal_spReviewTerm AppCompatSpinner \"Monthly\"");
        // Spinner position 3 is stored as reviewTerm 3, while the return date and isReturnable
        // must come through the update unchanged.
        run("item aaal_spReviewTerm 3", "tap aaal_btnApply");
        shows("Assignment updated.");
        run("tap \"Ok\"");
        JsonObject a = assignment(2);
        assertEquals(3, a.get("reviewTerm").getAsInt());
        assertEquals("2027-10-05T00:00:00", a.get("returnedDate").getAsString());
        assertTrue(a.get("isReturnable").getAsBoolean());
        shows("| LAP-001 | Assigned to: Arjun Mehta, Software Engineer, Engineering | Assigned Date: 05 Oct | Return Date: 05 Oct");
    }

    @Test
    public void theInventoryShowsEachSubcategorysUnits() throws Exception {
        openAssets("priya.nair@example.com", "lead123", 2);
        // Laptop has three units and LAP-001 is assigned, so two are available: LAP-002 and
        // LAP-003.
        shows("[0] | Laptop | Total: 3 | Available: 2");
        run("item mafl_rvMyAssets 0");
        shows("asdl_tvTitle AppCompatTextView \"Laptop\"",
                "[0] | LAP-002 | Assign | History\n      [1] | LAP-003 | Assign | History");
        // The switch flips the dialog from available units to assigned ones, with their holder.
        run("tap asdl_switchAvailable");
        shows("[0] | LAP-001 | Arjun Mehta, Software Engineer, Engineering | History");
    }

    @Test
    public void theOwnerAssignsAnAvailableUnit() throws Exception {
        openAssets("priya.nair@example.com", "lead123", 2);
        run("item mafl_rvMyAssets 0", "tap \"Assign\"");
        shows("aaal_actvProductCode AppCompatAutoCompleteTextView \"LAP-002\"");
        run("type aaal_actvEmp Meera Iyer", "type aaal_etAssetName ThinkPad T14", "type aaal_etAssetComment For testing",
                "tap aaal_tvAssignDate", date(LocalDate.now()), "tap aaal_tvReturnDate", date(LocalDate.now().plusYears(1)),
                "item aaal_spReviewTerm 3", "tap aaal_btnUploadPic", "pick " + PHOTO, "tap aaal_btnViewPic");
        assertTrue(new File(viewerImages().get(0)).isFile());
        run("back", "tap aaal_btnApply");
        shows("LAP-002 assigned to Meera Iyer.");
        run("tap \"Ok\"");
        // The new record is assignment 5, and Meera Iyer is stored as employeeInfoId 3.
        JsonObject a = assignment(5);
        assertEquals(3, a.get("employeeInfoId").getAsInt());
        assertEquals("ThinkPad T14", a.get("assetsName").getAsString());
        // With today as the assign date and review term position 3, the next review lands 90 days
        // later: an assignment made on day 0 is next reviewed on day 90.
        assertEquals(LocalDate.now().plusDays(90) + "T00:00:00", a.get("nextReviewDate").getAsString());
        assertTrue(a.getAsJsonArray("assetImages").get(0).getAsString().startsWith("http://127.0.0.1:8090/files/"));
        // Assigning LAP-002 drops Laptop's available count from 2 to 1, leaving only LAP-003 in
        // the available list.
        shows("[0] | Laptop | Total: 3 | Available: 1");
        run("item mafl_rvMyAssets 0");
        shows("(1 rows)\n      [0] | LAP-003 | Assign | History");
        run("tap asdl_tvCancel", "page assets_pager 1");
        shows("[0] | LAP-002 | Assigned to: Meera Iyer, QA Engineer, Engineering");
    }

    @Test
    public void theAssignFormAsksForAnEmployeeAndAPhoto() throws Exception {
        openAssets("priya.nair@example.com", "lead123", 2);
        run("item mafl_rvMyAssets 0", "tap \"Assign\"", "tap aaal_btnApply");
        shows("Please select an Employee.");
        run("tap \"Ok\"", "type aaal_actvEmp Meera Iyer", "tap aaal_tvAssignDate", date(LocalDate.now()),
                "tap aaal_switchReturnable", "item aaal_spReviewTerm 1", "tap aaal_btnApply");
        shows("Please add at least one image of the Asset.");
        // The assignment table still holds four records, so neither failed Apply created one.
        assertEquals(4, Server.get().state.list("assetAssignments").size());
    }

    @Test
    public void aUnitsHistoryListsItsAssignments() throws Exception {
        openAssets("priya.nair@example.com", "lead123", 2);
        run("item mafl_rvMyAssets 0", "tap \"History\"");
        assertEquals(AssetHistoryActivity.class, host.top().getClass());
        // The history row shows LAP-002's returned assignment with its remarks; opening it lists
        // that assignment's review.
        shows("aahl_tvAssetName AppCompatTextView \"LAP-002\"",
                "[0] | Assigned to: Arjun Mehta, Software Engineer, Engineering | Assigned Date: 02 Jun | Returned Date: 01 Jun | Remarks: Returned in good condition");
        run("item aahl_rvMyAssets 0");
        shows("[0] | Remarks: Returned in good condition | Review Date: 01 Jun 2026");
    }
}
