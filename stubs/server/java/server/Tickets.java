// Replacement server (see Server): endpoints of tickets and salary slips.
package server;

class Tickets {
    static void register(Server s) {
    }
}
