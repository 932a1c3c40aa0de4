/*
 * Keeps its own stack of Robolectric activity controllers and turns typed commands into taps, list
 * picks, dialog answers, file picks and location fixes, then renders the shown views as text. Each
 * command except quit ends in settle(), which alternates idling the paused main looper with
 * handleRequests(): started intents become stack entries or logged external requests, permission
 * requests are granted, and finished activities are torn down with their results sent back. stack,
 * callers and resultTo stay index-aligned; pick() answers the request start() recorded, and
 * screen() drains the external log and the last toast, so each shows once.
 */
package com.cc.peoplactive.host;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the app under Robolectric, as a phone would do it: starts the activities that the app
 * starts, finishes them, hands results back, grants the permissions asked for, lets the main looper and the
 * background work finish, answers picture requests, and reads the screen. Shared by the start and the tests.
 */
public class Host {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Controllers in start order, top last; callers and resultTo hold the matching entry at the
     * same index and are added and removed together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> callers = new ArrayList<>();   // the intent started for result (or null) per stack entry
    /**
     * The activity that gets the result when the entry finishes; null unless the entry was started
     * for result.
     */
    private final List<Activity> resultTo = new ArrayList<>();
    /**
     * pickCaller and pickIntent hold the open file request that start() recorded; pick() clears
     * pickIntent once it answers it.
     */
    private Activity pickCaller;
    private Intent pickIntent;
    /**
     * Compared by identity, so each permission request is answered only once.
     */
    private Object lastPermissionRequest;
    /**
     * Toast text kept from the end of settle until screen() prints and clears it.
     */
    private String lastToast;
    /**
     * Lines for intents that no activity of the app handles; screen() prints and then empties it.
     */
    public final List<String> external = new ArrayList<>();

    /** Starts the launcher activity and settles. */
    public Host launch() {
        // no browser here serves Custom Tabs: binding to one fails, as on a phone without one
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        // Both are registered before the first start so that anything the launcher activity does
        // at creation already finds them.
        installMaps();
        installProviders();
        // The launcher intent is started with no caller and no result request, so it becomes the
        // bottom stack entry.
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(main, null, null);
        settle();
        return this;
    }

    /** The phone's maps app, which shows geo: places (the app hands them to it by its package). */
    private void installMaps() {
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        android.content.IntentFilter geo = new android.content.IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        // addActivityIfNotPresent keeps a second launch from adding the maps activity twice.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
    }

