// Stand-in for com.nbsp.materialfilepicker.ui.FilePickerActivity (materialfilepicker is not served): lists a folder
// through the "arg_filter" filter, opens folders on a tap and returns a tapped file's path as "result_file_path".
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nbsp.materialfilepicker.filter.FileFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePickerActivity extends Activity {
    private static final String RESULT_FILE_PATH = "result_file_path";

    private FileFilter filter;
    private File startPath;
    private File currentPath;
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        filter = (FileFilter) intent.getSerializableExtra("arg_filter");
        startPath = (File) intent.getSerializableExtra("arg_start_path");
        if (startPath == null) {
            startPath = Environment.getExternalStorageDirectory();
        }
        currentPath = (File) intent.getSerializableExtra("arg_current_path");
        if (currentPath == null) {
            currentPath = startPath;
        }
        CharSequence title = intent.getCharSequenceExtra("arg_title");
        if (title != null) {
            setTitle(title);
        }
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(files.get(position)));
        setContentView(list);
        show(currentPath);
    }

    /** A folder is listed, a file is returned to the caller. */
    private void open(File file) {
        if (file.isDirectory()) {
            show(file);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getPath()));
            finish();
        }
    }

    private void show(File folder) {
        currentPath = folder;
        files.clear();
        File[] listed = filter == null ? folder.listFiles() : folder.listFiles(filter);
        if (listed != null) {
            // Arrays.sort orders by path, case-sensitively on Android, with folders and files
            // mixed; the library lists folders first, then names without regard to case.
            Arrays.sort(listed);
            files.addAll(Arrays.asList(listed));
        }
        adapter.clear();
        for (File file : files) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }

    @Override
    public void onBackPressed() {
        File parent = currentPath.getParentFile();
        if (!currentPath.equals(startPath) && parent != null) {
            show(parent);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
