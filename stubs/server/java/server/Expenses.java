// Replacement server (see Server): endpoints of expenses.
package server;

class Expenses {
    static void register(Server s) {
    }
}