    /** As the phone does when it starts the app: creates the content providers that the manifest declares. */
    private void installProviders() {
        try {
            android.content.pm.PackageInfo p = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            if (p.providers != null) for (android.content.pm.ProviderInfo info : p.providers) {
                // Each declared provider is built from its class and created with its manifest
                // ProviderInfo.
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
            }
        } catch (Exception e) {
            // Any failure, such as a provider class missing from the classpath, stops the launch
            // outright.
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        // null when the stack is empty, as before launch or after the last activity has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    // ------------------------------------------------------------------ commands

    /** Runs one typed command (see README) and settles. Returns false for quit. */
    public boolean exec(String line) throws Exception {
        // At most three words, so the third keeps its spaces: "type input_email a b" gives arg
        // input_email and rest "a b".
        String[] w = line.trim().split("\\s+", 3);
        String cmd = w[0];
        String arg = w.length > 1 ? w[1] : "";
        String rest = w.length > 2 ? w[2] : "";
        switch (cmd) {
            // An empty line and screen only settle; printing is left to the caller.
            case "": case "screen": break;
            case "quit": return false;
            case "type": {
                TextView v = (TextView) find(arg);
                // Focus comes first, as with a finger; the text is then replaced, not appended.
                v.requestFocus();
                v.setText(rest);
                break;
            }
            // A quoted argument is searched by text in the raw line, so spaces inside the quotes
            // survive, as in tap "Upload Image"; otherwise arg is an id.
            case "tap": tap(line.trim().startsWith("tap \"") ? findText(line.trim().substring(4)) : find(arg)); break;
            case "long": clickable(find(arg)).performLongClick(); break;
            // rest holds the row index; longitem goes through the same path with a long click.
            case "item": case "longitem": item(find(arg), Integer.parseInt(rest.trim()), cmd.equals("longitem")); break;
            case "scroll": scroll(find(arg), Integer.parseInt(rest.trim())); break;
            case "back": back(); break;
            case "menu": menu(arg); break;
            case "date": date(arg); break;
            case "time": time(arg); break;
            // Every word after "pick " is a file path, so one command can hand back several files.
            case "pick": pick(line.trim().substring(5).trim().split("\\s+")); break;
            case "page": {
                View v = find(arg);
                // Smooth scrolling is off so the page changes at once; any view that is not a
                // ViewPager is cast to ViewPager2.
                if (v instanceof ViewPager) ((ViewPager) v).setCurrentItem(Integer.parseInt(rest.trim()), false);
                else ((androidx.viewpager2.widget.ViewPager2) v).setCurrentItem(Integer.parseInt(rest.trim()), false);
                break;
            }
            // open takes a class name followed by key=value extras.
            case "open": open(line.trim().substring(5).trim().split("\\s+")); break;
            // location takes latitude, then longitude.
            case "location": location(Double.parseDouble(arg), Double.parseDouble(rest.trim())); break;
            default: throw new IllegalArgumentException("unknown command: " + cmd);
        }
        settle();
        return true;
    }

    /** A tap on a text that holds a link (and listens for no taps itself) reaches the link. */
    private void tap(View v) {
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        // Links are followed only when the view has no click listener of its own; otherwise its
        // spans are ignored.
        ClickableSpan[] links = text instanceof Spanned && !v.hasOnClickListeners() ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
        // Only the first link in the text is followed.
        if (links.length > 0) links[0].onClick(v);
        else if (row(v) != null) {
            View r = row(v);
            AdapterView<?> a = (AdapterView<?>) r.getParent();
            // The position comes from the adapter view, so the item id matches the row even when
            // the list is scrolled.
            int n = a.getPositionForView(r);
            a.performItemClick(r, n, a.getAdapter().getItemId(n));
        } else clickable(v).performClick();
    }

    /** The row of a list that takes item taps which the view sits in, when nothing on the way up takes taps itself. */
    private static View row(View v) {
        // Climbs while the current view is not clickable, so a clickable view on the way ends the
        // search with null.
        for (View c = v; c.getParent() instanceof View && !c.isClickable(); c = (View) c.getParent()) {
            // Only a parent with an item listener counts: a TextView inside a row of such a
            // ListView gives that row.
            if (c.getParent() instanceof AdapterView && ((AdapterView<?>) c.getParent()).getOnItemClickListener() != null) return c;
        }
        return null;
    }

    private View clickable(View v) {
        // Climbs to the nearest clickable ancestor; when there is none, the view itself is
        // returned and clicked anyway.
        View c = v;
        while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        return c != null && c.isClickable() ? c : v;
    }

    private void item(View v, int n, boolean longClick) {
        // Spinner is an AdapterView, so it has to be tested before the general AdapterView branch;
        // RatingBar just takes the index as its rating.
        if (v instanceof android.widget.RatingBar) {
            ((android.widget.RatingBar) v).setRating(n);   // a tap on star N
        } else if (v instanceof Spinner) {
            ((Spinner) v).setSelection(n);
        } else if (v instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) v;
            // a row out of sight is scrolled into view first, as the finger would
            if (a.getChildAt(n - a.getFirstVisiblePosition()) == null) { a.setSelection(n); settle(); }
            View row = a.getChildAt(n - a.getFirstVisiblePosition());
            // If the row is still not laid out, the adapter builds a detached view for it, used
            // only as the clicked view.
            if (row == null) row = a.getAdapter().getView(n, null, a);
            long id = a.getAdapter().getItemId(n);
            // longitem needs a long-click listener on the list; a plain item with no item listener
            // goes to the row's listening child through tapRow.
            if (longClick) a.getOnItemLongClickListener().onItemLongClick(a, row, n, id);
            else if (a.getOnItemClickListener() != null) a.performItemClick(row, n, id);
            else tapRow(row);
        } else {
            // Anything else is cast to RecyclerView; its holder exists only after the scroll and
            // settle have laid the row out.
            RecyclerView r = (RecyclerView) v;
            r.scrollToPosition(n);
            settle();
            View row = r.findViewHolderForAdapterPosition(n).itemView;
            if (longClick) row.performLongClick(); else tapRow(row);
        }
    }

    /** Brings row N of a list into view, as a swipe would. */
    private static void scroll(View v, int n) {
        // No settle here, since exec settles after every command.
        if (v instanceof AdapterView) ((AdapterView<?>) v).setSelection(n);
        else ((RecyclerView) v).scrollToPosition(n);
    }

    /** A finger on a row reaches the row, or else the part of it that listens for taps. */
    private static void tapRow(View row) {
        // listening() may find nothing, and then the row itself takes the click.
        View target = listening(row);
        (target == null ? row : target).performClick();
    }

    private static View listening(View v) {
        // Only a shown view with a listener is returned, the first in depth-first order starting
        // at the row itself.
        if (v.hasOnClickListeners() && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = listening(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private void back() {
        // An open dialog takes the back key before the activity, as on a device.
        Dialog d = dialog();
        if (d != null) { d.onBackPressed(); return; }
        top().onBackPressed();
    }

    private void menu(String id) {
        // "home" maps to the framework's up id; other names go through id().
        int res = id.equals("home") ? android.R.id.home : id(id);
        Activity a = top();
        Toolbar t = toolbar(a.getWindow().getDecorView());
        // The up arrow is an ImageButton child of the toolbar whose drawable is the navigation
        // icon, and clicking it runs the toolbar's navigation listener.
        if (res == android.R.id.home && t != null && t.getNavigationIcon() != null) {
            for (int i = 0; i < t.getChildCount(); i++) {
                View c = t.getChildAt(i);
                if (c instanceof android.widget.ImageButton && ((android.widget.ImageButton) c).getDrawable() == t.getNavigationIcon()) {
                    c.performClick();
                    return;
                }
            }
        }
        // Otherwise the toolbar's own menu handles the id, or, when it has no such item, the
        // activity's options menu through Robolectric.
        if (t != null && t.getMenu().findItem(res) != null) t.getMenu().performIdentifierAction(res, 0);
        else shadowOf(a).clickMenuItem(res);
    }

    private static Toolbar toolbar(View v) {
        // The first shown toolbar in depth-first order is used.
        if (v instanceof Toolbar && v.isShown()) return (Toolbar) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Toolbar t = toolbar(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    private void date(String ymd) {
        // Expects year-month-day; the dialog's months start at 0, so month 12 is passed as 11.
        String[] p = ymd.split("-");
        // The open dialog must be a DatePickerDialog, or the cast fails.
        DatePickerDialog d = (DatePickerDialog) dialog();
        d.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        // Pressing the positive button hands the date to the app's listener.
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    private void time(String hms) throws Exception {
        String[] p = hms.split(":");
        int h = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]), s = p.length > 2 ? Integer.parseInt(p[2]) : 0;
        Dialog d = dialog();
        // Seconds default to 0; any other dialog is expected to offer updateTime(hour, minute,
        // second), found by reflection, and to be an AlertDialog for the button press.
        if (d instanceof TimePickerDialog) ((TimePickerDialog) d).updateTime(h, m);
        else d.getClass().getMethod("updateTime", int.class, int.class, int.class).invoke(d, h, m, s);
        ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /** Answers the last picture or file request with these files. */
    private void pick(String[] files) throws Exception {
        // A pick with no open request is a command error.
        if (pickIntent == null) throw new IllegalStateException("nothing asks for a file");
        Intent data = new Intent();
        Uri output = pickIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // When the request names an output Uri, only the first file is written there and the
        // returned data stays empty.
        if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(new File(files[0]).toPath()));
            }
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(pickIntent.getAction())) {
            // a camera given no output file hands back a small picture
            data.putExtra("data", android.graphics.BitmapFactory.decodeFile(files[0]));
        } else {
            List<Uri> uris = new ArrayList<>();
            for (String f : files) {
                // Each file is copied into the cache under a nanoTime prefix, so the same file
                // picked twice gets distinct names and the originals stay untouched.
                File copy = new File(app.getCacheDir(), "picked-" + System.nanoTime() + "-" + new File(f).getName());
                Files.copy(new File(f).toPath(), copy.toPath());
                uris.add(Uri.fromFile(copy));
            }
            // The first Uri goes in data; with more than one, all of them, the first included,
            // also go into ClipData.
            data.setData(uris.get(0));
            if (uris.size() > 1) {
                ClipData clip = ClipData.newRawUri("", uris.get(0));
                for (int i = 1; i < uris.size(); i++) clip.addItem(new ClipData.Item(uris.get(i)));
                data.setClipData(clip);
            }
        }
        Activity caller = pickCaller;
        Intent asked = pickIntent;
        // pickIntent is cleared before the result reaches the caller, so each request is answered
        // once.
        pickIntent = null;
        shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, data);
    }

    private void open(String[] words) throws Exception {
        Intent i = new Intent();
        // A bare class name is taken from the app's view package; a dotted name is used as given.
        i.setClassName(app, words[0].contains(".") ? words[0] : app.getPackageName() + ".view." + words[0]);
        for (int k = 1; k < words.length; k++) {
            String[] kv = words[k].split("=", 2);
            // data= sets the Uri, true or false becomes a boolean, whole numbers become longs, and
            // other text has underscores turned into spaces, so title=Team_Day gives "Team Day".
            String v = kv[1];
            if (kv[0].equals("data")) i.setData(Uri.parse(v));
            else if (v.equals("true") || v.equals("false")) i.putExtra(kv[0], Boolean.parseBoolean(v));
            else if (v.matches("-?\\d+")) i.putExtra(kv[0], Long.parseLong(v));
            else i.putExtra(kv[0], v.replace('_', ' '));
        }
        // Starting from the application context needs NEW_TASK; handleRequests later picks up the
        // started intent.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(i);
    }

    private void location(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled and given the same fix, so code that asks either one gets it.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setAccuracy(5);
            l.setTime(System.currentTimeMillis());
            // Elapsed time is set from the emulated clock, so the fix is as new as the moment it
            // was sent.
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
        }
    }

    // ------------------------------------------------------------------ activities and background work

    /** Lets the main looper and the background work run until nothing moves, handling what the app asked for. */
    public void settle() {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // quiet counts rounds without change; three in a row end the loop.
        int quiet = 0;
        long waited = 0;
        String last = "";
        // Hard limits: 4000 rounds or two minutes of real time, whichever comes first.
        long deadline = System.currentTimeMillis() + 120_000;
        for (int round = 0; round < 4000 && quiet < 3 && System.currentTimeMillis() < deadline; round++) {
            boolean busy = backgroundBusy();
            // While background work runs, the looper moves 5 ms at a time so replies posted back
            // are taken up soon; otherwise it moves 100 ms.
            main.idleFor(Duration.ofMillis(busy ? 5 : 100));
            draw();
            boolean moved = handleRequests();
            String now = snapshot();
            // Any change to the shown views or to the drawer positions counts as movement.
            moved |= !now.equals(last);
            last = now;
            // Milliseconds until the next delayed task on the main looper.
            long next = main.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (busy || moved) {
                quiet = 0;
                // A real sleep gives worker threads time, since idling the looper's clock does not
                // run them.
                if (busy) sleep(10);
            } else if (next > 0 && next <= 5000 && waited + next <= 10000 && !snackbarShown()) {
                // a delayed task (a splash delay, a drawer that settles): time passes as it would
                main.idleFor(Duration.ofMillis(next));
                // Jumps are taken only for tasks due within 5 s, up to 10 s in all per settle, and
                // never while a snackbar shows.
                waited += next;
                quiet = 0;
            } else {
                quiet++;
            }
        }
        // Only the latest toast's text is kept.
        if (ShadowToast.getLatestToast() != null) lastToast = ShadowToast.getTextOfLatestToast();
    }

    /** Draws the window as the screen would, so that scrolls and drawer slides move on. */
    private void draw() {
        Activity a = top();
        if (a == null) return;
        // A window with zero width has no layout yet, so nothing is drawn.
        View decor = a.getWindow().getDecorView();
        if (decor.getWidth() > 0) decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A message bar waits for the user, who reads it before the next command. */
    private boolean snackbarShown() {
        // The id is looked up by name in the app's resources.
        int id = app.getResources().getIdentifier("snackbar_text", "id", app.getPackageName());
        for (View root : roots()) if (findShown(root, id) != null) return true;
        return false;
    }

    /** What is shown and where, to tell when the screen has stopped moving. */
    private String snapshot() {
        // Both the dialog and the top activity are included, each followed by the offsets of its
        // drawer children.
        StringBuilder s = new StringBuilder();
        for (View root : roots()) {
            dump(root, s, "");
            positions(root, s);
        }
        return s.toString();
    }

    private static void positions(View v, StringBuilder s) {
        if (v instanceof androidx.drawerlayout.widget.DrawerLayout) {
            ViewGroup g = (ViewGroup) v;
            // The left edge of each drawer child changes while a drawer slides, which the text
            // alone would not show.
            for (int i = 0; i < g.getChildCount(); i++) s.append(g.getChildAt(i).getLeft()).append(',');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) positions(((ViewGroup) v).getChildAt(i), s);
        }
    }

    private static boolean backgroundBusy() {
        // The cast expects AsyncTask's default pool to be a ThreadPoolExecutor.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // the serial executor holds its task from execute() until it has run, also while it is handed to a worker
        // that has not yet started it (and so is not counted active by the pool)
        Object serialTask;
        // The serial executor's methods are synchronized on it, so the field is read under the
        // same lock.
        synchronized (AsyncTask.SERIAL_EXECUTOR) {
            serialTask = org.robolectric.util.ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive");
        }
        // Also busy when a pool worker is active or tasks are queued.
        return serialTask != null || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    private static void sleep(long ms) {
        // The interrupt flag is set again rather than lost.
        try { Thread.sleep(ms); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    private boolean handleRequests() {
        boolean moved = false;
        Activity top = top();
        if (top != null) {
            ShadowActivity.PermissionsRequest req = shadowOf(top).getLastRequestedPermission();
            // Robolectric keeps returning the last request, so without the identity check each
            // round would answer it again.
            if (req != null && req != lastPermissionRequest) {
                lastPermissionRequest = req;
                // Every permission asked for is granted.
                shadowOf(app).grantPermissions(req.requestedPermissions);
                int[] granted = new int[req.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // answered as the system does, so that the activity takes its next request
                Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", req.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted);
                try {
                    // The method is not public, so it is found by name on Activity and made
                    // accessible; any reflective failure stops the run.
                    java.lang.reflect.Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
                    dispatch.setAccessible(true);
                    dispatch.invoke(top, req.requestCode, answer);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                moved = true;
            }
        }
        Intent next;
        // Takes every intent started since the last round, in order.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            Activity from = top();
            Intent forResult = null;
            if (from != null) {
                ShadowActivity.IntentForResult r = shadowOf(from).peekNextStartedActivityForResult();
                // An intent started for result is the very object Robolectric recorded for result
                // on the top activity; it is then taken from that queue too.
                if (r != null && r.intent == next) { shadowOf(from).getNextStartedActivityForResult(); forResult = next; }
            }
            start(next, from, forResult);
            moved = true;
        }
        // Scanned from the top down, so removing entry i leaves the lower indices valid.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                finish(i);
                moved = true;
            }
        }
        return moved;
    }

    private void start(Intent intent, Activity from, Intent forResult) {
        ComponentName c = intent.getComponent();
        Class<? extends Activity> cls = null;
        if (c == null) {
            android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            // An implicit intent counts as internal only when it resolves to an activity in the
            // app's own package.
            if (ri != null && ri.activityInfo.packageName.equals(app.getPackageName())) c = new ComponentName(app, ri.activityInfo.name);
        }
        if (c != null) {
            // A class missing from the classpath, such as the maps activity registered in
            // installMaps, leaves cls null and sends the intent down the external branch.
            try { cls = Class.forName(c.getClassName()).asSubclass(Activity.class); } catch (ClassNotFoundException ignored) { }
        }
        if (cls == null) {
            // For a chooser, the wrapped intent decides whether this is a file request.
            Intent target = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            String action = target == null ? null : target.getAction();
            if (from != null && (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)
                    || MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || Intent.ACTION_OPEN_DOCUMENT.equals(action))) {
                // The request is kept as sent, possibly the chooser, and pick() reads its output
                // extra and action from that intent.
                pickCaller = from;
                pickIntent = intent;
                external.add("asks for a file: " + action + " (answer with pick FILE)");
            } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(action)) {
                external.add("external: " + describe(intent));
            }
            return;
        }
        int flags = intent.getFlags();
        // CLEAR_TASK finishes every entry; CLEAR_TOP finishes the entries above the nearest one of
        // the same class, when one exists.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).get().finish();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int top = stack.size() - 1;
            while (top >= 0 && !stack.get(top).get().getClass().equals(cls)) top--;
            // top below 0 means no match, and then nothing is finished.
            for (int i = stack.size() - 1; top >= 0 && i > top; i--) stack.get(i).get().finish();
        }
        // Finished entries are removed before the new one is pushed, so the three lists stay
        // aligned.
        for (int i = stack.size() - 1; i >= 0; i--) if (stack.get(i).get().isFinishing()) finish(i);
        ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // With CLEAR_TOP onto the same class, the existing instance gets the intent through
        // onNewIntent instead of a new activity being made.
        if (prev != null && prev.get().getClass().equals(cls) && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            prev.newIntent(intent);
            return;
        }
        // The old top pauses, setup() creates and resumes the new one, and the old top then stops,
        // as on a device.
        if (prev != null) prev.pause();
        ActivityController<? extends Activity> ctrl = Robolectric.buildActivity(cls, intent).setup();
        if (prev != null) prev.stop();
        stack.add(ctrl);
        // The three lists grow together; a null forResult means no result is delivered on finish.
        callers.add(forResult);
        resultTo.add(forResult == null ? null : from);
    }

