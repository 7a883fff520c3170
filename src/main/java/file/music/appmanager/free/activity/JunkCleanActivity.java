/*
 * Runs the junk scan on a background thread, which reports percent progress through a main-looper
 * Handler and then posts the result list back through the same handler. The list and the total
 * size are filled only after the scan returns, so junkApps is only touched on the main thread.
 * Each row's checkbox writes straight into its AppJunkItem. The clean button reads those flags,
 * deletes the matching folders and moves on to ResultActivity.
 */
package file.music.appmanager.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import file.music.appmanager.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lorrivel.AppJunkItem;
import net.lorrivel.BaseActivity;
import net.lorrivel.JunkAppScanner;
import net.lorrivel.SizeFormatter;

/**
 * Scans the installed apps for junk, lists those that have some, and cleans the checked ones.
 */
public class JunkCleanActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView progressText;
    private TextView totalText;
    private RecyclerView recyclerView;
    private JunkAdapter adapter;
    /**
     * Filled once, by showJunkApps; the adapter reads this list directly, so it must change only
     * on the main thread and be followed by a notify.
     */
    private final List<AppJunkItem> junkApps = new ArrayList<>();

    /**
     * Receives the scan's progress; msg.obj is the Integer percent.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, where the TextView may be touched; R.string.d7 receives the
            // percent as its one format argument.
            progressText.setText(getString(R.string.d7, msg.obj));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        toolbar = findViewById(R.id.eh);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressText = findViewById(R.id.ei);
        totalText = findViewById(R.id.ek);
        recyclerView = findViewById(R.id.ej);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new JunkAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.el).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanCheckedApps();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the whole scan is done, while progress messages
                // go to the handler.
                final List<AppJunkItem> items = JunkAppScanner.getInstance().scanJunkAppsWithProgress(progressHandler);
                // Posting to the main-looper handler moves the result onto the UI thread before
                // any view or list is touched.
                progressHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showJunkApps(items);
                    }
                });
            }
        }).start();
    }

    private void showJunkApps(List<AppJunkItem> items) {
        junkApps.addAll(items);
        // Sums cacheSize over every scanned app, checked or not; for example 1536 and 512 bytes
        // give 2048, shown as "2.00KB", and an empty scan shows "0B".
        long total = 0;
        for (AppJunkItem item : items) {
            total += item.getCacheSize();
        }
        totalText.setText(getString(R.string.d6, SizeFormatter.formatSize(total)));
        // A full refresh is needed because the list goes from empty to every item at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes the data folder the scan measured for each checked app, then shows the result.
     */
    private void cleanCheckedApps() {
        for (AppJunkItem item : junkApps) {
            if (item.isChecked()) {
                // The package name is appended to cacheRootPath with no separator added, so
                // cacheRootPath must end with one for this to name the app's folder. Deletion runs
                // on the main thread.
                deleteRecursively(new File(JunkAppScanner.cacheRootPath + item.getPackageName()));
            }
        }
        // ResultActivity starts even when nothing was checked or a delete failed; finish takes
        // this screen off the back stack.
        startActivity(new Intent(this, ResultActivity.class));
        finish();
    }

    /**
     * Depth first, because File.delete does not remove a non-empty directory. listFiles gives null
     * for a plain file or an unreadable folder, which ends the recursion there. Failed deletes are
     * ignored.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    class JunkAdapter extends RecyclerView.Adapter<JunkHolder> {

        @Override
        public JunkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new JunkHolder(LayoutInflater.from(JunkCleanActivity.this).inflate(R.layout.b7, parent, false));
        }

        @Override
        public void onBindViewHolder(JunkHolder holder, int position) {
            final AppJunkItem item = junkApps.get(position);
            holder.icon.setImageDrawable(item.getIcon());
            holder.name.setText(item.getAppName());
            holder.size.setText(SizeFormatter.formatSize(item.getCacheSize()));
            // The old listener is cleared first; otherwise setChecked on a recycled holder would
            // write this row's state into the item it was bound to before.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(item.isChecked());
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes into the shared item, which cleanCheckedApps reads when the clean
                    // button is pressed.
                    item.setChecked(isChecked);
                }
            });
        }

        @Override
        public int getItemCount() {
            return junkApps.size();
        }
    }

    static class JunkHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;
        final CheckBox check;

        JunkHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.em);
            name = itemView.findViewById(R.id.en);
            size = itemView.findViewById(R.id.eo);
            check = itemView.findViewById(R.id.ep);
        }
    }
}
