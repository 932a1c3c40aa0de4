// Replacement server (see Server): endpoints of the timeline and the events.
package server;

class Timeline {
    static void register(Server s) {
    }
}