    private void finish(int i) {
        ActivityController<? extends Activity> ctrl = stack.remove(i);
        Intent asked = callers.remove(i);
        Activity to = resultTo.remove(i);
        Activity a = ctrl.get();
        // i equal to the size after removal means the entry was the top.
        boolean wasTop = i == stack.size();
        // An activity that already destroyed itself skips the lifecycle calls.
        if (!a.isDestroyed()) ctrl.pause().stop().destroy();
        // The caller receives the code and intent the finishing activity set, keyed by its
        // original request intent.
        if (asked != null && to != null) shadowOf(to).receiveResult(asked, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // Only when the top leaves does the new top restart and resume; entries finished below it
        // leave the top as it is.
        if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
    }

    private static String describe(Intent i) {
        // Action, then data, then the chooser's target nested after an arrow, then each extra as
        // key=value, e.g. "android.intent.action.VIEW geo:..." for the map.
        StringBuilder s = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getData() != null) s.append(' ').append(i.getData());
        if (Intent.ACTION_CHOOSER.equals(i.getAction()) && i.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            s.append(" -> ").append(describe((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)));
        }
        if (i.getExtras() != null) for (String k : i.getExtras().keySet()) {
            // The chooser's target is already printed, so its extra is skipped.
            if (!k.equals(Intent.EXTRA_INTENT)) s.append(' ').append(k).append('=').append(i.getExtras().get(k));
        }
        return s.toString();
    }

