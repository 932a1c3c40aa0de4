// Replacement server (see Server): endpoints of notifications.
package server;

class Notifications {
    static void register(Server s) {
    }
}
