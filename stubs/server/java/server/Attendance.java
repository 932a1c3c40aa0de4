// Replacement server (see Server): endpoints of attendance.
package server;

class Attendance {
    static void register(Server s) {
    }
}
