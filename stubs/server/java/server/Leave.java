// Replacement server (see Server): endpoints of leave.
package server;

class Leave {
    static void register(Server s) {
    }
}
