/*
 * Shows a one-column list of FileRecords loaded from the record file for the type named in the
 * "tag" extra, with the tag as the toolbar title. The records are read once, in onCreate on the
 * main thread, and never reloaded. The adapter binds each row's name, size and path text straight
 * from them.
 */
package file.music.appmanager.free.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import file.music.appmanager.free.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lorrivel.BaseActivity;
import net.lorrivel.FileRecord;
import net.lorrivel.FileScanner;

/**
 * Lists the files the last scan recorded for the type in the "tag" extra, such as "Images".
 */
public class ListItemActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private List<FileRecord> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        // The extra is required: with none, tag is null and the toLowerCase call below throws.
        String tag = getIntent().getStringExtra("tag");
        toolbar = findViewById(R.id.ec);
        toolbar.setTitle(tag);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The record files are named after the lower-case type; a type with no files has none.
        records = FileScanner.readRecords(tag.toLowerCase(Locale.ROOT));
        // A null result becomes an empty list, so getItemCount reports zero rows instead of
        // throwing.
        if (records == null) {
            records = new ArrayList<>();
        }
        recyclerView = findViewById(R.id.ed);
        // A grid with one column lays the rows out like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(new RecordAdapter());
    }

    class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {

        @Override
        public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(ListItemActivity.this).inflate(R.layout.b6, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordHolder holder, int position) {
            FileRecord record = records.get(position);
            holder.name.setText(record.getName());
            // The size is already formatted text, so it goes to setText as a string, not as a
            // resource id.
            holder.size.setText(record.getSize());
            holder.path.setText(record.getPath());
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;
        final TextView path;

        RecordHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ee);
            size = itemView.findViewById(R.id.ef);
            path = itemView.findViewById(R.id.eg);
        }
    }
}
