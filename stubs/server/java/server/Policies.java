// Replacement server (see Server): endpoints of company policies and the orientation.
package server;

class Policies {
    static void register(Server s) {
    }
}
