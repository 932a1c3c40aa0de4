/*
 * Checks the ticket screens at drawer entry 4: the signed-in user's ticket list, raising a ticket,
 * the form's required fields and reopening a resolved ticket. Assertions read either the screen
 * text or single rows built straight from the list's adapter, and compare them with the tickets in
 * Server.get().state. One test changes a ticket's status there after the form is open, so that the
 * server refuses.
 */
package com.cc.peoplactive.tickets;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.peoplactive.AppTest;
import com.cc.peoplactive.R;
import com.cc.peoplactive.view.AddTicketActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TicketTest extends AppTest {
    /**
     * Reads the field as a string from the first server ticket with that ticketDetailId, so checks
     * see what the server stored rather than what the app shows.
     */
    private String ticket(int id, String field) {
        return ((JsonObject) Server.get().state.first("tickets", "ticketDetailId", id)).get(field).getAsString();
    }

    /** Row n of the ticket list as the list draws it (rows below the screen's edge too). */
    private View row(int n) {
        // Passing no view to recycle makes the adapter build a fresh row from its current data,
        // whatever is scrolled into view.
        ListView list = (ListView) host.find("tll_lvTicketList");
        return list.getAdapter().getView(n, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myTicketsAreListedNewestFirstWithTheirStatus() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        run("menu home", "item fnd_rvDrawerList 4");
        String s = screen();
        // Rows run newest first, TKT-0003 before TKT-0002. The pending row 0 hides the reopen
        // control, while the resolved TKT-0001 at row 2 must show it.
        assertTrue(s, s.contains("[0] | TKT-0003 | Pending | 14 Dec | Access card | Category: | Admin | Priority: | Low | Details: | Access card does not open the 3rd floor."));
        assertTrue(s, s.contains("[1] | TKT-0002 | InProgress | 02 Dec | Payroll query | Category: | HR | Priority: | Medium"));
        assertEquals(View.GONE, row(0).findViewById(R.id.tlil_tvTicketReopen).getVisibility());
        assertEquals("TKT-0001 Resolved 20 Nov VPN", text(row(2), R.id.tlil_tvTicketId) + " " + text(row(2), R.id.tlil_tvTicketStatus) + " "
                + text(row(2), R.id.tlil_tvTicketDate) + " " + text(row(2), R.id.tlil_tvIssueTypeValue));
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.tlil_tvTicketReopen).getVisibility());
    }

    @Test
    public void aNewUserWithoutTicketsIsToldSo() throws Exception {
        // Both flags are set on employee 4's server record before sign-in, so they are in place
        // when that user signs in. That user has no tickets.
        Server.get().state.employee(4).addProperty("orientationViewed", true);
        Server.get().state.employee(4).addProperty("policyRead", true);
        signIn("rohan.das@example.com", "rohan123");
        run("menu home", "item fnd_rvDrawerList 4");
        assertTrue(host.find("tll_tvNoTickets").isShown());
    }

    @Test
    public void aTicketIsRaisedAndListedOnReturn() throws Exception {
        signIn("meera.iyer@example.com", "meera123");
        // Spinner positions pick category 3, issue type 2 and priority 1. The server holds four
        // tickets (the next test relies on that count), so the new one is TKT-0005, with that
        // issue type stored as ticketTypeId 7.
        run("menu home", "item fnd_rvDrawerList 4", "tap fab_addTicket", "item atl_spCategoryType 3", "item atl_spIssueType 2",
                "item atl_spPriority 1", "type atl_etDetails My desk has no monitor.", "tap atl_btnGenerate");
        assertTrue(screen().contains("Your ticket TKT-0005 has been generated."));
        assertEquals("7", ticket(5, "ticketTypeId"));
        run("tap \"OK\"");
        assertTrue(screen().contains("[0] | TKT-0005 | Pending"));
        assertTrue(screen().contains("| Seating | Category: | Admin | Priority: | High | Details: | My desk has no monitor."));
    }

    @Test
    public void aTicketWithAFieldMissingIsRefusedWithItsMessageAndNotSent() throws Exception {
        signIn("meera.iyer@example.com", "meera123");
        run("menu home", "item fnd_rvDrawerList 4", "tap fab_addTicket", "tap atl_btnGenerate");
        assertTrue(screen().contains("Please select Category."));
        run("tap \"OK\"", "item atl_spCategoryType 1", "tap atl_btnGenerate");
        assertTrue(screen().contains("Please select Issue type."));
        run("tap \"OK\"", "item atl_spIssueType 1", "tap atl_btnGenerate");
        assertTrue(screen().contains("Please select the priority."));
        // Details made only of spaces count as not entered. A count still at 4 shows that none of
        // the four submits sent a ticket.
        run("tap \"OK\"", "item atl_spPriority 3", "type atl_etDetails   ", "tap atl_btnGenerate");
        assertTrue(screen().contains("Please enter Issue details."));
        assertEquals(4, Server.get().state.list("tickets").size());
    }

    @Test
    public void aResolvedTicketIsReopenedAndTheFormIsFreeForANewOne() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        // Row 2 is the resolved TKT-0001. Tapping it opens the form as a reopen, with category and
        // issue type locked to the ticket's own values and priority left editable.
        run("menu home", "item fnd_rvDrawerList 4", "item tll_lvTicketList 2");
        String s = screen();
        assertTrue(s, s.contains("title \"Reopen Ticket\"") && s.contains("atl_spCategoryType AppCompatSpinner \"IT Support\" (disabled)")
                && s.contains("atl_spIssueType AppCompatSpinner \"VPN\" (disabled)") && s.contains("atl_spPriority AppCompatSpinner \"High\""));
        run("type atl_etDetails VPN drops again since the update.", "tap atl_btnGenerate");
        // The same server ticket is updated: its status goes back to Pending and its details are
        // replaced. The category spinner is enabled again, so the form can take a new ticket, and
        // the row keeps index 2.
        assertTrue(screen().contains("Your ticket TKT-0001 has been reopened."));
        assertEquals("Pending", ticket(1, "status"));
        assertEquals("VPN drops again since the update.", ticket(1, "issueDetail"));
        assertTrue(host.find("atl_spCategoryType").isEnabled());
        run("tap \"OK\"");
        assertEquals("TKT-0001 Pending", text(row(2), R.id.tlil_tvTicketId) + " " + text(row(2), R.id.tlil_tvTicketStatus));
        assertEquals(View.GONE, row(2).findViewById(R.id.tlil_tvTicketReopen).getVisibility());
    }

    @Test
    public void aTicketThatIsNoLongerResolvedIsNotReopenedNorSentAsANewOne() throws Exception {
        signIn("arjun.mehta@example.com", "arjun123");
        run("menu home", "item fnd_rvDrawerList 4", "item tll_lvTicketList 2");
        ((JsonObject) Server.get().state.first("tickets", "ticketDetailId", 1)).addProperty("status", "InProgress");   // taken up meanwhile
        // The server record was set to InProgress after the form opened, so the reopen is refused
        // with a message and the status stays unchanged.
        run("tap atl_btnGenerate");
        assertTrue(screen().contains("Only a resolved ticket can be reopened."));
        assertEquals("InProgress", ticket(1, "status"));
        // This count must be unchanged after a second submit, and the form must stay open instead
        // of returning to the list.
        int tickets = Server.get().state.list("tickets").size();
        run("tap atl_btnGenerate");   // still a reopen, not a new ticket
        assertEquals(tickets, Server.get().state.list("tickets").size());
        assertEquals(AddTicketActivity.class, host.top().getClass());
    }
}