    // ------------------------------------------------------------------ the screen

    public Dialog dialog() {
        // Newest first: the last shown dialog that is still showing and whose owner is the top
        // activity or no activity at all.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Activity owner = owner(shown.get(i).getContext());
            if (shown.get(i).isShowing() && (owner == null || owner == top())) return shown.get(i);
        }
        return null;
    }

    /** The activity whose window a dialog sits on (a dialog of an activity below the top one is hidden by it). */
    private static Activity owner(Context c) {
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        // A context that is neither an Activity nor a wrapper ends the climb with null, and
        // dialog() then treats the dialog as always visible.
        return c instanceof Activity ? (Activity) c : null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = dialog();
        // The dialog comes first, so find and findText prefer what it shows over views under it.
        if (d != null) roots.add(d.getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    public int id(String name) {
        if (name.matches("#\\d+")) return Integer.parseInt(name.substring(1));   // a view the code made, printed as #ID
        // The app's ids are tried before the framework's, so an app id with the same name wins.
        for (String pkg : new String[]{app.getPackageName(), "android"}) {
            int id = app.getResources().getIdentifier(name, "id", pkg);
            if (id != 0) return id;
        }
        // A name found in neither package is a command error.
        throw new IllegalArgumentException("no id " + name);
    }

    /** The shown view with this id, the open dialog first. */
    public View find(String name) {
        // In each root the pager-aware search runs first, and the plain search is a fallback that
        // also reaches pages beside the shown one.
        int id = id(name);
        for (View root : roots()) {
            View v = findOnPage(root, id);
            if (v == null) v = findShown(root, id);
            if (v != null) return v;
        }
        // The message reads top(), so this expects a started activity.
        throw new IllegalStateException("no shown view " + name + " on " + top().getClass().getSimpleName());
    }

    /** As findShown, but a pager's pages beside the one it shows are off the screen. */
    private static View findOnPage(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // A ViewPager's pages lie side by side; only the child whose left edge equals the
                // pager's scroll offset is on screen, e.g. page 1 at left 1080 when scrollX is
                // 1080.
                if (g instanceof ViewPager && g.getChildAt(i).getLeft() != g.getScrollX()) continue;
                View f = findOnPage(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View findShown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The shown view whose text is this ("quoted" or not), the open dialog first. */
    public View findText(String text) {
        // The surrounding quotes are stripped, and the match is case-insensitive on trimmed text,
        // so "Ok" also finds "OK".
        String t = text.trim().replaceAll("^\"|\"$", "");
        for (View root : roots()) {
            View v = findText(root, t);
            if (v != null) return v;
        }
        throw new IllegalStateException("no shown text \"" + t + "\"");
    }

    private static View findText(View v, String t) {
        // A hidden view hides its whole subtree from the search.
        if (!v.isShown()) return null;
        if (v instanceof TextView && t.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), t);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** What the screen shows: activity, toolbar title, the shown views that have ids, the dialog, the toast. */
    public String screen() {
        StringBuilder s = new StringBuilder();
        Activity a = top();
        s.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName());
        if (a != null && a.getTitle() != null) s.append(" \"").append(a.getTitle()).append('"');
        s.append('\n');
        // External requests and the toast show once: both are cleared after printing.
        for (String e : external) s.append("  ").append(e).append('\n');
        external.clear();
        Dialog d = dialog();
        if (d != null) {
            // The dialog is printed before the activity, indented one step deeper.
            s.append("  [dialog]\n");
            dump(d.getWindow().getDecorView(), s, "    ");
        }
        if (a != null) dump(a.getWindow().getDecorView(), s, "  ");
        if (lastToast != null) s.append("  toast: ").append(lastToast).append('\n');
        lastToast = null;
        // Resetting Robolectric's toast record keeps the next settle from reading the same toast
        // again.
        ShadowToast.reset();
        return s.toString();
    }

    private void dump(View v, StringBuilder s, String indent) {
        if (!v.isShown()) return;
        if (v instanceof Toolbar && ((Toolbar) v).getTitle() != null) {
            s.append(indent).append("title \"").append(((Toolbar) v).getTitle()).append("\"\n");
        }
        // Lists, pagers and tables are printed with one line per row instead of as a tree.
        boolean list = v instanceof AdapterView || v instanceof RecyclerView || v instanceof ViewPager || v instanceof android.widget.TableLayout;
        // A view is printed when it has a positive id and is a leaf, a list, clickable or a
        // WebView; other groups are only passed through.
        if (v.getId() != View.NO_ID && v.getId() > 0 && (!(v instanceof ViewGroup) || list || v.isClickable() || v instanceof android.webkit.WebView)) {
            String name;
            // Ids made in code have no resource name, so they print as #ID, which id() accepts
            // back.
            try { name = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { name = "#" + v.getId(); }
            s.append(indent).append(name).append(' ').append(v.getClass().getSimpleName());
            if (v instanceof TextView) {
                s.append(" \"").append(((TextView) v).getText()).append('"');
                if (v instanceof EditText && ((EditText) v).getError() != null) s.append(" error=\"").append(((EditText) v).getError()).append('"');
            }
            if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            if (v instanceof android.widget.RatingBar) s.append(' ').append(((android.widget.RatingBar) v).getRating()).append(" stars");
            if (v instanceof android.webkit.WebView) s.append(" page ").append(((android.webkit.WebView) v).getUrl());
            if (selected(v)) s.append(" (selected)");
            if (v instanceof Spinner && ((Spinner) v).getSelectedItem() != null) s.append(" \"").append(((Spinner) v).getSelectedItem()).append('"');
            if (!v.isEnabled()) s.append(" (disabled)");
            s.append('\n');
            // Spinners print their selected item on their own line, not as rows.
            if (v instanceof AdapterView && !(v instanceof Spinner) || v instanceof RecyclerView || v instanceof android.widget.TableLayout) {
                ViewGroup g = (ViewGroup) v;
                // ListView children start at the first visible position; RecyclerView children are
                // mapped to adapter positions one by one.
                int first = v instanceof AdapterView ? ((AdapterView<?>) v).getFirstVisiblePosition() : 0;
                // count is the adapter's full count while only laid-out children get a line, so
                // "(12 rows)" may be followed by fewer entries.
                int count = v instanceof AdapterView ? ((AdapterView<?>) v).getCount() : !(v instanceof RecyclerView) ? g.getChildCount() : ((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount();
                s.append(indent).append("  (").append(count).append(" rows)\n");
                for (int i = 0; i < g.getChildCount(); i++) {
                    View row = g.getChildAt(i);
                    int pos = v instanceof RecyclerView ? ((RecyclerView) v).getChildAdapterPosition(row) : first + i;
                    StringBuilder texts = new StringBuilder();
                    texts(row, texts);
                    s.append(indent).append("  [").append(pos).append("]").append(texts).append('\n');
                }
                // The rows' views are not printed again as a tree.
                return;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), s, indent);
        }
    }

    /** A button that the app marks as chosen (not a checkable one, nor one in a list's row that is selected as a whole). */
    private static boolean selected(View v) {
        // If any ancestor is selected, such as a selected list row, the button is not reported on
        // its own.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) if (((View) p).isSelected()) return false;
        return v instanceof android.widget.Button && !(v instanceof CompoundButton) && v.isSelected();
    }

    private static void texts(View v, StringBuilder s) {
        if (!v.isShown()) return;
        // Empty texts are skipped, and each text gets a leading " | ", as in "[0] | Food | Liked".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) s.append(" | ").append(((TextView) v).getText());
        if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        if (selected(v)) s.append(" (selected)");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), s);
        }
    }
}
