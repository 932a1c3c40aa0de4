/*
 * Covers the reimbursement screens at drawer position 5 for two employees and a team lead: own
 * claims split by paid state, details, new claims with invoices, validation, editing, deleting,
 * and the lead's approval tab. Steps go through Host commands, and results are checked on the
 * screen text and in the server's "expenses" list, read by id or as its newest entry. Several
 * tests change a stored claim's status code or an employee's lead directly to stand for a change
 * made elsewhere, then check that the server refuses the action the open screen still offers.
 */
package com.cc.peoplactive.expense;

import android.view.View;
import android.widget.ListView;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.R;
import com.cc.peoplactive.response.ExpenseResponseVo;
import com.cc.peoplactive.view.AddExpenseActivity;
import com.cc.peoplactive.view.ExpenseDetailsActivity;
import com.cc.peoplactive.view.TimeLineImagesActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ExpenseTest extends AppTest {
    /**
     * Image files from the stub server's file folder, picked as invoices.
     */
    private static final String INVOICE = "stubs/server/files/invoice_taxi.png", OTHER_INVOICE = "stubs/server/files/invoice_meal.png";

    private void openExpenses(String email, String password) throws Exception {
        signIn(email, password);
        run("menu home", "item fnd_rvDrawerList 5");
    }

    /** The team list's claims as "name | status | type", the rows below the screen's edge too. */
    private String teamRows() {
        ListView list = (ListView) host.find("listView_ApproveExp");
        StringBuilder rows = new StringBuilder();
        // Items that are not ExpenseResponseVo are skipped; each claim gives one line ending in a
        // newline, so no claims give an empty string.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof ExpenseResponseVo) {
                ExpenseResponseVo v = (ExpenseResponseVo) o;
                rows.append(v.getEmployeeName()).append(" | ").append(v.getExpenseStatus()).append(" | ").append(v.getExpenseType()).append('\n');
            }
        }
        return rows.toString();
    }

    private static JsonObject claim(long id) {
        // The first stored claim with this expenseDetailId; the delete test expects null once the
        // claim is gone.
        return Server.get().state.first("expenses", "expenseDetailId", id);
    }

    private static JsonObject newest() {
        JsonArray all = Server.get().state.list("expenses");
        // The newest claim is the last element of the list; an empty list would throw here.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void ownReimbursementsAreSplitIntoUnpaidAndPaid() throws Exception {
        openExpenses("arjun.mehta@example.com", "arjun123");
        String unpaid = screen();
        assertTrue(unpaid, unpaid.contains("Conveyance | Pending | Acme Retail | Amount:  | Rs. 420.0 | 02 Dec 2026"));
        assertTrue(unpaid.contains("Meal | Approved by TL") && unpaid.contains("Rejected by TL") && !unpaid.contains("Paid |"));
        // The switch moves from unpaid to paid claims, where no pending claim is left to see.
        run("tap ell_switchUnpaid");
        String paid = screen();
        assertTrue(paid, paid.contains("Client Billable | Paid | Zenith Bank") && !paid.contains("Pending"));
    }

    @Test
    public void aRowOpensItsDetailsWithTheSectionsOfItsTypeAndItsInvoices() throws Exception {
        openExpenses("meera.iyer@example.com", "meera123");
        // Row 0 is a multiple-expense claim: its section rows are listed and the single-amount
        // field is absent.
        run("item ell_lvExpenseList 0");
        assertEquals(ExpenseDetailsActivity.class, host.top().getClass());
        String multiple = screen();
        assertTrue(multiple, multiple.contains("Onsite visit, Pune") && multiple.contains("[0] | Hotel | 3200.0 Rs.") && multiple.contains("[1] | Parking | 150.0 Rs."));
        assertFalse(multiple.contains("aedl_tvExpenseAmountValue"));
        // Tapping a section row opens that section's invoice in the image viewer.
        run("item aedl_lvMultiEx 0");
        assertEquals(TimeLineImagesActivity.class, host.top().getClass());
        // Two backs leave the viewer and the details; row 1 then shows a suggested date and one
        // invoice.
        run("back", "back", "item ell_lvExpenseList 1");
        assertTrue(screen().contains("aedl_tvSuggestedDateValue AppCompatTextView \"20 Dec 2026\""));
        run("tap aedl_btnViewInvoice");
        assertTrue(screen().contains("1 of 1"));
    }

    @Test
    public void aNewClaimIsSentWithItsInvoicesAndListed() throws Exception {
        openExpenses("arjun.mehta@example.com", "arjun123");
        // Type 1 with conveyance item 3 is sent as "Taxi", and the two invoices are picked one
        // request at a time.
        run("tap fab_addExpense", "item ael_spExpenseType 1", "tap ael_tvExpenseDate", "date 2026-12-10", "item ael_spConveyanceType 3",
                "type ael_etClientProject Acme Retail", "type ael_etConvFrom Office", "type ael_etConvTo Airport", "type ael_etConvKm 31",
                "type ael_etConvAmount 780", "tap ael_btnUploadInvoice", "pick " + INVOICE, "tap ael_btnUploadInvoice", "pick " + OTHER_INVOICE,
                "tap ael_btnGenerate");
        assertTrue(screen().contains("Reimbursement submitted successfully."));
        JsonObject sent = newest();
        assertEquals("Taxi", sent.get("conveyanceType").getAsString());
        // The picked date is stored at midnight in ISO local form.
        assertEquals("2026-12-10T00:00:00", sent.get("expenseDate").getAsString());
        assertEquals(2, sent.getAsJsonArray("expenseImages").size());
        run("back");
        assertTrue(screen().contains("[0] | Conveyance | Pending | Acme Retail | Amount:  | Rs. 780.0 | 10 Dec 2026"));
    }

    @Test
    public void invoicesSurviveTheViewerAndEachRowOfAMultipleClaimSendsItsOwn() throws Exception {
        openExpenses("arjun.mehta@example.com", "arjun123");
        // Both files go in one pick, which Host answers with ClipData, and the trip to the viewer
        // and back must keep both.
        run("tap fab_addExpense", "item ael_spExpenseType 4", "tap ael_tvExpenseDate", "date 2026-12-14", "type ael_etClientProject Acme Retail",
                "type ael_etTeamMembers Arjun, Meera", "type ael_etMealAmount 640", "tap ael_btnUploadInvoice", "pick " + INVOICE + " " + OTHER_INVOICE,
                "tap ael_btnViewInvoice", "back", "tap ael_btnGenerate");
        assertEquals(2, newest().getAsJsonArray("expenseImages").size());
        // #11, #21, #201, #401 and #200001 are ids of views the form makes at run time, printed as
        // #ID on the screen; the section amounts 2800 and 350 add up to the 3150 checked below.
        run("item ael_spExpenseType 7", "tap ael_tvExpenseDate", "date 2026-12-12", "type ael_etClientProject Zenith Bank",
                "type ael_etMultiDetails Onsite, Mumbai", "type #11 Hotel", "type #201 2800", "tap ael_tvAddMore", "type #21 Lunch", "type #401 350",
                "tap #200001", "tap \"Upload Invoice\"", "pick " + INVOICE, "tap ael_btnGenerate");
        JsonObject multiple = newest();
        assertEquals(3150.0, multiple.get("amount").getAsDouble(), 0);
        JsonArray rows = multiple.getAsJsonArray("multipleExpense");
        // Only the second section got an invoice, through its own upload button, so the first
        // section's invoiceList is empty.
        assertEquals(0, rows.get(0).getAsJsonObject().getAsJsonArray("invoiceList").size());
        assertEquals(1, rows.get(1).getAsJsonObject().getAsJsonArray("invoiceList").size());
    }

    @Test
    public void aClaimWithoutDateOrInvoiceIsNotSent() throws Exception {
        openExpenses("arjun.mehta@example.com", "arjun123");
        // before lets each refusal be checked as no new stored claim.
        int before = Server.get().state.list("expenses").size();
        run("tap fab_addExpense", "item ael_spExpenseType 5", "type ael_etClientProject Zenith Bank", "type ael_etClientBillDetails Courier",
                "type ael_etClientBillAmount 90", "tap ael_btnGenerate");
        // The date check comes before the invoice check: the first send stops at the missing date.
        assertTrue(screen().contains("Please add Expense Date."));
        run("tap \"Ok\"", "tap ael_tvExpenseDate", "date 2026-12-11", "tap ael_btnGenerate");
        assertTrue(screen().contains("Please upload an Invoice."));
        // Switching to type 2 and sending with no invoice adds a claim, so this type goes through
        // without one while type 5 did not.
        run("tap \"Ok\"", "item ael_spExpenseType 2", "type ael_etConvFrom Home", "type ael_etConvTo Office", "type ael_etConvKm 12",
                "type ael_etConvAmount 96", "tap ael_btnGenerate");
        assertEquals(before + 1, Server.get().state.list("expenses").size());
        assertEquals(2, newest().get("expenseTypeId").getAsInt());
        run("item ael_spExpenseType 8", "tap ael_tvExpenseDate", "date 2026-12-11", "type ael_etClientProject Internal",
                "type ael_etAccountDetails Advance", "type ael_etAccountAmount 500", "tap ael_btnUploadInvoice", "pick " + INVOICE, "tap ael_btnGenerate");
        assertTrue(screen().contains("Please add payment Date."));   // the form cleared after the last claim asks for it again
        // Still before + 1: the refused payment-date claim sent nothing.
        assertEquals(before + 1, Server.get().state.list("expenses").size());
    }

    @Test
    public void anEditableClaimIsEditedInPlaceKeepingItsInvoice() throws Exception {
        openExpenses("arjun.mehta@example.com", "arjun123");
        // The first row's edit icon opens the form filled from claim 1, with its one stored
        // invoice counted on the button.
        run("tap esrl_ivEditExpense");
        assertEquals(AddExpenseActivity.class, host.top().getClass());
        String form = screen();
        assertTrue(form, form.contains("Edit Reimbursement") && form.contains("ael_etConvTo AppCompatEditText \"Acme HQ\"") && form.contains("View Invoice (1)"));
        // Picking a new invoice adds to the kept one, and the stored claim ends with two images.
        run("type ael_etConvAmount 450", "tap ael_btnUploadInvoice", "pick " + INVOICE, "tap ael_btnGenerate");
        assertTrue(screen().contains("Reimbursement updated successfully."));
        JsonObject edited = claim(1);
        assertEquals(450.0, edited.get("amount").getAsDouble(), 0);
        assertTrue(edited.getAsJsonArray("expenseImages").get(0).getAsString().endsWith("/files/invoice_taxi.png"));
        assertEquals(2, edited.getAsJsonArray("expenseImages").size());
        // After the snackbar's action the list shows row 0 with the new amount of 450.0.
        run("tap snackbar_action");
        assertTrue(screen().contains("[0] | Conveyance | Pending | Acme Retail | Amount:  | Rs. 450.0"));
    }

    @Test
    public void aClaimIsDeletedOnlyAfterTheConfirmation() throws Exception {
        openExpenses("arjun.mehta@example.com", "arjun123");
        // Cancel keeps the claim on the server; only Ok deletes it.
        run("tap esrl_ivDeleteExpense");
        assertTrue(screen().contains("Are you sure you want to delete this Reimbursement?"));
        run("tap \"Cancel\"");
        assertTrue(claim(1) != null);
        run("tap esrl_ivDeleteExpense", "tap \"Ok\"");
        assertNull(claim(1));
        String list = screen();
        assertTrue(list, list.contains("Reimbursement deleted successfully.") && !list.contains("Rs. 420.0"));
    }

    @Test
    public void aClaimNoLongerEditableCannotBeEditedNorDeleted() throws Exception {
        openExpenses("arjun.mehta@example.com", "arjun123");
        ListView rows = (ListView) host.find("ell_lvExpenseList");
        // Only row 0, still editable, shows its edit and delete icons; row 1 hides them.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.esrl_llEditContainer).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.esrl_llEditContainer).getVisibility());
        claim(1).addProperty("expenseStatusCode", 102);   // the lead approves it while the list is open
        run("tap esrl_ivDeleteExpense", "tap \"Ok\"");
        String refused = screen();
        assertTrue(refused, refused.contains("This reimbursement can no longer be deleted."));
        assertTrue(claim(1) != null);
        // Status 101 is set back so the edit form opens, then 104 before sending, so the server
        // refuses the update and the amount stays 420.0.
        claim(1).addProperty("expenseStatusCode", 101);
        run("tap esrl_ivEditExpense", "type ael_etConvAmount 999");
        claim(1).addProperty("expenseStatusCode", 104);
        run("tap ael_btnGenerate");
        assertTrue(screen().contains("Something went wrong, try again."));
        assertEquals(420.0, claim(1).get("amount").getAsDouble(), 0);
    }

    @Test
    public void theLeadSeesTheTeamsClaimsPendingOrOtherForAllOrOneMember() throws Exception {
        openExpenses("priya.nair@example.com", "lead123");
        run("page expense_pager 1", "longitem listView_ApproveExp 0");
        // The lead's pending tab lists the team's pending claims in adapter order, one per member
        // here.
        assertEquals("Arjun Mehta | Pending | Conveyance\nMeera Iyer | Pending | Multiple Expenses\n", teamRows());
        assertTrue(screen().contains("[0] | Team Outing | Pending"));   // the lead's own claims, on the first tab
        // The breaks icon opens the member chooser; choosing one member and turning the switch
        // shows only that member's claims that are not pending.
        run("tap toolbar_ivAttendanceBreaks", "tap \"Meera Iyer\"", "tap eall_switchPending");
        assertEquals("Meera Iyer | Approved by Accounts | Accounts Payment\n", teamRows());
        run("tap toolbar_ivAttendanceBreaks", "tap \"All Employees\"");
        assertTrue(teamRows().contains("Arjun Mehta | Paid | Client Billable"));
    }

    @Test
    public void theLeadApprovesFromTheRowAndRejectsFromTheDetails() throws Exception {
        openExpenses("priya.nair@example.com", "lead123");
        // Approving from the row sets claim 1's stored status code to 102.
        run("page expense_pager 1", "tap elil_tvApproveExpense");
        assertTrue(screen().contains("Reimbursement approved."));
        assertEquals(102, claim(1).get("expenseStatusCode").getAsInt());
        run("tap eall_switchPending");
        String other = teamRows();
        assertTrue(other, other.contains("Arjun Mehta | Approved by TL | Conveyance") && other.contains("Meera Iyer | Approved by Accounts"));
        // Back on the pending view, row 0 is claim 5, rejected from its details with status code
        // 103.
        run("tap eall_switchPending", "item listView_ApproveExp 0", "tap aedl_btnRejectExpense");
        assertTrue(screen().contains("Reimbursement rejected."));
        assertEquals(103, claim(5).get("expenseStatusCode").getAsInt());
        run("back");
        // With both pending claims handled, the pending tab shows its empty message.
        assertTrue(screen().contains("No pending reimbursements to approve."));
    }

    @Test
    public void theLeadChangesOnlyPendingClaimsOfTheTeam() throws Exception {
        openExpenses("priya.nair@example.com", "lead123");
        run("page expense_pager 1");
        claim(1).addProperty("expenseStatusCode", 106);   // paid meanwhile
        // The row still shows claim 1 as pending; the server checks the stored status, refuses,
        // and leaves 106 in place.
        run("tap elil_tvRejectExpense");
        assertTrue(screen().contains("This reimbursement is no longer pending."));
        assertEquals(106, claim(1).get("expenseStatusCode").getAsInt());
        Server.get().state.employee(3).addProperty("teamLeadId", 2);   // Meera moved to another team
        // Claim 5 keeps status 101 because its owner's lead is now employee 2, not the signed-in
        // lead.
        run("item listView_ApproveExp 1", "tap aedl_btnApproveExpense");
        assertTrue(screen().contains("You can approve only your team's reimbursements."));
        assertEquals(101, claim(5).get("expenseStatusCode").getAsInt());
    }
}
