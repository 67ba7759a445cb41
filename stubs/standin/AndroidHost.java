package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.evveria.hramchi.pokedex.controllers.AppDatabase;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the part Android itself plays around the app, with Robolectric as the host: the
 * web APIs are the stand-in on this machine, callbacks reach the main looper as on a device, the
 * looper and background work run until the app moves on, and a started activity receives its
 * intent through a Parcel, as from another process.
 */
public final class AndroidHost {

    private static ApiStandIn api;

    private AndroidHost() {
    }

    /**
     * Starts the API stand-in once, points the app's endpoint settings at it, and names the VM as
     * Android does, so that Retrofit hands its callbacks to the main looper.
     */
    public static ApiStandIn api() throws IOException {
        if (api == null) {
            api = ApiStandIn.start();
            System.setProperty("pokeapi.endpoint", api.pokeApiUrl());
            System.setProperty("evolutionapi.endpoint", api.evolutionApiUrl());
            System.setProperty("java.vm.name", "Dalvik");
        }
        return api;
    }

    /**
     * A new process for the app: its database singleton goes, its files stay, and the application
     * is created again.
     */
    public static void newProcess() throws ReflectiveOperationException {
        // Only this field is cleared, and the same Application gets onCreate again. On Android a
        // new process also resets every other static field and creates a new Application.
        Field database = AppDatabase.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Runs the main looper while the app's background work goes on, until the condition holds. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in 20 s");
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the app to start an activity, and starts it. */
    public static <T extends Activity> T startNext() throws Exception {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return start(next[0]);
    }

    /** Starts the activity an intent names, its extras read back from a Parcel. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Class<T> type = (Class<T>) Class.forName(received.getComponent().getClassName());
        return Robolectric.buildActivity(type, received).setup().get();
    }

    /** The texts each item of a grid shows, in order. */
    public static List<String> items(RecyclerView grid) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            items.add(texts(holder.itemView));
        }
        return items;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            texts.append(texts.length() > 0 && !text.isEmpty() ? " " : "").append(text);
        }
        return texts.toString();
    }
}
