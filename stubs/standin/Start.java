package standin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the app from its launcher activity against the API
 * stand-in, with Robolectric as the host, and prints the grid that the next screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AndroidHost.api();
        Context context = RuntimeEnvironment.getApplication();
        AndroidHost.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Activity next = AndroidHost.startNext();
        System.out.println(next.getClass().getSimpleName() + " shows:");
        for (String item : AndroidHost.items(grid(next.getWindow().getDecorView()))) {
            System.out.println("  " + item);
        }
    }

    private static RecyclerView grid(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView grid = grid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }
}
